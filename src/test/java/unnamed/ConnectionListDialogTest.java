package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The saved-partners dialog over the IDs kept in the settings. */
class ConnectionListDialogTest {
	private ConnectionListDialog dialog;
	private FixedTable table;

	@BeforeAll
	static void mainWindow() throws Exception {
		Gui.startRelay();
		J3PRemoteDesktop a = Gui.startAccepted();
		await("registered", () -> a.getCurrentStatus() == 0, 15000);
	}

	private static ConnectionSettings config() {
		return AppInfo.getInstance().getConfig();
	}

	@BeforeEach
	void saved() {
		config().setConnectionList(new ArrayList<String>(Arrays.asList("111122223333", "444455556666", "777788889999")));
		config().setConnectionListDescr(new ArrayList<String>(Arrays.asList("home", "Office", "")));
		edt(() -> J3PRemoteDesktop.mainframe.panelid.refreshClientID());
		open();
	}

	private void open() {
		dialog = Gui.get(ConnectionListDialog::new);
		table = Gui.find(dialog.getContentPane(), FixedTable.class, t -> true);
	}

	private void select(String id) {
		edt(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				if (id.equals(table.getValueAt(row, 0))) {
					table.setRowSelectionInterval(row, row);
				}
			}
		});
	}

	@Test
	void itListsEverySavedIdWithItsDescription() {
		assertEquals(3, table.getRowCount());
		assertEquals("444455556666", table.getValueAt(1, 0));
		assertEquals("Office", table.getValueAt(1, 1));
	}

	@Test
	void typingNarrowsTheListAndTheClearButtonEmptiesTheFilter() {
		FilterField filter = Gui.find(dialog.getContentPane(), FilterField.class, f -> true);
		edt(() -> filter.textField.setText("office"));
		await("one row", () -> Gui.get(table::getRowCount) == 1, 3000);
		assertEquals("444455556666", table.getValueAt(0, 0));
		edt(() -> filter.getAnnullaButton().doClick());
		await("all rows", () -> Gui.get(table::getRowCount) == 3, 3000);
		assertEquals("", filter.textField.getText());
	}

	@Test
	void anEditedDescriptionIsKeptInTheSettings() {
		select("777788889999");
		edt(() -> {
			table.editCellAt(table.getSelectedRow(), 1);
			((JTextField) table.getEditorComponent()).setText("laptop");
			table.getCellEditor().stopCellEditing();
		});
		assertEquals("laptop", config().getConnectionListDescr().get(2));
	}

	@Test
	void removeDeletesTheIdFromTheSettingsAndTheMainWindow() {
		select("111122223333");
		edt(() -> Gui.button(dialog, CustomLanguage.translate("CANCEL_ID")).doClick());
		assertEquals(Arrays.asList("444455556666", "777788889999"), config().getConnectionList());
		assertEquals(Arrays.asList("Office", ""), config().getConnectionListDescr());
		assertEquals(2, J3PRemoteDesktop.mainframe.panelid.getTextFieldIdConn().getItemCount());
		assertEquals(2, table.getRowCount());
	}

	@Test
	void connectToIdPutsTheIdInTheMainWindowsPartnerField() {
		select("777788889999");
		edt(() -> Gui.button(dialog, CustomLanguage.translate("CONNECT_TOID")).doClick());
		assertEquals("777788889999", J3PRemoteDesktop.mainframe.panelid.getTextFieldIdConn().getSelectedItem());
		assertFalse(dialog.isDisplayable());
	}

	@Test
	void aDirectAddressIsSavedWithAnEmptyDescription() {
		edt(() -> {
			J3PRemoteDesktop.mainframe.setID("127.0.0.1");
			J3PRemoteDesktop.mainframe.Connetti();
		});
		open();
		assertEquals("127.0.0.1", table.getValueAt(3, 0));
		assertEquals("", table.getValueAt(3, 1));
	}

	@Test
	void withNothingSavedTheDialogShowsAnEmptyView() {
		config().setConnectionList(new ArrayList<String>());
		config().setConnectionListDescr(new ArrayList<String>());
		open();
		JScrollPane scroll = Gui.find(dialog.getContentPane(), JScrollPane.class, s -> true);
		assertTrue(scroll.getViewport().getView() instanceof JLabel);
	}
}
