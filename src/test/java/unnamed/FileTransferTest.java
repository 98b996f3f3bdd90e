package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The file transfer window of a live session, against ServerConnector's file side. */
class FileTransferTest extends SessionBase {
	private final File localDir = new File("ft/local").getAbsoluteFile();
	private final File remoteDir = new File("ft/remote").getAbsoluteFile();
	private FileTransferFrame frame;
	private FileTablePanel local;
	private FileTablePanel remote;

	@BeforeEach
	void openTheWindow() throws IOException {
		deleteTree(new File("ft"));
		assertTrue(localDir.mkdirs() && remoteDir.mkdirs());
		Files.write(new File(localDir, "a.txt").toPath(), "from A".getBytes());
		Files.write(new File(remoteDir, "b.txt").toPath(), "from B".getBytes());
		edt(() -> viewer.showFileTransfer());
		frame = viewer.getFileTrasferFrame();
		local = FileTransferFrame.getpanelFileViewerLocal(frame);
		remote = FileTransferFrame.getpanelFileViewerRemote(frame);
		await("both sides listed", () -> listed(local, "ft") && listed(remote, "ft"), 10000);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	private static boolean listed(FileTablePanel panel, String name) {
		return panel.getListaFiles().stream().anyMatch(e -> e.name.equals(name));
	}

	private static int row(FileTablePanel panel, String name) {
		for (int i = 0; i < panel.getListaFiles().size(); i++) {
			if (panel.getListaFiles().get(i).name.equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static void open(FileTablePanel panel, String name, String expected) {
		JTable table = Gui.find(panel, JTable.class, t -> true);
		edt(() -> {
			Rectangle cell = table.getCellRect(row(panel, name), 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		if (expected != null) {
			await(expected + " listed after opening " + name, () -> listed(panel, expected), 10000);
		}
	}

	private static void select(FileTablePanel panel, String name) {
		JTable table = Gui.find(panel, JTable.class, t -> true);
		edt(() -> table.setRowSelectionInterval(row(panel, name), row(panel, name)));
	}

	private void intoTheTestDirectories() {
		open(local, "ft", "local");
		open(local, "local", "a.txt");
		open(remote, "ft", "remote");
		open(remote, "remote", "b.txt");
	}

	private void awaitFree() {
		await("the window free again", () -> Gui.get(() -> FileTransferFrame.getSendButton(frame).isEnabled()), 30000);
	}

	@Test
	void itOpensInPlaceOfTheViewerWithBothWorkingDirectories() {
		await("the viewer hidden", () -> frame.isShowing() && !viewer.isShowing(), 5000);
		String here = new File(".").getAbsoluteFile().getParentFile().getPath();
		assertEquals(here, new LocalFileUtility().getCurrentPath());
		JTable table = Gui.find(local, JTable.class, t -> true);
		int row = row(local, "ft");
		assertEquals("ft", table.getValueAt(row, 0));
		assertTrue(String.valueOf(table.getValueAt(row, 2)).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
		assertEquals(local.getListaFiles().size(), remote.getListaFiles().size(), "both sides start in the same directory here");
	}

	@Test
	void bothSidesMoveThroughDirectoriesUpToTheRootsAndBack() {
		for (FileTablePanel panel : new FileTablePanel[] { local, remote }) {
			open(panel, "ft", "remote");
			open(panel, "..", "ft");
			javax.swing.JLabel path = Gui.find(panel, javax.swing.JLabel.class, l -> true);
			for (int i = 0; i < 20 && !Gui.get(path::getText).isBlank(); i++) {
				String before = Gui.get(path::getText);
				open(panel, "..", null);
				await("the parent listed", () -> !Gui.get(path::getText).equals(before), 5000);
			}
			assertTrue(listed(panel, "/"), "the roots are listed");
			open(panel, "/", "tmp");
		}
	}

	@Test
	void filesGoBothWaysWholeAndAreListedAtOnce() throws IOException {
		intoTheTestDirectories();
		select(local, "a.txt");
		edt(() -> FileTransferFrame.getSendButton(frame).doClick());
		await("a.txt on B", () -> listed(remote, "a.txt"), 10000);
		awaitFree();
		assertArrayEquals("from A".getBytes(), Files.readAllBytes(new File(remoteDir, "a.txt").toPath()));

		select(remote, "b.txt");
		edt(() -> FileTransferFrame.getReceiveButton(frame).doClick());
		await("b.txt on A", () -> listed(local, "b.txt"), 10000);
		awaitFree();
		assertArrayEquals("from B".getBytes(), Files.readAllBytes(new File(localDir, "b.txt").toPath()));
	}

	@Test
	void aFileThatVanishedOnTheHostShowsTheHostsError() {
		intoTheTestDirectories();
		new File(remoteDir, "b.txt").delete();
		select(remote, "b.txt");
		edt(() -> FileTransferFrame.getReceiveButton(frame).doClick());
		assertTrue(Gui.answer("OK", 10000).contains("b.txt"), "the host's own message");
		awaitFree();
		assertTrue(!new File(localDir, "b.txt").exists());
	}

	@Test
	void anExistingNameAsksBeforeOverwritingAndNoLeavesTheFileAlone() throws IOException {
		Files.write(new File(remoteDir, "a.txt").toPath(), "B's own".getBytes());
		intoTheTestDirectories();
		select(local, "a.txt");
		new Thread(() -> edt(() -> FileTransferFrame.getSendButton(frame).doClick())).start();
		assertTrue(Gui.answer("No", 5000).contains("overriden on the remote host"));
		Gui.sleep(1000);
		assertArrayEquals("B's own".getBytes(), Files.readAllBytes(new File(remoteDir, "a.txt").toPath()));
	}

	@Test
	void cancelStopsALargeDownloadAndLeavesNoPartialFile() throws IOException {
		byte[] big = new byte[64 * 1024 * 1024];
		new Random(1).nextBytes(big);
		Files.write(new File(remoteDir, "big.bin").toPath(), big);
		intoTheTestDirectories();
		open(remote, "..", "remote");
		open(remote, "remote", "big.bin");
		select(remote, "big.bin");
		File partial = new File(localDir, "big.bin");
		edt(() -> FileTransferFrame.getReceiveButton(frame).doClick());
		await("the download under way", () -> partial.length() > 0, 10000);
		edt(() -> frame.commandPanel.getButtonCancel().doClick());
		awaitFree();
		assertFalse(partial.exists(), "no partial file");
		assertFalse(listed(local, "big.bin"));
	}

	@Test
	void refreshReadsBothSidesAgainAndClosingReturnsToTheLiveScreen() throws IOException {
		intoTheTestDirectories();
		Files.write(new File(remoteDir, "new.txt").toPath(), "new".getBytes());
		Files.write(new File(localDir, "new-local.txt").toPath(), "new".getBytes());
		edt(() -> FileTransferFrame.getRefreshButton(frame).doClick());
		await("both sides read again", () -> listed(remote, "new.txt") && listed(local, "new-local.txt"), 10000);

		edt(() -> frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		await("the viewer back", () -> viewer.isShowing() && !frame.isDisplayable(), 5000);
		edt(() -> probePanel.setBackground(java.awt.Color.GREEN));
		await("the live screen again", () -> remoteRgb(20, 80) == 0x00ff00, 10000);
	}
}
