package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

public final class GripperSeparator extends JComponent {
	public GripperSeparator(Component component, int i, Color color) {
		if (i != 1 && i != 0)
			throw new IllegalArgumentException("Orientation non valid!");
		if (color == null) {
			throw new IllegalArgumentException("Color non valid!");
		} else {
			this.color = color;
			if (i == 1)
				setCursor(Cursors.northResizeCursor);
			else
				setCursor(Cursors.westResizeCursor);
			return;
		}
	}

	public final void paintGripper(Graphics g1, Rectangle rectangle) {

		int i1 = rectangle.width;
		int j1 = rectangle.height;
		int i = orientation != 1 ? j1 : i1;
		int j = rectangle.y;
		int k = rectangle.x + (rectangle.width / 2 - 1);
		int i2 = 10;
		for (int i3 = 0; i3 < i2; i3++) {
			g1.setColor(Color.WHITE);
			g1.fillRect(k + 1, j + 1, 2, 2);
			g1.setColor(Color.GRAY.darker());
			g1.fillRect(k, j, 2, 2);
			k += 4;
		}

	}

	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(10, separatorPrefferedHeight);
	}

	@Override
	public final void paint(Graphics g1) {
		Color color1 = g1.getColor();
		g1.setColor(color);
		Graphics2D g2d = (Graphics2D) g1.create();
		TrayController.fillGradient(g2d, g2d.getClipBounds(), color, color.brighter(), true);
		paintGripper(g1, g1.getClipBounds());
		g1.setColor(color1);
	}

	public final void setSeparatorPrefferedHeight(int i) {
		separatorPrefferedHeight = i;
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
