package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class OptionsPanel$5 implements ActionListener {
	private final JFrame frame;

	OptionsPanel$5(JFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		((ConnectionListener) frame).sendCtrlAltCanc();
	}
}
