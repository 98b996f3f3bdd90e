package unnamed;

import java.awt.EventQueue;

import javax.swing.JLabel;

public final class SafeTextLabel extends JLabel {
	public SafeTextLabel() {
	}

	public SafeTextLabel(String s, int i) {
		super(s, i);
	}

	@Override
	public final void setText(String s) {
		EventQueue.isDispatchThread();
		super.setText(s);
	}
}
