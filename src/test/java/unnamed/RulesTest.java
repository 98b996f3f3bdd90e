package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.j3p.jrd.resource.CustomLanguage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: settings, the ID, the texts, the listings and the drop-down. */
class RulesTest {

	@Test
	void settingsAreSavedAndReadBackAndMissingDescriptionsAreFilledIn() {
		Gui.freshSettings();
		ConnectionSettings saved = new ConnectionSettings();
		saved.setPassword("FIXED123");
		saved.setLungpassword(6);
		saved.setLanguage("Italiano");
		saved.setConnectionList(new ArrayList<String>(Arrays.asList("111122223333", "444455556666")));
		saved.setConnectionListDescr(new ArrayList<String>(Arrays.asList("one")));
		assertTrue(TrayController.saveSettings(saved));

		ConnectionSettings read = TrayController.loadSettings();
		assertEquals("FIXED123", read.getPassword());
		assertEquals(6, read.getLungpassword());
		assertEquals("Italiano", read.getLanguage());
		assertEquals(saved.getConnectionList(), read.getConnectionList());
		assertEquals(Arrays.asList("", ""), read.getConnectionListDescr(), "one description a saved ID");
		new File("key").delete();
	}

	@Test
	void theIdStaysTheSameForAUserAndDiffersForAnother() {
		String user = System.getProperty("user.name");
		try {
			System.setProperty("user.name", "alice");
			String alice = AppInfo.getInstance().generateId();
			assertEquals(alice, AppInfo.getInstance().generateId());
			assertTrue(alice.matches("\\d{12,}"), alice);
			System.setProperty("user.name", "bob");
			assertNotEquals(alice, AppInfo.getInstance().generateId());
		} finally {
			System.setProperty("user.name", user);
		}
	}

	private static Properties bundle(String name) throws IOException {
		Properties texts = new Properties();
		try (InputStream in = CustomLanguage.class.getResourceAsStream(name)) {
			texts.load(in);
		}
		return texts;
	}

	@Test
	void bothLanguagesHoldEveryKeyAndAMissingKeyShowsItself() throws IOException {
		Properties english = bundle("language.properties");
		Properties italian = bundle("language_it.properties");
		assertEquals(english.keySet(), italian.keySet());
		CustomLanguage.loadBundle(Locale.ITALIAN);
		assertEquals(italian.getProperty("STATUS_WAIT"), CustomLanguage.translate("STATUS_WAIT"));
		CustomLanguage.loadBundle(Locale.GERMAN);
		assertEquals(english.getProperty("STATUS_WAIT"), CustomLanguage.translate("STATUS_WAIT"), "another language speaks English");
		assertEquals("NO_SUCH_KEY", CustomLanguage.translate("NO_SUCH_KEY"));
	}

	@Test
	void aListingShowsDirectoriesFirstThenNamesAndAMissingFolderIsNotEntered() throws IOException {
		File dir = new File("listing");
		new File(dir, "b-dir").mkdirs();
		new File(dir, "a.txt").createNewFile();
		new File(dir, "C.txt").createNewFile();
		List<String> names = new ArrayList<String>();
		LocalFileUtility files = new LocalFileUtility();
		for (Object entry : files.changeDirectory("listing")) {
			names.add(((FileEntry) entry).name);
		}
		assertEquals(Arrays.asList("..", "b-dir", "a.txt", "C.txt"), names);

		assertThrows(IOException.class, () -> files.changeDirectory("gone"));
		assertEquals(dir.getCanonicalPath(), files.getCurrentPath(), "still where it was");
	}

	@Test
	void aPressOnTheArrowOpensTheMenuInsteadOfConnecting() {
		ConnectButton button = Gui.get(() -> new ConnectButton("Connect", null));
		javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
		menu.add("Viewer");
		javax.swing.JFrame frame = Gui.get(javax.swing.JFrame::new);
		Gui.edt(() -> {
			button.setMenu(menu);
			frame.add(button);
			frame.setBounds(0, 0, 200, 60);
			frame.setVisible(true);
		});
		Gui.edt(() -> button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0,
				button.getWidth() - 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
		assertTrue(menu.isVisible() && button.getDropDownButton().isMouseOver());
		Gui.edt(() -> button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0,
				10, 5, 0, false)));
		assertTrue(!button.getDropDownButton().isMouseOver());
		Gui.edt(frame::dispose);
	}
}
