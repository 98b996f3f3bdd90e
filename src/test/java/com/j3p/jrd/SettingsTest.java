package com.j3p.jrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Constructor;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import unnamed.AboutDialog;
import unnamed.AppInfo;
import unnamed.ConnectionPanel;
import unnamed.ConnectionSettings;
import unnamed.Gui;
import unnamed.LicenseAgreementDialog;
import unnamed.LicenseImportPanel;
import unnamed.SettingsDialog;
import unnamed.StatusMessageLabel;
import unnamed.TrayController;

/** The Settings dialog, the licence checks and the ? menu, with the stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest {
	private static J3PRemoteDesktop a;
	private SettingsDialog dialog;

	@BeforeAll
	static void start() throws Exception {
		Gui.startRelay();
		a = Gui.startAccepted();
		await("registered", () -> a.getCurrentStatus() == 0, 15000);
	}

	private static ConnectionSettings config() {
		return AppInfo.getInstance().getConfig();
	}

	private SettingsDialog open() {
		dialog = Gui.get(SettingsDialog::new);
		return dialog;
	}

	private JComboBox<?> combo(int index) {
		return all(JComboBox.class)[index];
	}

	private <T> T[] all(Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		collect(dialog, type, found);
		@SuppressWarnings("unchecked")
		T[] array = found.toArray((T[]) java.lang.reflect.Array.newInstance(type, 0));
		return array;
	}

	private static <T> void collect(java.awt.Container root, Class<T> type, java.util.List<T> found) {
		for (java.awt.Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof java.awt.Container) {
				collect((java.awt.Container) c, type, found);
			}
		}
	}

	private void passwords(String first, String second) {
		JPasswordField[] fields = all(JPasswordField.class);
		edt(() -> {
			fields[0].setText(first);
			fields[1].setText(second);
		});
	}

	/** Presses a button of the dialog that may show a message box, and returns that message. */
	private String pressAndAnswer(String button) {
		edt(() -> Gui.button(dialog, button).doClick()); // its action runs as a later event
		String message = Gui.answer("OK", 5000);
		edt(() -> {
		});
		return message;
	}

	/** Presses a button of the dialog and waits for its action, which the button runs as a later event. */
	private void press(String button) {
		edt(() -> Gui.button(dialog, button).doClick());
		edt(() -> {
		});
	}

	@Test
	@Order(1)
	void choosingALanguageSavesItAndTheNextStartSpeaksIt() throws Exception {
		open();
		edt(() -> combo(0).setSelectedItem("Italiano"));
		String message = pressAndAnswer("OK");
		assertEquals("Italiano", TrayController.loadSettings().getLanguage());
		try {
			assertEquals("Riavvia il programma per usare la nuova lingua.", message);
			Constructor<AppInfo> restart = AppInfo.class.getDeclaredConstructor();
			restart.setAccessible(true);
			CustomLanguage.loadBundle(java.util.Locale.ENGLISH);
			restart.newInstance(); // what the next start does with the saved language
			ConnectionPanel panel = Gui.get(ConnectionPanel::new);
			assertTrue(Gui.find(panel, StatusMessageLabel.class, l -> l.getText().equals("Il tuo ID (comunicalo al partner)")) != null);
		} finally {
			config().setLanguage("English");
			CustomLanguage.loadBundle(java.util.Locale.ENGLISH);
		}
	}

	@Test
	@Order(2)
	void thePasswordLengthSetsTheNextLocalPassword() {
		open();
		edt(() -> combo(1).setSelectedIndex(1));
		press("OK");
		assertEquals(6, TrayController.loadSettings().getLungpassword());
		edt(() -> a.connectionEnd());
		assertEquals(6, a.panelid.getTextFieldLocalPwd().length());
	}

	@Test
	@Order(3)
	void aFixedPasswordMustMatchAndBeLongEnough() {
		open();
		passwords("abcd1234", "abcd9999");
		assertEquals(CustomLanguage.translate("MSG_PASSWORDNOTUGUALI"), pressAndAnswer("OK"));
		assertFalse(dialog.isOKPRESS(), "the dialog stays open");

		passwords("abc", "abc");
		assertEquals(CustomLanguage.translate("MSG_PASSWORDCORTE").replace("@c@", "6"), pressAndAnswer("OK"));
		assertFalse(dialog.isOKPRESS());

		passwords("abcd1234", "abcd1234");
		press("OK");
		assertTrue(dialog.isOKPRESS());
		assertEquals("abcd1234", TrayController.loadSettings().getPassword());

		open();
		JPasswordField[] fields = all(JPasswordField.class);
		assertEquals("abcd1234", new String(fields[1].getPassword()));
		press(CustomLanguage.translate("BUTTON_ANNULLAPASSWORDFISSA"));
		assertEquals("", new String(fields[0].getPassword()) + new String(fields[1].getPassword()));
	}

	@Test
	@Order(4)
	void theLicenceServerRefusesEveryCodeAndOkSavesItButCancelSavesNothing() {
		open();
		JTextArea code = Gui.find(dialog, LicenseImportPanel.class, p -> true).getLicreaderField();
		StatusMessageLabel result = Gui.find(dialog, StatusMessageLabel.class, l -> l.getText().equals(CustomLanguage.translate("LICENZA_FREE")));
		assertTrue(result != null, "with no code, the free licence");
		edt(() -> code.setText("ABCD-1234"));
		press(CustomLanguage.translate("BUTTON_LICENSE"));
		assertEquals(CustomLanguage.translate("LICENZA_NOVALIDA"), result.getText());
		assertEquals(Color.RED, result.getForeground());
		assertFalse(config().isVerOk(), "nothing passes the check");

		press("Cancel");
		assertEquals("", TrayController.loadSettings().getLicenza(), "Cancel saves nothing");

		open();
		edt(() -> Gui.find(dialog, LicenseImportPanel.class, p -> true).getLicreaderField().setText("ABCD-1234"));
		press("OK");
		assertEquals("ABCD-1234", TrayController.loadSettings().getLicenza());
		assertEquals(CustomLanguage.translate("LICENZA_NOVALIDA"), a.verificaLicenza(null, false));
		config().setLicenza("");
	}

	private static Window showing(Class<? extends Window> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return w;
			}
		}
		return null;
	}

	@Test
	@Order(5)
	void aboutShowsTheVersionAndLicenceAndTheLicenceItemShowsTheAgreement() {
		AbstractButton about = a.getJMenuBar().getMenu(2).getItem(1);
		new Thread(() -> edt(about::doClick)).start();
		await("About", () -> Gui.get(() -> showing(AboutDialog.class) != null), 5000);
		Window info = Gui.get(() -> showing(AboutDialog.class));
		assertTrue(Gui.find(info, JLabel.class, l -> "5.1".equals(l.getText())) != null);
		assertTrue(Gui.find(info, JLabel.class, l -> CustomLanguage.translate("LICENZA_FREE").equals(l.getText())) != null);
		edt(() -> info.dispose());

		AbstractButton licence = a.getJMenuBar().getMenu(2).getItem(2);
		new Thread(() -> edt(licence::doClick)).start();
		await("the agreement", () -> Gui.get(() -> showing(LicenseAgreementDialog.class) != null), 5000);
		Gui.clickWhenShown("I accept", 5000);
		assertTrue(config().isLicensagree());
	}

	@Test
	@Order(6)
	void helpHandsTheSupportPageToTheDesktop() {
		AbstractButton help = a.getJMenuBar().getMenu(2).getItem(0);
		new Thread(() -> edt(help::doClick)).start();
		// the desktop here can't browse, so the message names the page it was handed
		assertTrue(Gui.answer("OK", 5000).endsWith("index.xhtml?page=support"));
	}
}
