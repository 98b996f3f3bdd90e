/*
 * Builds the connection form of the main window: the local id and password are read-only; the
 * remote id is typed into an editable combo box filled from the saved connection list; the remote
 * password is entered, then a connect button with a drop-down mode menu is used. Each keystroke in
 * the combo editor runs verificaConn, which enables the connect button only for ids of at least
 * seven characters while canConnect is true. Connect actions check the license in the shared
 * AppInfo config, then hand off to J3PRemoteDesktop.mainframe.Connetti under a wait cursor.
 * mostraFineConnessione swaps the connect button for the end-connection button, which sits in the
 * same place.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConnectionPanel extends JPanel implements ConnectionForm {
	private static final long serialVersionUID = -3781646961795221285L;
	///// ID LOCALE /////
	private final JTextField textFieldId;

	///// PWD LOCALE /////
	private final JTextField textFieldLocalPwd;

	///// id host remoto //////
	private final JComboBox textFieldIdConn;

	private final ButtonGroup buttonGroup = new ButtonGroup();

	///////// bottone connetti /////////
	private final ModeConnectButton buttonConnetti;
	public JButton fineConnessione = null;
	///////// id connessione /////////////
	private JTextField comboEditorField = null;
	private JPasswordField textFieldpwd;
	private boolean canConnect = true;
	private ArrowButtonBase button;

	/**
	 * Shared application state; getConfig() is called at each use, so every check reads the
	 * current config.
	 */
	private AppInfo commonInterface = AppInfo.getInstance();

	/**
	 * Connect button that also remembers the chosen connection mode, read back through
	 * getTipoConnessione.
	 */
	final class ModeConnectButton extends ConnectButton {

		private static final long serialVersionUID = 85495612382507364L;
		/**
		 * 1 means viewer mode and 2 means server mode, as set by the two menu items; it starts at
		 * 1 to match the initial button label and the preselected viewer item.
		 */
		private int selezionato = 1;

		public final void setSelezionato(int selezionato) {
			this.selezionato = selezionato;
		}

		public final int getSelezionato() {
			return selezionato;
		}

		public ModeConnectButton(String text) {
			super(text, null);

		}

	}

	/**
	 * Create the panel.
	 */
	public ConnectionPanel() {
		// Named alias so the anonymous listeners below can reach this panel's fields.
		final ConnectionPanel panel = this;

		setLayout(null);
		setOpaque(false);

		/////// CLIENT ID //////////
		{
			StatusMessageLabel lblId = new StatusMessageLabel(CustomLanguage.translate("LABEL_ID"));
			lblId.setBounds(10, 11, 255, 41);
			add(lblId);

			textFieldId = new JTextField();
			textFieldId.setFont(new Font("Tahoma", Font.BOLD, 12));
			textFieldId.setEditable(false);
			textFieldId.setBounds(10, 54, 255, 20);
			textFieldId.setEnabled(false);
			textFieldId.setDisabledTextColor(Color.BLACK);
			add(textFieldId);

			// PWD LOCALE //
			lblId = new StatusMessageLabel(CustomLanguage.translate("LABEL_PWD"));
			lblId.setBounds(10, 81, 255, 41);
			add(lblId);

			textFieldLocalPwd = new JTextField();
			textFieldLocalPwd.setFont(new Font("Tahoma", Font.BOLD, 12));

			textFieldLocalPwd.setEnabled(false);
			textFieldLocalPwd.setForeground(Color.BLACK);
			textFieldLocalPwd.setColumns(10);
			textFieldLocalPwd.setBounds(10, 125, 255, 20);
			textFieldLocalPwd.setEditable(false);
			textFieldLocalPwd.setEnabled(false);
			textFieldLocalPwd.setDisabledTextColor(Color.BLACK);
			add(textFieldLocalPwd);
		}

		///// Host remoto /////
		{

			/////// dimensione pannello /////////

			setPreferredSize(new Dimension(283, 395));

			this.buttonConnetti = new ModeConnectButton(CustomLanguage.translate("BUTTON_CONNECT") + " " + CustomLanguage.translate("RADIO_VIEWER"));
			buttonConnetti.setBounds(10, 303, 255, 23);
			add(buttonConnetti);

			fineConnessione = new JButton(CustomLanguage.translate("BUTTON_FINECONNESSIONE"));
			// Same bounds as the connect button: the two share one slot and mostraFineConnessione
			// keeps only one of them visible.
			fineConnessione.setBounds(10, 303, 255, 23);
			add(fineConnessione);
			fineConnessione.setVisible(false);
			fineConnessione.addActionListener(new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent arg0) {
					J3PRemoteDesktop.mainframe.OnfineConnessionePressed();
				}
			});

			buttonConnetti.addActionListener(new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent e) {
					// Clicks while the pointer is over the drop-down arrow are ignored here, so
					// opening the mode menu does not also start a connection.
					if (!buttonConnetti.getDropDownButton().isMouseOver()) {

						// With an expired license, a modal warning is shown and no connection is
						// attempted.
						if (commonInterface.getConfig().isScaduta()) {
							LicenseWarningDialog dialog = new LicenseWarningDialog(null, null, true);
							TrayController.centerOnScreen(dialog);
							dialog.setVisible(true);
							return;
						}

						// The finally block resets the cursor whether Connetti returns or throws;
						// exceptions are only printed.
						J3PRemoteDesktop.mainframe.getRootPane().setCursor(Cursors.waitCursor);
						try {
							J3PRemoteDesktop.mainframe.Connetti();
						} catch (Exception e1) {
							
							e1.printStackTrace();
						}
						finally 
						{
							J3PRemoteDesktop.mainframe.getRootPane().setCursor(Cursors.defaultCursor);
						}
					}
				}
			});
			// Stays disabled until verificaConn sees a long enough remote id.
			buttonConnetti.setEnabled(false);

			this.textFieldIdConn = new JComboBox();
			textFieldIdConn.setBounds(10, 192, 213, 20);
			textFieldIdConn.setEditable(true);
			add(textFieldIdConn);

			// Relies on the combo's editor component being a JTextField; its document is watched
			// so that typing, not only selecting from the list, re-checks the id.
			comboEditorField = (JTextField) textFieldIdConn.getEditor().getEditorComponent();
			comboEditorField.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public final void removeUpdate(DocumentEvent e) {
					verificaConn();
				}

				@Override
				public final void insertUpdate(DocumentEvent e) {
					verificaConn();
				}

				@Override
				public final void changedUpdate(DocumentEvent e) {
					verificaConn();
				}
			});

			StatusMessageLabel lblPwdRemoto = new StatusMessageLabel(CustomLanguage.translate("LABEL_IDREMOTO"));
			lblPwdRemoto.setBounds(10, 156, 255, 29);
			add(lblPwdRemoto);

			lblPwdRemoto = new StatusMessageLabel(CustomLanguage.translate("LABEL_PWDREMOTO"));
			lblPwdRemoto.setBounds(10, 223, 255, 29);
			add(lblPwdRemoto);

			///////// PWD host remoto ///////////
			this.textFieldpwd = new JPasswordField();
			textFieldpwd.setBounds(10, 263, 253, 20);
			add(textFieldpwd);
			textFieldpwd.setColumns(10);

			// Filling the combo makes its model select the first saved id; setting index -1 right
			// after clears that, so no saved id is preselected.
			refreshClientID();
			textFieldIdConn.setSelectedIndex(-1);
		}

		{//////// bottone cerca id ////////////////
			button = new ArrowButtonBase();
			button.setToolTipText(TrayController.buildTooltipHtml("Id search", CustomLanguage.translate("ITEM_ID")));
			button.addActionListener(new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent e) {	
					J3PRemoteDesktop.mainframe.mostraID();
				}
			});
			button.setPaintBorderOnMouseOver(true);
			button.setIcon(new ImageIcon(ConnectionPanel.class.getResource("/com/j3p/jrd/images/search.png")));
			button.setFillOnMouseOver(true);
			button.setBounds(227, 188, 38, 29);
			add(button);
		}

		{/////// Bottone dropdown connetti ///////////

			// The mode menu is a radio group: picking an item records the mode, relabels the
			// button and starts a connection at once.
			final JPopupMenu popupMenu = new JPopupMenu();
			final ButtonGroup group = new ButtonGroup();

			final JRadioButtonMenuItem viewerItem = new JRadioButtonMenuItem(CustomLanguage.translate("RADIO_VIEWER"));
			group.add(viewerItem);
			viewerItem.setSelected(true);
			viewerItem.addActionListener(new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent arg0) {
					buttonConnetti.setSelezionato(1);
					viewerItem.setSelected(true);

					panel.buttonConnetti.setText(CustomLanguage.translate("BUTTON_CONNECT") + " " + CustomLanguage.translate("RADIO_VIEWER"));

					// The mode and label are already updated before this check, so they stay
					// changed even when the license warning stops the connection.
					if (commonInterface.getConfig().isScaduta()) {
						LicenseWarningDialog dialog = new LicenseWarningDialog(null, null, true);
						TrayController.centerOnScreen(dialog);
						dialog.setVisible(true);
						return;
					}

					J3PRemoteDesktop.mainframe.getRootPane().setCursor(Cursors.waitCursor);
					try {
						J3PRemoteDesktop.mainframe.Connetti();
					} catch (Exception e) {
					
						e.printStackTrace();
					} finally {
						J3PRemoteDesktop.mainframe.getRootPane().setCursor(Cursors.defaultCursor);
					}

				}
			});

			popupMenu.add(viewerItem);

			final JRadioButtonMenuItem serverItem = new JRadioButtonMenuItem(CustomLanguage.translate("RADIO_SERVER"));
			group.add(serverItem);
			serverItem.addActionListener(new ActionListener() {
				@Override
				public final void actionPerformed(ActionEvent arg0) {
					buttonConnetti.setSelezionato(2);
					serverItem.setSelected(true);

					panel.buttonConnetti.setText(CustomLanguage.translate("BUTTON_CONNECT") + " " + CustomLanguage.translate("RADIO_SERVER"));

					if (commonInterface.getConfig().isScaduta()) {
						LicenseWarningDialog dialog = new LicenseWarningDialog(null, null, true);
						TrayController.centerOnScreen(dialog);
						dialog.setVisible(true);
						return;
					}

					J3PRemoteDesktop.mainframe.getRootPane().setCursor(Cursors.waitCursor);
					try {
						J3PRemoteDesktop.mainframe.Connetti();
					} catch (Exception e) {
						
						e.printStackTrace();
					} finally {
						J3PRemoteDesktop.mainframe.getRootPane().setCursor(Cursors.defaultCursor);
					}
				}
			});
			popupMenu.add(serverItem);

			panel.buttonConnetti.setMenu(popupMenu);

		}
	}

	@Override
	public void refreshClientID() {
		textFieldIdConn.removeAllItems();
		if (commonInterface.getConfig().getConnectionList() != null && commonInterface.getConfig().getConnectionList().size() > 0) {
			for (int i = 0; i < (commonInterface.getConfig().getConnectionList().size()); i++) {
				textFieldIdConn.addItem(commonInterface.getConfig().getConnectionList().get(i));
			}
		}
	}

	@Override
	public void mostraFineConnessione(boolean visible) {
		fineConnessione.setVisible(visible);
		buttonConnetti.setVisible(!visible);
	}

	@Override
	public void verificaConn() {
		if (comboEditorField.getText().length() >= 7 && canConnect) {
			buttonConnetti.setEnabled(true);
		} else {
			buttonConnetti.setEnabled(false);
		}

	}

	@Override
	public int getTipoConnessione() {
		return buttonConnetti.getSelezionato();
	}

	@Override
	public String getIdconn() {
		return comboEditorField.getText();
	}

	@Override
	public String getPwdconn() {
		// Builds a string from the password chars and upper-cases it, so "abc1" is returned as
		// "ABC1".
		return new String(textFieldpwd.getPassword()).toUpperCase();
	}

	@Override
	public JTextField getTextFieldId() {
		return textFieldId;
	}

	public boolean isCanConnect() {
		return canConnect;
	}

	@Override
	public void setCanConnect(boolean canConnect) {
		this.canConnect = canConnect;
	}

	@Override
	public JPasswordField getTextFieldpwd() {
		return textFieldpwd;
	}

	@Override
	public JComboBox getTextFieldIdConn() {
		return textFieldIdConn;
	}

	@Override
	public ConnectButton getButtonConnetti() {
		return buttonConnetti;
	}

	@Override
	public String getTextFieldLocalPwd() {
		return textFieldLocalPwd.getText();
	}

	@Override
	public void setTextFieldLocalPwd(String ulocalPwd) {
		this.textFieldLocalPwd.setText(ulocalPwd);
	}

}
