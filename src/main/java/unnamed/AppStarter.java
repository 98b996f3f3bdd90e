package unnamed;

/** Waits until the viewer's screen loop is parked, then fills the file transfer window. */
final class AppStarter extends Thread {
	private final ViewerFrame viewer;

	AppStarter(ViewerFrame viewer) {
		super("File transfer start");
		this.viewer = viewer;
		setDaemon(true);
	}

	@Override
	public void run() {
		ViewerFrame.StartmainLoopG(viewer);
		viewer.getFileTrasferFrame().inizializzaPanel();
	}
}
