package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A {@link Border} drawing a darker and a brighter rounded outline
 * of a single colour.
 */
public final class RoundedBevelBorder implements Border {

	/**
	 * Constructor for {@link RoundedBevelBorder} with the border colour
	 * and {@link Insets}.
	 *
	 * @param color  the colour to use to paint the border
	 * @param pinsets the border insets
	 */
	public RoundedBevelBorder(Color color, Insets pinsets) {
		this.color = color;
		insets = pinsets;
	}

	/**
	 * @return the {@link Insets} set by {@link #RoundedBevelBorder(Color, Insets)}
	 */
	public final Insets getBorderInsets(Component c) {
		return insets;
	}

	/**
	 * @return false
	 */
    public final boolean isBorderOpaque() {
    	return false;
    }

	/**
	 * Draws two rounded rectangles, the outer one in a darker and the inner one
	 * in a brighter shade of the border colour, using a copy of {@code g}.
	 *
	 * @param c the Component requesting the border
	 * @param g the {@link Graphics2D Graphics2D} object to paint the border
	 * @param x the x position of the border's rectangle bounds
	 * @param y the y position of the border's rectangle bounds
	 * @param width the width of the border's rectangle bounds
	 * @param height the height of the border's rectangle bounds
	 */
	public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

		Graphics2D g2d = null;
		g2d = (Graphics2D) g.create();

		g2d.setColor(color.darker());
		g2d.drawRoundRect(x+1, y+1, width-2, height-2, 3, 3);
		g2d.setColor(color.brighter());
		g2d.drawRoundRect(x+2, y+2, width-4, height-4, 3, 3);
		g2d.dispose();
	}

	private Color color;

	private Insets insets;

}
