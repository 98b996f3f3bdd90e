package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Custom button class
 */
public final class IconMenuItem extends ArrowButtonBase {

	private static final long serialVersionUID = 7965866052218859965L;

	public IconMenuItem() {
		super();
		setupButton();
	}

	public IconMenuItem(String text) {
		super(text);
		setupButton();
	}

	/**
	 * Constructs a {@link IconMenuItem} with text and an
	 * {@link javax.swing.Icon Icon}
	 *
	 * @param text the button's text
	 * @param icon the {@link javax.swing.Icon Icon} image to display
	 *             on the button
	 */
	public IconMenuItem(String text, Icon icon) {
		super(text, icon);
		setupButton();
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

	private void setupButton() {

		if (!java.beans.Beans.isDesignTime()) {
			initialBackGroundColor = ThemeColors.cream;
			finalBackGroundColor   = ThemeColors.gold;
		}

		setPaintBorderOnMouseOver(true);

		border = new RoundedBevelBorder(finalBackGroundColor, new Insets(2, 2, 2, 2));
		setHorizontalAlignment(SwingConstants.LEFT);

	}

	@Override
	protected final void paintComponent(Graphics g) {
		if (!java.beans.Beans.isDesignTime() && getModel().isRollover()) {

			Rectangle rec = new Rectangle();

			rec.setBounds(2, 2, getWidth()-4, getHeight()-4);

			ThemeColors.paintShape((Graphics2D)g, rec,  finalBackGroundColor,   initialBackGroundColor, true);

			setFillOnMouseOver(false);

			super.paintComponent(g);

			border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
		} else {
			setFillOnMouseOver(true);
			super.paintComponent(g);
		}

	}

	private RoundedBevelBorder border;

}
