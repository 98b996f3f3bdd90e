/*
 * Builds a white, titled Swing panel where the user types a partner's ID and password, with every
 * component placed at fixed pixel bounds. Its visible Connect button calls Connetti on the applet
 * passed to the constructor. Code that handles the connection reads the typed values through the
 * field getters. The one-argument constructor does all the building, and the no-argument one
 * delegates to it with a null applet.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktopApplet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public final class ConnectPanel extends JPanel {

	private static final long serialVersionUID = 5073720430244234507L;
	private final JTextField textFieldConnectID;
	private final JPasswordField textFieldConnectPassword;
	private final JButton connectButton = new JButton("Connect"); //$NON-NLS-1$

	public ConnectPanel() {
		this(null);
	}

	public ConnectPanel(final J3PRemoteDesktopApplet applet) {

		// With the null layout each child appears only where its setBounds call puts it, so moving
		// or resizing a component means editing its pixel rectangle; the panel never reflows.
		setLayout(null);

		final TitledBorder connectTitledBorder = new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Connect Id and Password", TitledBorder.LEADING, TitledBorder.TOP, null, null); //$NON-NLS-1$ //$NON-NLS-2$
		setBorder(connectTitledBorder);
		setBackground(Color.WHITE);

		// ////// JLABEL INFO INSERISCI ID PARTNER
		final JLabel labelEnterPartID = new JLabel("Enter partner's ID"); //$NON-NLS-1$
		labelEnterPartID.setBounds(10, 21, 124, 14);
		add(labelEnterPartID);
		labelEnterPartID.setFont(new Font("Tahoma", Font.BOLD, 11)); //$NON-NLS-1$
		// ////// JLABEL INFO a quale ID vuoi connetterti
		final JLabel labelTheParnterId = new JLabel("(The Partner's Id to Connect to)\r\n"); //$NON-NLS-1$
		labelTheParnterId.setBounds(10, 35, 280, 14);
		add(labelTheParnterId);
		labelTheParnterId.setFont(new Font("Tahoma", Font.PLAIN, 11)); //$NON-NLS-1$
		// // ///// TEXTFIELD INSERISCI ID PARTNER
		textFieldConnectID = new JTextField();
		textFieldConnectID.setBounds(10, 59, 280, 20);
		add(textFieldConnectID);
		textFieldConnectID.setText(""); //$NON-NLS-1$

		// ////// JLABEL INFO INSERISCI PASSWORD
		final JLabel labelEnterPartPwd = new JLabel("Enter partner's Password\r\n"); //$NON-NLS-1$
		labelEnterPartPwd.setBounds(10, 90, 167, 14);
		add(labelEnterPartPwd);
		labelEnterPartPwd.setFont(new Font("Tahoma", Font.BOLD, 11)); //$NON-NLS-1$
		// ////// JLABEL INFO a quale password
		final JLabel labelThePartnerPwd = new JLabel("(The Partner's Password to Connect to)\r\n"); //$NON-NLS-1$
		labelThePartnerPwd.setBounds(10, 104, 280, 14);
		add(labelThePartnerPwd);
		labelThePartnerPwd.setFont(new Font("Tahoma", Font.PLAIN, 11)); //$NON-NLS-1$

		// // ///// TEXTFIELD INSERISCI PASSWORD
		textFieldConnectPassword = new JPasswordField();
		textFieldConnectPassword.setBounds(10, 122, 280, 20);
		add(textFieldConnectPassword);
		textFieldConnectPassword.setText(""); //$NON-NLS-1$

		// the button shown on the panel is a separate instance from connectButton
		final JButton displayedConnectButton = new JButton("Connect"); //$NON-NLS-1$
		// The anonymous listener captures the constructor's applet parameter and calls Connetti on
		// it at click time, not at construction.
		displayedConnectButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(final ActionEvent e) {
				applet.Connetti();
			}
		});

		displayedConnectButton.setBounds(10, 171, 280, 23);
		add(displayedConnectButton);
	}

	/**
	 * Hands out the live field, so callers can both read what the user typed and change it.
	 */
	public final JTextField getTextFieldConnectID() {
		return textFieldConnectID;
	}

	/**
	 * Returns the field itself; JPasswordField offers its text as a char array through
	 * getPassword.
	 */
	public final JPasswordField getTextFieldConnectPassword() {
		return textFieldConnectPassword;
	}

	/**
	 * Returns the field-initialised button, which the constructor never adds to the panel.
	 */
	public final JButton getConnectButton() {
		return connectButton;
	}

}
