/*
 * A panel that acts as a label whose text wraps. The icon sits in a JLabel and the text in a
 * read-only, unfocusable JTextArea, laid out side by side with a horizontal BoxLayout. The text,
 * icon, font and colour accessors pass their values on to these two children. The constructors may
 * call setText and setIcon before buildUi because the children are field initialisers, which have
 * run by then.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.text.DefaultCaret;

public final class StatusMessageLabel extends javax.swing.JPanel {

	private static final long	serialVersionUID	= 4435342014357943334L;

	private final JTextArea textarea = new JTextArea();
	private final JLabel label = new JLabel();

	private final BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);

	public StatusMessageLabel() {
		buildUi();
	}

	public StatusMessageLabel(String text) {
		setText(text);
		buildUi();
	}

	public StatusMessageLabel(Icon icon) {
		setIcon(icon);
		buildUi();
	}

	public StatusMessageLabel(String text, Icon icon) {
		setText(text);
		setIcon(icon);
		buildUi();
	}

	public final void setText(String text) {
		textarea.setText(text);
	}

	public final String getText() {
		return textarea.getText();
	}

	public final void setIcon(Icon icon) {
		label.setIcon(icon);
	}

	public final Icon getIcon() {
		return label.getIcon();
	}

	public final void setFont(Font font) {
		super.setFont(font);
		// textarea can still be null if this runs from the JPanel constructor, which comes before
		// this class's field initialisers.
		if (textarea != null) {
			textarea.setFont(font);
		}
	}

	public final void setForeground(Color col) {
		super.setForeground(col);
		// A null colour stays on the panel and is not passed on, so the text area keeps its
		// previous foreground.
		if ((col != null) &&
				(textarea != null)) {
			textarea.setForeground(col);
		}
	}

	public final void setBackground(Color col) {
		super.setBackground(col);

		// buildUi passes null here; the children then stay as they are, and the panel's null
		// background makes it take its parent's.
		if (col != null) {
			if (textarea != null) textarea.setBackground(col);
			if (label != null) label.setBackground(col);
		}
	}

	private void buildUi() {
		textarea.setLineWrap(true);
		textarea.setWrapStyleWord(true);
		textarea.setEditable(false);
		textarea.setRequestFocusEnabled(false);
		textarea.setFocusable(false);

		textarea.setOpaque(false);
		// Hints for the Synthetica and Nimbus look and feels: an empty override table with
		// inheritance off keeps Nimbus from applying its text-area defaults.
		textarea.putClientProperty("Synthetica.opaque", Boolean.valueOf(false));
		textarea.putClientProperty("Nimbus.Overrides.InheritDefaults", Boolean.valueOf(false));
		textarea.putClientProperty("Nimbus.Overrides", new UIDefaults());

		// caret that never scrolls the text area
		textarea.setCaret(new DefaultCaret() {
			private static final long serialVersionUID = 6159857490363426661L;

			@Override
			protected final void adjustVisibility(Rectangle r) {
			}
		});

		LookAndFeel.installBorder(this, "Label.border");

	    java.awt.Color fg = getForeground();
	    // The foreground is replaced only when it is missing or comes from the look and feel, and
	    // the overridden setForeground copies it to the text area.
	    if (fg == null || fg instanceof javax.swing.plaf.UIResource) {
	        setForeground(javax.swing.UIManager.getColor("Label.foreground"));
	    }

	    java.awt.Font font = getFont();
	    if (font == null || font instanceof javax.swing.plaf.UIResource) {
	        // Only the text area gets the label font; the panel and the JLabel keep theirs.
	        textarea.setFont(javax.swing.UIManager.getFont("Label.font"));
	    }

	    setBackground(null);

	    setLayout(layout);

		add(label);
		add(textarea);

		// Opacity is set again after the children are added, so every layer lets the parent show
		// through.
		textarea.setOpaque(false);
		label.setOpaque(false);
		setOpaque(false);
	}

	public final JTextArea getTextarea() {
		return textarea;
	}

	/**
	 * The icon's width is left out, so the minimum is just the text area's preferred size.
	 */
	public final java.awt.Dimension getMinimumSize() {
		return textarea.getPreferredSize();
	}

}
