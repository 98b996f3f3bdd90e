package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/** A label whose text can be turned by an angle (in radians) about its centre. */
public class AlignedLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	private double textRotation = 0.0;

	public void setTextRotation(double radians) {
		textRotation = radians;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.rotate(textRotation, getWidth() / 2.0, getHeight() / 2.0);
		super.paintComponent(g2d);
		g2d.dispose();
	}
}
