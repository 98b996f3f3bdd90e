package unnamed;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A toggle button with the roll-over painting of {@link ArrowButtonBase}: its model keeps the
 * selected state, and its subclasses paint it in their selected and unselected colours.
 */
public class RolloverToggleButton extends ArrowButtonBase {

	private static final long serialVersionUID = 1L;

	protected Color selectedColor = null;
	protected Color unselectedColor = null;

	public RolloverToggleButton() {
		setModel(new JToggleButton.ToggleButtonModel());
	}

	public RolloverToggleButton(String text) {
		super(text);
		setModel(new JToggleButton.ToggleButtonModel());
	}

	public RolloverToggleButton(String text, Icon icon) {
		super(text, icon);
		setModel(new JToggleButton.ToggleButtonModel());
	}
}
