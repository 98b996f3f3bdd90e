package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches the system clipboard while {@link #running}, and tells its listeners when its text changes. */
public final class ClipboardMonitor {
	public volatile boolean running = true;
	private final List<ClipboardListener> listeners = new CopyOnWriteArrayList<ClipboardListener>();
	private volatile String lastText;

	public void addListener(ClipboardListener listener) {
		listeners.add(listener);
	}

	/** Starts watching, from the text on the clipboard now. */
	public void startMonitoring() {
		lastText = getClipboardText();
		Thread watcher = new Thread("Clipboard monitor") {
			@Override
			public void run() {
				while (running) {
					String text = getClipboardText();
					if (text != null && !text.equals(lastText)) {
						lastText = text;
						for (ClipboardListener listener : listeners) {
							listener.onClipBoardChange(1);
						}
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
	}

	/** @return the text on the system clipboard, or null when it holds none */
	public String getClipboardText() {
		try {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
				return (String) clipboard.getData(DataFlavor.stringFlavor);
			}
		} catch (Exception e) {
			// the clipboard is busy or unavailable: nothing to read now
		}
		return null;
	}

	/** Puts the text on the system clipboard, without telling the listeners. */
	public void setText(String text) {
		lastText = text;
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}
}
