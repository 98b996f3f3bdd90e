package unnamed;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

final class KeyEventForwarder implements KeyEventDispatcher {
	private RemoteViewerViewport viewport;

	KeyEventForwarder(RemoteViewerViewport viewport) {
		this.viewport = viewport;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyeve) {
		Component cm;
		if ((cm = keyeve.getComponent()) != null
				&& SwingUtilities.windowForComponent(cm) == viewport.viewerFrame) {
			if (keyeve.getID() == KeyEvent.KEY_PRESSED)
				viewport.keyPress(keyeve);
			else if (keyeve.getID() == KeyEvent.KEY_RELEASED)
				viewport.keyReleased(keyeve);
			keyeve.consume();
		}
		return false;
	}
}
