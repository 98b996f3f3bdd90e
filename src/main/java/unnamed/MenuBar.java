/*
 * A menu bar that paints its own background and does not call super.paintComponent for it. With no
 * Paint stored it fills the clip area with the graphics context's current colour. With any Paint
 * stored it draws a gradient from initialColor to finalColor over its full bounds. The stored
 * Paint is used only to choose between these two branches.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JMenuBar;

/**
 * Custom JMenuBar
 */
public final class MenuBar extends JMenuBar {

	private static final long serialVersionUID = 4071707018518023179L;
	private Color initialColor = null;
	private Paint paint = null;
	private Color finalColor   = null;

	public MenuBar() {
		// Not opaque, so Swing also paints what lies behind it.
		setOpaque(false);
	}

	@Override
	public final void paintComponent(Graphics g) {
		Rectangle rec = new Rectangle(0, 0, getWidth(), getHeight());
		if (paint == null) {
			Graphics2D g2d = (Graphics2D) g;

			// no paint set: fill the clip area with the current colour
			Color col = g2d.getColor();

			// Graphics2D.setPaint(null) leaves the rendering context unchanged, so fillRect uses
			// the current colour; col is put back afterwards.
			g2d.setPaint(paint);
			g2d.fillRect(g.getClipBounds().x, g.getClipBounds().y, g.getClipBounds().width, g.getClipBounds().height);
			g2d.setColor(col);

		} else {
			// Reached for any non-null paint; the gradient colours come from initialColor and
			// finalColor, which may still be null.
			ThemeColors.paintShape((Graphics2D) g, new Rectangle(rec.x, rec.y, rec.width, rec.height), initialColor, finalColor, true);
		}
	}

	public final Color getInitialColor() { return initialColor; }

	public final void setInitialColor(Color iC) { initialColor = iC; }

	public final Color getFinalColor() { return finalColor; }

	public final void setFinalColor(Color fC) { finalColor = fC; }

	/**
	 * Only stores the value and does not call repaint.
	 */
	public final void setPaint(Paint p) { paint = p; }

	public final Paint getPaint() { return paint; }
}
