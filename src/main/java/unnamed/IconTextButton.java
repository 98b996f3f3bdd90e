/*
 * Builds a button that stacks an icon above a caption in a vertical box, using two FlatIconButton
 * children that share this button's model, so pressing, rollover and selection on either child
 * drive one shared state. The inherited text and icon getters are overridden to return empty text
 * or null. Icons given through the setters are kept in private fields and read back through the
 * getButton methods. imageUpdate picks the icon for the current model state from those fields and
 * puts it on the icon child. The setters only store and repaint; the child's icon changes when
 * imageUpdate runs.
 */
package unnamed;

import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

/**
 * The Class IconTextButton.
 */
public class IconTextButton extends ArrowButtonBase {

	private static final long serialVersionUID = 6343150464521641683L;

	/** The layout. */
	private BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);

	private Icon icon = null;
	/** The iconlabel. */
	public final FlatIconButton iconlabel = new FlatIconButton();

	/** The txtlabel. */
	private final FlatIconButton txtlabel = new FlatIconButton();

	/** The txt. */
	private String txt = "";
	/** The pressedicon. */
	private Icon pressedicon, disabledicon;
	private Icon rolloverselectedicon, rollovericon;

	private Icon disabledselectedicon;
	private Icon selectedicon;
	private Icon defaulticon;

	/**
	 * Delegates with true as the first argument.
	 */
	public IconTextButton(String txt, Icon ico)
	{
		this(true, txt, ico);
	}
	/**
	 * Instantiates a new icon text button.
	 *
	 * @param useIconImageBefore not used
	 * @param Text the text
	 * @param ico the icon
	 */
	public IconTextButton(final boolean useIconImageBefore, final String Text, Icon ico) {
		this.icon = ico;
		this.txt = Text;

		this.setSize(this.getPreferredSize());
		// Clears the button's own icon and text so that only the two children show them.
		super.setIcon(null);
		super.setText("");

		this.setLayout(layout);

		this.setFocusPainted(false);
		this.setFocusable(false);

		iconlabel.setIcon(ico);
		iconlabel.setAlignmentX(0.5f);
		iconlabel.setOpaque(false);
		iconlabel.setBorder(new EmptyBorder(5, 0, 0, 0));
		// Giving the child this button's model makes clicks and rollover on it change this
		// button's state.
		iconlabel.setModel(this.getModel());
		add(iconlabel);

		txtlabel.setText(txt);
		txtlabel.setAlignmentX(0.5f);
		txtlabel.setOpaque(false);
		txtlabel.setBorder(new EmptyBorder(0, 0, 0, 0));

		// The text child shares the same model, so clicking the caption acts like clicking the
		// button.
		txtlabel.setModel(this.getModel());
		add(txtlabel);
	}

	/**
	 * The tooltip is copied to both children, so hovering either one shows the same text.
	 */
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		iconlabel.setToolTipText(text);
		txtlabel.setToolTipText(text);
	}


	/**
	 * Ignores its argument; the caption is fixed by the constructor.
	 */
	@Override
	public void setText(String text) {
	}
	@Override
	public String getText() {
		return "";
	}

	public Icon getButtonIcon() {
		return defaulticon;
	}

	@Override
	public Icon getIcon() {
		return null;
	}

	@Override
	public void setIcon(Icon defaultIcon) {

		defaulticon = defaultIcon;

		this.repaint();
	}

	public Icon getButtonPressedIcon() {
		return pressedicon;
	}

	@Override
	public Icon getPressedIcon() {
		return null;
	}

	@Override
	public void setPressedIcon(Icon pressedIcon) {
		this.pressedicon = pressedIcon;
		this.repaint();
	}

	public Icon getButtonSelectedIcon() {
		return selectedicon;
	}

	@Override
	public Icon getSelectedIcon() {
		return null;
	}

	@Override
	public void setSelectedIcon(Icon selectedIcon) {
		selectedicon = selectedIcon;
		this.repaint();
	}

	/**
	 * Falls back to the default icon when no disabled icon is set, for example after setIcon(a)
	 * alone this returns a.
	 */
	public Icon getButtonDisabledIcon() {
		if(disabledicon != null){
			return disabledicon;
		}
		return this.getButtonIcon();
	}

	@Override
	public Icon getDisabledIcon() {
		return null;
	}

	@Override
	public void setDisabledIcon(Icon disabledIcon) {
		disabledicon = disabledIcon;
		this.repaint();
	}

	public Icon getButtonDisabledSelectedIcon() {
		if(disabledselectedicon == null)
			return this.getButtonIcon();
		return disabledselectedicon;
	}

	@Override
	public Icon getDisabledSelectedIcon() {
		return null;
	}

	@Override
	public void setDisabledSelectedIcon(Icon disabledSelectedIcon) {
		disabledselectedicon = disabledSelectedIcon;
		this.repaint();
	}

	public Icon getButtonRolloverIcon() {
		if(rollovericon != null)
			return rollovericon;
		return this.getButtonIcon();
	}

	@Override
	public Icon getRolloverIcon() {
		return null;
	}

	@Override
	public void setRolloverIcon(Icon rolloverIcon) {
		rollovericon = rolloverIcon;

		this.repaint();
	}

	public Icon getButtonRolloverSelectedIcon() {
		if(rolloverselectedicon!=null)
		{
			return rolloverselectedicon;
		}
		return this.getButtonIcon();
	}

	@Override
	public Icon getRolloverSelectedIcon() {
		return null;
	}

	@Override
	public void setRolloverSelectedIcon(Icon rolloverSelectedIcon) {
		rolloverselectedicon = rolloverSelectedIcon;
		this.repaint();
	}


	/* (non-Javadoc)
	 * @see java.awt.Component#imageUpdate(java.awt.Image, int, int, int, int, int)
	 */
	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
			int h) {
		// Starts from the default icon and overrides it in priority order: when enabled, pressed
		// and armed wins, then rollover (with its selected variant), then selected. When disabled,
		// the disabled selected or disabled icon is used. For example, enabled, selected and under
		// the mouse but not pressed gives the rollover selected icon, or the default if that is
		// unset. The pressed and selected getters have no fallback and return their field as it
		// is.
		Icon ico = this.getButtonIcon();
		if(model.isEnabled()) {
			if(model.isPressed() && model.isArmed()) {
				ico = this.getButtonPressedIcon();
			} else if(isRolloverEnabled() && model.isRollover()) {
				if(model.isSelected()) {
					ico = this.getButtonRolloverSelectedIcon();
				} else {
					ico = this.getButtonRolloverIcon();
				}
			} else if(model.isSelected()) {
				ico = this.getButtonSelectedIcon();
			}
		} else { // disabled state
			if(model.isSelected()) {
				ico = this.getButtonDisabledSelectedIcon();
			} else {
				ico = this.getButtonDisabledIcon();
			}
		}

		iconlabel.setIcon(ico);

		return false;
	}
}
