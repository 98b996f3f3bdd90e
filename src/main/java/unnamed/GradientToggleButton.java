/*
 * A toggle button that, while the mouse is over it, paints a rounded gradient from its own
 * unselected colour to its selected colour, then the normal content, then a bevel border. In any
 * other state, including selected, or at design time, the superclass paints it alone. Its colour
 * fields are declared here, so they hide the inherited fields of the same names, and the getters
 * and setters only reach these copies.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * {@link GradientToggleButton}
 */
public final class GradientToggleButton extends RolloverToggleButton {

	private static final long serialVersionUID = -8619035116179387642L;

	////////////////////////////////////////////////////////////////////////////////////

	private Color unselectedColor;
	private Color selectedColor;

	////////////////////////////////////////////////////////////////////////////////////

	public GradientToggleButton(String text, Icon icon) {
		super(text, icon);

		// The background colours are set only at run time, so a GUI builder keeps the superclass
		// defaults.
		if (!java.beans.Beans.isDesignTime()) {
			initialBackGroundColor = ThemeColors.cream;
			finalBackGroundColor   = ThemeColors.gold;
		}

		selectedColor   = ThemeColors.cream;
		unselectedColor = ThemeColors.paleYellow;

		setPaintBorderOnMouseOver(true);

		// The border colour is fixed from unselectedColor at construction; setUnselectedColor
		// later does not change it.
		border = new RoundedBevelBorder(unselectedColor, new Insets(2, 2, 2, 2));
		setHorizontalAlignment(SwingConstants.LEFT);

	}

 /**
	 * Resets the UI property with a value from the current look and feel.
	 *
	 * @see javax.swing.JComponent#updateUI
	 */
	public final void updateUI() {
		super.updateUI();

		setBorder(new javax.swing.border.EmptyBorder(2, 8, 2, 4));
	}


	@Override
	protected final void paintComponent(Graphics g) {
		// Only rollover takes the custom path; selection alone does not.
		if (!java.beans.Beans.isDesignTime() && getModel().isRollover()) {

			Rectangle rec = new Rectangle();

			rec.setBounds(2, 2, getWidth()-4, getHeight()-4);

			// The shape is inset 2 px per side, e.g. (2,2) 96x20 for a 100x24 button.
			ThemeColors.paintShape((Graphics2D)g, rec,  unselectedColor,   selectedColor, true);

			setFillOnMouseOver(false);

			super.paintComponent(g);

			// The border is painted last so it sits on top of the content.
			border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
		} else {
			setFillOnMouseOver(true);
			super.paintComponent(g);
		}

	}

	public final Color getUnselectedColor() { return unselectedColor; }

	public final void setUnselectedColor(Color unselectedColor) { this.unselectedColor = unselectedColor; }

	public final Color getSelectedColor() { return selectedColor; }

	public final void setSelectedColor(Color selectedColor) { this.selectedColor = selectedColor; }

	////////////////////////////////////////////////////////////////////////////////////

	private RoundedBevelBorder border;

}
