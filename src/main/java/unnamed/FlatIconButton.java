package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public final class FlatIconButton extends ArrowButtonBase {
	private static final long serialVersionUID = -4943736627349273468L;

	public FlatIconButton() {
		clearColorsAndFont();
		updateUI();
	}

	public FlatIconButton(String s) {
		super(s);
		clearColorsAndFont();
		updateUI();
	}

	public FlatIconButton(Icon icon) {
		super(icon);
		clearColorsAndFont();
		updateUI();
	}

	@Override
	public final void setIcon(Icon icon) {
		super.setIcon(icon);
		clearColorsAndFont();
		if (icon != null)
			setPreferredSize(new Dimension(icon.getIconWidth(), icon
					.getIconHeight()));
	}

	private void clearColorsAndFont() {
		super.setFont(null);
		super.setBackground(null);
		super.setForeground(null);
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		setFocusable(false);
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEmptyBorder());
	}

}
