/*
 * A toggle button drawn like a check menu item: when the mouse is over it or it is selected, it
 * paints a rounded gradient shape with the inherited colour fields, then the normal content, then
 * a bevel border on top. In any other state, or at design time, painting is left to the
 * superclass. Each constructor runs configure after the superclass is built, so the colours and
 * the private border exist before the first paint that needs them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public final class CheckMenuItem extends RolloverToggleButton {

	private static final long serialVersionUID = 7965866052218859965L;

	public CheckMenuItem() {
		super();
		configure();
	}

	public CheckMenuItem(String text) {
		super(text);
		configure();
	}

	/**
	 * Constructs a {@link CheckMenuItem} with text and an
	 * {@link javax.swing.Icon Icon}
	 *
	 * @param text the button's text
	 * @param icon the {@link javax.swing.Icon Icon} image to display
	 *             on the button
	 */
	public CheckMenuItem(String text, Icon icon) {
		super(text,icon);
		configure();
	}

	@Override
	public final void setText(String txt) {
		super.setText(txt);
	}

	/**
	 * Resets the UI property with a value from the current look and feel.
	 *
	 * @see javax.swing.JComponent#updateUI
	 */
	public final void updateUI() {
		super.updateUI();

		// Runs on each updateUI call, so the 2/8/2/4 padding (top, left, bottom, right) is put
		// back after every look-and-feel change.
		setBorder(new javax.swing.border.EmptyBorder(2, 8, 2, 4));
	}

	private void configure() {
		selectedColor   = ThemeColors.cream;
		unselectedColor = ThemeColors.paleYellow;

		setPaintBorderOnMouseOver(true);

		// Kept in a field and never installed with setBorder; paintComponent draws it by hand only
		// in the highlighted state. It takes unselectedColor as it is now, so a later
		// setUnselectedColor does not recolour it.
		border = new RoundedBevelBorder(unselectedColor, new java.awt.Insets(2, 2, 2, 2));
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		// Outside a GUI builder, rollover or selection chooses the custom look; anything else uses
		// plain painting.
		if (!java.beans.Beans.isDesignTime() && (getModel().isRollover() || getModel().isSelected())) {

			// Keeps the superclass from filling the content area over the gradient drawn just
			// below.
			setContentAreaFilled(false);

			Rectangle rec = new Rectangle();

			// The shape is inset 2 px on every side: a 100x24 button gives a 96x20 rectangle at
			// (2,2).
			rec.setBounds(2, 2, getWidth()-4, getHeight()-4);

			// Rollover is tested first, so a selected button under the mouse looks the same as an
			// unselected one; only a selected button not under the mouse gets the brighter start
			// colour.
			if (getModel().isRollover()) {
				ThemeColors.paintShape((Graphics2D)g, rec,  unselectedColor,   selectedColor, true);
			}
		    else if (getModel().isSelected()) {
				ThemeColors.paintShape((Graphics2D)g, rec,  unselectedColor.brighter(),   selectedColor, true);
			}

			// Switched off before the superclass paints so it does not add its own mouse-over
			// fill; the else branch switches it back on.
			setFillOnMouseOver(false);

			super.paintComponent(g);

			// Drawn after the text and icon so the bevel lies over the full bounds.
			border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
		} else {
			setFillOnMouseOver(true);
			super.paintComponent(g);
		}
	}

	public final void setUnselectedColor(Color unselectedColor) { this.unselectedColor = unselectedColor; }

	public final Color getUnselectedColor() { return unselectedColor; }

        public final void setSelectedColor(Color selectedColor) { this.selectedColor = selectedColor; }

        public final Color getSelectedColor() { return selectedColor; }

	private RoundedBevelBorder border;

}
