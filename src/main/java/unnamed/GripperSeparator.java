package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

public final class GripperSeparator extends JComponent {
	public GripperSeparator(Component component, int orientation, Color color) {
		if (orientation != VERTICAL && orientation != HORIZONTAL)
			throw new IllegalArgumentException("Orientation non valid!");
		if (color == null) {
			throw new IllegalArgumentException("Color non valid!");
		} else {
			this.color = color;
			if (orientation == VERTICAL)
				setCursor(Cursors.northResizeCursor);
			else
				setCursor(Cursors.westResizeCursor);
			return;
		}
	}

	public final void paintGripper(Graphics g, Rectangle rectangle) {

		int width = rectangle.width;
		int height = rectangle.height;
		int length = orientation != VERTICAL ? height : width;
		int y = rectangle.y;
		int x = rectangle.x + (rectangle.width / 2 - 1);
		int dots = 10;
		for (int dot = 0; dot < dots; dot++) {
			g.setColor(Color.WHITE);
			g.fillRect(x + 1, y + 1, 2, 2);
			g.setColor(Color.GRAY.darker());
			g.fillRect(x, y, 2, 2);
			x += 4;
		}

	}

	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(10, separatorPrefferedHeight);
	}

	@Override
	public final void paint(Graphics g) {
		Color previous = g.getColor();
		g.setColor(color);
		Graphics2D g2d = (Graphics2D) g.create();
		TrayController.fillGradient(g2d, g2d.getClipBounds(), color, color.brighter(), true);
		paintGripper(g, g.getClipBounds());
		g.setColor(previous);
	}

	public final void setSeparatorPrefferedHeight(int height) {
		separatorPrefferedHeight = height;
	}

	public final int getSeparatorPrefferedHeight() {
		return separatorPrefferedHeight;
	}

	public static final int VERTICAL = 1;

	public static final int HORIZONTAL = 0;
	private int orientation = 0;
	private int separatorPrefferedHeight = 4;
	private Color color = null;

	private static final long serialVersionUID = 938333189006137831L;
}
