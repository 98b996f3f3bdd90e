package unnamed;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * The pop-up toolbar of a window, shown at its top edge. It stays up while the mouse is on it;
 * asked to hide, it waits a moment, so that the mouse can reach it.
 */
public final class Toolbar extends JWindow {
	private static final long serialVersionUID = 1L;

	private final JFrame frame;
	private final Timer hideTimer = new Timer(400, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			forceHide();
		}
	});

	public Toolbar(JFrame frame, boolean presentation) {
		super(frame);
		this.frame = frame;
		ToolbarPanel panel = new ToolbarPanel(frame, !presentation);
		getContentPane().add(panel);
		TrayController.addListenerToTree(panel, new OptionsPanel.HoverListener(frame), 0);
		hideTimer.setRepeats(false);
		pack();
	}

	@Override
	public void setVisible(boolean show) {
		if (!show) {
			if (isVisible()) {
				hideTimer.restart();
			}
			return;
		}
		hideTimer.stop();
		if (frame.isShowing()) {
			Point top = frame.getContentPane().getLocationOnScreen();
			setLocation(top.x + (frame.getContentPane().getWidth() - getWidth()) / 2, top.y);
		}
		super.setVisible(true);
	}

	/** Hides the toolbar at once. */
	public void forceHide() {
		hideTimer.stop();
		super.setVisible(false);
	}
}
