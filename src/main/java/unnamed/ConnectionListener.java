package unnamed;

/** The window whose session the toolbar's options act on: the viewer, or the main window. */
public interface ConnectionListener {
	void showToolbar(boolean show);

	void setScreenZoom(int zoom);

	int getScreenZoom();

	void setViewOnly(boolean viewOnly);

	boolean isViewOnly();

	void setClipboardTransfer(boolean transfer);

	boolean isClipboardTransfer();

	void showFileTransfer();

	void sendCtrlAltCanc();

	void setShowHideDesktop(boolean show);

	boolean isShowHideDesktop();
}
