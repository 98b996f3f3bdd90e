/*
 * Presents a modal settings dialog that edits the language, the minimum password length, a fixed
 * password and a license code, all kept in the shared config object from AppInfo. The constructor
 * fills every widget from that config. OK validates the two password fields, reloads the language
 * bundle if the choice changed, writes every value back to the config, saves it through
 * TrayController.saveSettings and sets OKPRESS. Cancel only disposes. The verify button asks the
 * main frame to check the typed code, and a document listener recolours the status text whenever
 * it changes. Callers read isOKPRESS after the modal call returns.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class SettingsDialog extends JDialog {

	private static final long serialVersionUID = -6171748116977822019L;
	private final JPanel basePanel;

	/**
	 * Becomes true only after validation passed and the settings were saved; Cancel and closing
	 * the window leave it false.
	 */
	private boolean OKPRESS=false;

	/**
	 * Selected when password validation fails on OK.
	 */
	private final JCheckBox security = new JCheckBox();

	private final JPasswordField textFieldpwd1;
	private final JPasswordField passwordField;

	private final ArrowButtonBase buttonAnnullapassword;

	private final StatusMessageLabel label_tipolic;

	private final JPanel pnalic;

	private final LicenseImportPanel textFieldLic;

	private final JComboBox comboBoxLungpwd;

	/**
	 * Create the dialog.
	 */
	public SettingsDialog() {
		super(J3PRemoteDesktop.mainframe);
		basePanel=new JPanel();
		textFieldpwd1=new JPasswordField();
		passwordField=new JPasswordField();
		buttonAnnullapassword=new ArrowButtonBase(CustomLanguage.translate("BUTTON_ANNULLAPASSWORDFISSA"));
		label_tipolic=new StatusMessageLabel("");
		pnalic=new JPanel();
		textFieldLic=new LicenseImportPanel();
		comboBoxLungpwd=new JComboBox();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(AppInfo.TITOLO);
		setBounds(100, 100, 494, 558);
		JPanel cp=new JPanel();
		cp.setLayout(new BorderLayout());
		getContentPane().setLayout(new BorderLayout());

		// From here on getContentPane returns cp, so the button pane added later lands in cp's
		// south slot while basePanel fills the centre.
		setContentPane(cp);
		setModal(true);
		JPanel contentPanel = basePanel;
		cp.add(contentPanel);
		contentPanel.setLayout(null);

		JLabel labellang = new JLabel(CustomLanguage.translate("LABEL_LANG"));
		labellang.setBounds(20, 14, 132, 14);
		contentPanel.add(labellang);

		final JComboBox languageBox = new JComboBox();
		languageBox.setBounds(280, 11, 152, 20);
		contentPanel.add(languageBox);
		languageBox.addItem("Default");
		languageBox.addItem("English");
		languageBox.addItem("Italiano");
		// Selection matches the stored string against the three fixed names; because the box is
		// not editable, a stored value that is not one of them leaves "Default" selected.
		languageBox.setSelectedItem(AppInfo.getInstance().getConfig().getLanguage());


		// The cp variable is reused for the bordered password group; the content pane keeps its
		// own reference.
		cp = new JPanel();
		cp.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));

		cp.setBounds(10, 39, 437, 203);
		contentPanel.add(cp);
		cp.setLayout(null);

		JLabel lblC = new JLabel(CustomLanguage.translate("LABEL_LUNGPWD"));
		lblC.setBounds(10, 14, 120, 14);
		cp.add(lblC);

		comboBoxLungpwd.setBounds(270, 11, 152, 20);
		cp.add(comboBoxLungpwd);

		// Index 0, 1 and 2 stand for lengths 4, 6 and 10, the same mapping that
		// getSelectedLungpassword reads back.
		comboBoxLungpwd.addItem(CustomLanguage.translate("ITEM_LUNGPWD4"));
		comboBoxLungpwd.addItem(CustomLanguage.translate("ITEM_LUNGPWD6"));
		comboBoxLungpwd.addItem(CustomLanguage.translate("ITEM_LUNGPWD10"));
		comboBoxLungpwd.setSelectedIndex(0);
		// A stored length of 4 gives index 0, 6 gives 1 and 10 gives 2; any other value keeps
		// index 0, i.e. 4.
		if (AppInfo.getInstance().getConfig() != null) {
			if (AppInfo.getInstance().getConfig().getLungpassword()==4)
				comboBoxLungpwd.setSelectedIndex(0);
			else
				if (AppInfo.getInstance().getConfig().getLungpassword()==6)
					comboBoxLungpwd.setSelectedIndex(1);
				if (AppInfo.getInstance().getConfig().getLungpassword()==10)
					comboBoxLungpwd.setSelectedIndex(2);

		}

		if (AppInfo.getInstance().getConfig().getPassword()!=null && AppInfo.getInstance().getConfig().getPassword().length() >0) {
			textFieldpwd1.setText(AppInfo.getInstance().getConfig().getPassword());
			textFieldpwd1.setText(AppInfo.getInstance().getConfig().getPassword());

		}

		// The clear button is enabled only when a non-empty password is already stored.
		if (AppInfo.getInstance().getConfig().getPassword()!=null && AppInfo.getInstance().getConfig().getPassword().length() >0) 
			buttonAnnullapassword.setEnabled(true);
		else
			buttonAnnullapassword.setEnabled(false);

		JLabel label_3 = new JLabel("Password");
		label_3.setOpaque(false);
		label_3.setBounds(10, 43, 86, 14);
		cp.add(label_3);

		textFieldpwd1.setBounds(270, 40, 152, 20);
		cp.add(textFieldpwd1);

		JLabel lblRipetiPassword = new JLabel(CustomLanguage.translate("LABEL_REPEATPWD"));
		lblRipetiPassword.setOpaque(false);
		lblRipetiPassword.setBounds(10, 71, 105, 14);
		cp.add(lblRipetiPassword);

		passwordField.setBounds(270, 68, 152, 20);
		cp.add(passwordField);
		

		// Empties both fields only; the config changes when OK saves the empty text, which
		// validation accepts as "no password".
		buttonAnnullapassword.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				textFieldpwd1.setText("");
				passwordField.setText("");
				
			}
		});
		buttonAnnullapassword.setPaintBorderOnMouseOver(true);
		buttonAnnullapassword.setBounds(72, 99, 280, 23);
		cp.add(buttonAnnullapassword);
		
		NotePanel panel_note = new NotePanel();
		panel_note.setText(CustomLanguage.translate("INFO_PASSWORD"));

		panel_note.setColoreIniziale(Color.LIGHT_GRAY);
		panel_note.setColoreFinale(Color.WHITE);
		panel_note.setBounds(10, 132, 412, 63);
		cp.add(panel_note);
		

		pnalic.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));

		pnalic.setBounds(10, 246, 437, 215);
		contentPanel.add(pnalic);
		pnalic.setLayout(null);

		NotePanel panel_1 = new NotePanel();
		panel_1.setText(CustomLanguage.translate("INFO_LICENSE"));
		panel_1.setColoreIniziale(Color.LIGHT_GRAY);
		panel_1.setColoreFinale(Color.WHITE);
		panel_1.setBounds(10, 151, 412, 53);
		pnalic.add(panel_1);
		label_tipolic.getTextarea().setLocation(10, 0);
		label_tipolic.getTextarea().setSize(412,33);
		label_tipolic.setOpaque(false);
		label_tipolic.setBounds(10, 11, 417, 33);
		pnalic.add(label_tipolic);

		JLabel label = new JLabel("Codice licenza");
		label.setOpaque(false);
		label.setBounds(10, 55, 280, 14);
		pnalic.add(label);

		
		textFieldLic.getButtonSfoglia().setLocation(10, 0);
		textFieldLic.getButtonSfoglia().setSize(412,20);
		textFieldLic.setBounds(10, 74, 417, 20);
		pnalic.add(textFieldLic);


		ArrowButtonBase buybtn = new ArrowButtonBase(CustomLanguage.translate("BUTTON_BUYLICENSE"));
		buybtn.setPaintBorderOnMouseOver(true);
		buybtn.setBounds(57, 105, 135, 23);
		pnalic.add(buybtn);
		buybtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Opens the vendor's purchase page in the system browser.
				TrayController.openBrowser("http://www.vendor.example/shop/faces/index.xhtml?page=buy");



			}
		});

		ArrowButtonBase btnVerificaLicenza = new ArrowButtonBase(CustomLanguage.translate("BUTTON_LICENSE"));

		btnVerificaLicenza.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// Verification runs on the event thread, so the wait cursor stays until it returns
				// and the returned text becomes the status, which the document listener then
				// recolours.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				label_tipolic.setText(J3PRemoteDesktop.mainframe.verificaLicenza(textFieldLic.getLicreaderField().getText(),true));

setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}
		});
		btnVerificaLicenza.setPaintBorderOnMouseOver(true);
		btnVerificaLicenza.setOpaque(false);
		btnVerificaLicenza.setBounds(202, 105, 135, 23);
		pnalic.add(btnVerificaLicenza);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		ArrowButtonBase okButton = new ArrowButtonBase("OK");
		okButton.setPaintBorderOnMouseOver(true);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// validatePasswords has already shown the error, so the dialog stays open with
				// nothing saved.
				if (!validatePasswords()) {
					security.setSelected(true);
					return;
				}

				// The bundle is reloaded only when the choice differs from the stored one;
				// "Default" uses this dialog's locale. A restart notice follows.
				if (!(AppInfo.getInstance().getConfig().getLanguage().equals(languageBox.getSelectedItem()))) {
					if (languageBox.getSelectedItem().equals("Default"))
						CustomLanguage.loadBundle(getLocale());
					else
						if (languageBox.getSelectedItem().equals("English"))
							CustomLanguage.loadBundle(Locale.ENGLISH);
						else
							if (languageBox.getSelectedItem().equals("Italiano"))
								CustomLanguage.loadBundle(Locale.ITALIAN);
					JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe,CustomLanguage.translate("RIAVVIO"),CustomLanguage.translate("AVVISO"), JOptionPane.INFORMATION_MESSAGE);
				}
				// The display name itself is stored, which is what the preselection above matches
				// against.
				AppInfo.getInstance().getConfig().setLanguage((String) languageBox.getSelectedItem());

				// The license field text is stored as typed, whether or not it was verified.
				AppInfo.getInstance().getConfig().setLicenza((textFieldLic.getLicreaderField().getText()));
				AppInfo.getInstance().getConfig().setLungpassword(getSelectedLungpassword());
				AppInfo.getInstance().getConfig().setPassword(getPasswordText());

				// Salvataggio

				TrayController.saveSettings(AppInfo.getInstance().getConfig());
				
				// Set after saving, so a caller seeing true knows the config was written.
				OKPRESS=true;
				dispose();
			}
		});
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);
		
		ArrowButtonBase cancelButton = new ArrowButtonBase("Cancel");
		cancelButton.setPaintBorderOnMouseOver(true);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				

				dispose();
				OKPRESS=false;
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);

		// Registered before the first setText below, so the initial status text is coloured too.
		label_tipolic.getTextarea().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				updateLicenseColor();

			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				updateLicenseColor();


			}

			@Override
			public void changedUpdate(DocumentEvent arg0) {
				updateLicenseColor();

			}

		});

		// Fills the status with the main frame's answer for a null code, before the stored code is
		// put in the field.
		label_tipolic.setText(J3PRemoteDesktop.mainframe.verificaLicenza(null,false));


		// A null stored license is shown as an empty field.
		if (AppInfo.getInstance().getConfig().getLicenza()!=null) 
			textFieldLic.getLicreaderField().setText(AppInfo.getInstance().getConfig().getLicenza());
		else
			textFieldLic.getLicreaderField().setText("");



		label_tipolic.requestFocus();

		// Both fields get the same stored text, so pressing OK without edits passes the equality
		// check, though the length check still applies.
		if (AppInfo.getInstance().getConfig().getPassword()!=null && AppInfo.getInstance().getConfig().getPassword().length() >0) {
			this.textFieldpwd1.setText(AppInfo.getInstance().getConfig().getPassword());
			this.passwordField.setText(AppInfo.getInstance().getConfig().getPassword());
		}

		if (AppInfo.getInstance().getConfig().getPassword()!=null && AppInfo.getInstance().getConfig().getPassword().length() >0) 
			buttonAnnullapassword.setEnabled(true);
		else
			buttonAnnullapassword.setEnabled(false);




	}

	/**
	 * Index 1 gives 6 and index 2 gives 10; index 0, or no selection (-1), gives 4.
	 */
	private int getSelectedLungpassword() {
		
		if (comboBoxLungpwd.getSelectedIndex()==1)
			return 6;
		else
			if (comboBoxLungpwd.getSelectedIndex()==2)
				return 10;
		return 4;
	}

	public final boolean isOKPRESS() {
		return OKPRESS;
	}

	private boolean validatePasswords() {
		String msgerr="";

				if (textFieldpwd1.getPassword().length > 0 && passwordField.getPassword().length > 0) {

					String pwd1=new String(textFieldpwd1.getPassword());
					String pwd2=new String(passwordField.getPassword());

					if (!pwd1.equals(pwd2)) {
						msgerr=CustomLanguage.translate("MSG_PASSWORDNOTUGUALI");
					} else {
						if (pwd1.length() < this.getSelectedLungpassword())
						msgerr=CustomLanguage.translate("MSG_PASSWORDCORTE").replaceAll("@c@",this.getSelectedLungpassword()+"");
					}
				} else
				{
					if (textFieldpwd1.getPassword().length > 0 && passwordField.getPassword().length == 0)
						msgerr=CustomLanguage.translate("MSG_PASSWORDNOTUGUALI");
					else
						if (textFieldpwd1.getPassword().length == 0 && passwordField.getPassword().length >0)
							msgerr=CustomLanguage.translate("MSG_PASSWORDNOTUGUALI");

				}
			
			if (msgerr.length() > 0) {

				JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe,msgerr,CustomLanguage.translate("ERROR"),JOptionPane.ERROR_MESSAGE);

				return false;
			}
		return true;
	}

	/**
	 * Only the first field is read; validation has already made sure that both match or both are
	 * empty.
	 */
	private String getPasswordText() {
		String pwd1=new String(textFieldpwd1.getPassword());
		return pwd1;
	}

	/**
	 * Compares the current text with the translated status strings: the not-verified and invalid
	 * texts turn red, the free text gets a darker free colour, and anything else gets the default
	 * colour.
	 */
	private void updateLicenseColor() {
		if (label_tipolic.getText().equals(CustomLanguage.translate("LICENZA_NOVERIFICA")) || label_tipolic.getText().equals(CustomLanguage.translate("LICENZA_NOVALIDA")))
			label_tipolic.setForeground(Color.RED);
		else
			if (label_tipolic.getText().equals(CustomLanguage.translate("LICENZA_FREE")))
				label_tipolic.setForeground(ThemeColors.freeColor.darker());
			else
				label_tipolic.setForeground(ThemeColors.defaultColor);

	}

}
