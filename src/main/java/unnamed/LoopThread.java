package unnamed;

/** Runs the viewer's screen loop and closes the viewer when the session ends, for whatever reason. */
final class LoopThread extends Thread {
	private final ViewerFrame viewer;

	LoopThread(ViewerFrame viewer) {
		super("Viewer loop");
		this.viewer = viewer;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			// a clipboard message ends one call; the next call reads on
			while (viewer.isContinua()) {
				viewer.readRemoteScreen();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			viewer.Chiudi();
		}
	}
}
