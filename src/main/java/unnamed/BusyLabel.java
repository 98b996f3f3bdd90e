package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

/** A label that shows a turning ring of dots while it is busy. */
public final class BusyLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	private final BusyPainter painter = new BusyPainter();
	private final Timer timer;

	public BusyLabel(Dimension size) {
		setPreferredSize(size);
		setMinimumSize(size);
		timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				painter.frame = (painter.frame + 1) % BusyPainter.POINTS;
				repaint();
			}
		});
	}

	public void setBusy(boolean busy) {
		if (busy) {
			timer.start();
		} else {
			timer.stop();
		}
		repaint();
	}

	public BusyPainter getBusyPainter() {
		return painter;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (timer.isRunning()) {
			Graphics2D g2d = (Graphics2D) g.create();
			painter.paint(g2d, getWidth(), getHeight());
			g2d.dispose();
		}
	}

	/** Paints the ring: the current dot in the highlight colour, the others grey. */
	public static final class BusyPainter implements Painter<BusyLabel> {
		static final int POINTS = 8;
		public Color highlightColor = new Color(200, 200, 200);
		private final Color baseColor = Color.LIGHT_GRAY;
		int frame;

		public void setHighlightColor(Color color) {
			highlightColor = color;
		}

		@Override
		public void paint(Graphics2D g, int width, int height) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int size = Math.min(width, height);
			double radius = size * 0.35;
			int dot = Math.max(3, size / 7);
			for (int i = 0; i < POINTS; i++) {
				double angle = 2 * Math.PI * i / POINTS;
				int x = (int) (width / 2 + radius * Math.cos(angle)) - dot / 2;
				int y = (int) (height / 2 + radius * Math.sin(angle)) - dot / 2;
				g.setColor(i == frame ? highlightColor : baseColor);
				g.fillOval(x, y, dot, dot);
			}
		}
	}
}
