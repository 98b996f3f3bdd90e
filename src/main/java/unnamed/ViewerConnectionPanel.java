/*
 * A reduced connection form that shows only the local id, the local password and the
 * end-connection button, with no remote id, password or connect button. It implements the same
 * ConnectionForm methods, so it can be used wherever that form is expected. The remote-side
 * methods do nothing, return null or return the fixed mode 1, so code using a ConnectionForm
 * cannot start a connection from this panel. mostraFineConnessione only shows or hides the
 * end-connection button.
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Pannello ridotto: mostra solo ID e password locali e il pulsante di fine connessione.
 */
public final class ViewerConnectionPanel extends JPanel implements ConnectionForm {
	private static final long serialVersionUID = -3781646961795221285L;

	private final JTextField textFieldId;
	private final JTextField textFieldLocalPwd;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	public JButton fineConnessione = null;
	private boolean canConnect = true;

	public ViewerConnectionPanel(final ConnectionSettings config) {
		setLayout(null);
		setOpaque(false);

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

		// Altezza ridotta rispetto al pannello completo
		setPreferredSize(new Dimension(283, 253));

		fineConnessione = new JButton(CustomLanguage.translate("BUTTON_FINECONNESSIONE"));
		fineConnessione.setBounds(10, 219, 255, 23);
		add(fineConnessione);
		fineConnessione.setVisible(false);
		fineConnessione.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent arg0) {
				// The only action on this panel: it delegates the end of the connection to the
				// main frame.
				J3PRemoteDesktop.mainframe.OnfineConnessionePressed();
			}
		});
	}

	@Override
	public final void refreshClientID() {
		// Nessuna lista di connessioni remote in questo pannello
	}

	@Override
	public final void mostraFineConnessione(boolean visible) {
		// There is no connect button to hide, so only the end-connection button's visibility
		// changes.
		fineConnessione.setVisible(visible);
	}

	@Override
	public final void verificaConn() {
		// Nessun campo id remoto da verificare
	}

	@Override
	public final int getTipoConnessione() {
		// Always reports mode 1, the viewer code used by ConnectionPanel.
		return 1;
	}

	@Override
	public final String getIdconn() {
		// Null, not an empty string, because this panel has no remote id field.
		return null;
	}

	@Override
	public final String getPwdconn() {
		return null;
	}

	@Override
	public final JTextField getTextFieldId() {
		return textFieldId;
	}

	public final boolean isCanConnect() {
		return canConnect;
	}

	@Override
	public final void setCanConnect(boolean canConnect) {
		this.canConnect = canConnect;
	}

	@Override
	public final JPasswordField getTextFieldpwd() {
		// Null, like the other remote-side accessors below, because this panel creates no remote
		// password field, combo or connect button.
		return null;
	}

	@Override
	public final JComboBox getTextFieldIdConn() {
		return null;
	}

	@Override
	public final ConnectButton getButtonConnetti() {
		return null;
	}

	@Override
	public final String getTextFieldLocalPwd() {
		return textFieldLocalPwd.getText();
	}

	@Override
	public final void setTextFieldLocalPwd(String ulocalPwd) {
		this.textFieldLocalPwd.setText(ulocalPwd);
	}
}
