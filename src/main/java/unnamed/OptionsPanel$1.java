package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

final class OptionsPanel$1 extends MouseAdapter {
	private final JFrame frame;

	OptionsPanel$1(JFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		((ConnectionListener) frame).showToolbar(false);
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		((ConnectionListener) frame).showToolbar(true);
	}
}
