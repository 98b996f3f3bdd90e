package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/** A search field with a hint while it is empty and a button at its end that clears it. */
public class SearchPanel extends ReplaceablePanel {
	private static final long serialVersionUID = 1L;

	private final AbstractButton annullaButton;

	public SearchPanel() {
		setLayout(new BorderLayout());
		add(textField, BorderLayout.CENTER);
		annullaButton = createButton();
		annullaButton.setPreferredSize(new Dimension(20, 20));
		add(annullaButton, BorderLayout.EAST);
	}

	/** The clear button; a subclass gives its own. */
	protected AbstractButton createButton() {
		return new JButton();
	}

	public AbstractButton getAnnullaButton() {
		return annullaButton;
	}
}
