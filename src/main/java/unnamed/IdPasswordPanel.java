/*
 * Shows the local user's own ID and password in two read-only text fields on a white, titled panel
 * with fixed pixel layout, so they can be read out to a partner. Both values come from the shared
 * AppInfo instance while the panel is being constructed. The getters expose the fields so other
 * code can read or replace the displayed text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class IdPasswordPanel extends JPanel {

	private static final long serialVersionUID = 8705517086869973891L;

	/**
	 * Fetched once per panel at field initialisation, which runs before the constructor body, so
	 * it is ready when the fields are filled.
	 */
	private final AppInfo commonInterface = AppInfo.getInstance();
	
	private final JTextField textFieldID;

	private final JTextField textFieldPWD;

	public IdPasswordPanel() {

		setBackground(Color.WHITE);
		final TitledBorder youIdPasswordTitledBorder = new TitledBorder((Border) null, "Your Id and Password", TitledBorder.LEADING, TitledBorder.TOP, null, null); //$NON-NLS-1$
		setBorder(youIdPasswordTitledBorder);

		setLayout(null);

		final JLabel yourIDLabel = new JLabel("Your ID:"); //$NON-NLS-1$
		yourIDLabel.setBounds(10, 17, 46, 14);
		add(yourIDLabel);
		yourIDLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); //$NON-NLS-1$

		final JLabel Tella = new JLabel("(to tell to your parnter if you are waiting for a session)\r\n"); //$NON-NLS-1$
		Tella.setBounds(10, 36, 280, 14);
		add(Tella);
		Tella.setFont(new Font("Tahoma", Font.PLAIN, 11)); //$NON-NLS-1$

		textFieldID = new JTextField();
		textFieldID.setBounds(10, 59, 280, 20);
		add(textFieldID);
		textFieldID.setEditable(false);
		textFieldID.setBackground(Color.white);
		textFieldID.setColumns(10);
		// generateId is called each time a panel is built, and the field shows whatever it
		// returns.
		textFieldID.setText(commonInterface.generateId());

		final JLabel lblYourPassword = new JLabel("Your Password:"); //$NON-NLS-1$
		lblYourPassword.setBounds(10, 93, 100, 14);
		add(lblYourPassword);
		lblYourPassword.setFont(new Font("Tahoma", Font.BOLD, 11)); //$NON-NLS-1$

		final JLabel TellaPwd = new JLabel("(to tell to your parnter if you are waiting for a session)\r\n"); //$NON-NLS-1$
		TellaPwd.setBounds(10, 110, 280, 14);
		add(TellaPwd);

		TellaPwd.setFont(new Font("Tahoma", Font.PLAIN, 11)); //$NON-NLS-1$

		textFieldPWD = new JTextField();
		textFieldPWD.setBounds(10, 133, 280, 20);
		add(textFieldPWD);
		textFieldPWD.setText(""); //$NON-NLS-1$
		textFieldPWD.setEditable(false);
		textFieldPWD.setColumns(10);
		textFieldPWD.setBackground(Color.WHITE);
		// Replaces the empty text set just above with the password AppInfo holds at construction
		// time; this class does not refresh it later.
		textFieldPWD.setText(commonInterface.getPassword());
	}

	public final JTextField getTextFieldID() {
		return textFieldID;
	}

	public final JTextField getTextFieldPWD() {
		return textFieldPWD;
	}
}
