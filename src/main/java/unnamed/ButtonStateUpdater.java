package unnamed;

/** Enables send, receive and refresh while the file transfer window is free, and disables them while it works. */
final class ButtonStateUpdater implements Runnable {
	private final FileTransferFrame frame;
	private final boolean free;

	ButtonStateUpdater(FileTransferFrame frame, boolean free) {
		this.frame = frame;
		this.free = free;
	}

	@Override
	public void run() {
		FileTransferFrame.getSendButton(frame).setEnabled(free);
		FileTransferFrame.getReceiveButton(frame).setEnabled(free);
		FileTransferFrame.getRefreshButton(frame).setEnabled(free);
	}
}
