/*
 * Declares what a connection form must expose: the local id and password fields, the remote id
 * selector and its connect button, the chosen connection type and remote credentials, and hooks to
 * check, enable, end and refresh connections.
 */
package unnamed;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public interface ConnectionForm {

	JTextField getTextFieldId();

	JPasswordField getTextFieldpwd();

	void verificaConn();
	
	/**
	 * Id di connessione all'altro PC
	 */
	JComboBox getTextFieldIdConn();

	ConnectButton getButtonConnetti();

	String getIdconn();

	void mostraFineConnessione(boolean disconnect);

	String getPwdconn();

	int getTipoConnessione();

	void setCanConnect(boolean b);

	String getTextFieldLocalPwd();
	
	void setTextFieldLocalPwd(String pwd);

	void refreshClientID();

}
