package unnamed;

/** Told by {@link ClipboardMonitor} when the text on the system clipboard changes (type 1). */
public interface ClipboardListener {
	void onClipBoardChange(int type);
}
