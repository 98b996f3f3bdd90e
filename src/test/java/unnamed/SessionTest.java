package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;


/** The session's jobs: screen, input, clipboard, its end, and the viewer's toolbar and options. */
class SessionTest extends SessionBase {

	@Test
	void theViewerShowsTheHostScreenAndFollowsItsChanges() {
		await("red on the viewer", () -> remoteRgb(20, 80) == 0xff0000, 10000);
		edt(() -> probePanel.setBackground(Color.BLUE));
		await("blue on the viewer", () -> remoteRgb(20, 80) == 0x0000ff, 10000);
	}

	private RemoteViewerViewport viewport() {
		return ViewerFrame.getDesignerViewPort(viewer);
	}

	private void pressAt(int x, int y) {
		RemoteViewerViewport vp = viewport();
		long now = System.currentTimeMillis();
		vp.mousePressed(new MouseEvent(vp, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		vp.mouseReleased(new MouseEvent(vp, MouseEvent.MOUSE_RELEASED, now, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** The viewer's window takes the focus as it shows: a click on the probe before that loses the focus to it again. */
	private void viewerFocused() {
		await("the viewer's window focused", () -> viewer.isFocused(), 5000);
	}

	private void type(int keyCode) {
		viewport().keyPress(new KeyEvent(viewport(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void mouseWheelAndKeysInTheViewerActOnTheHost() {
		viewerFocused();
		RemoteViewerViewport vp = viewport();
		vp.mouseMoved(new MouseEvent(vp, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 80, 60, 0, false));
		await("the pointer moved on the host", () -> {
			java.awt.Point p = java.awt.MouseInfo.getPointerInfo().getLocation();
			return p.x == 80 && p.y == 60;
		}, 5000);
		pressAt(80, 60);
		await("the click", () -> events.contains("press 1 80,60") && events.contains("release 1"), 5000);
		vp.mouseWheelMoved(new MouseWheelEvent(vp, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 80, 60, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		await("the wheel", () -> events.contains("wheel 1"), 5000);
		await("the focus on the probe", () -> probeField.isFocusOwner(), 5000);
		type(KeyEvent.VK_A);
		type(60000); // a key the host can't press is skipped, and the session goes on
		type(KeyEvent.VK_B);
		await("the typing", () -> "ab".equals(probeField.getText()), 5000);
	}

	@Test
	void theClipboardOptionDecidesWhetherCopiedTextReachesTheHost() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		AtomicInteger lost = new AtomicInteger();
		viewer.setClipboardTransfer(false);
		clipboard.setContents(new StringSelection("kept " + System.nanoTime()), (c, t) -> lost.incrementAndGet());
		Gui.sleep(2000);
		assertEquals(0, lost.get(), "with the option off the host leaves the clipboard alone");

		viewer.setClipboardTransfer(true);
		String text = "sent " + System.nanoTime();
		AtomicInteger taken = new AtomicInteger();
		clipboard.setContents(new StringSelection(text), (c, t) -> taken.incrementAndGet());
		await("the host puts the text on its clipboard", () -> taken.get() == 1, 5000);
		assertEquals(text, clipboard.getData(DataFlavor.stringFlavor));
	}

	@Test
	void closingTheViewerEndsTheHostSessionOnce() {
		edt(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
		await("the host told once", () -> hostOwner.serverStops.get() == 1, 10000);
		assertFalse(host.connection.connected);
		await("the viewer's owner told", () -> viewerOwner.viewerStops.get() == 1, 5000);
		Gui.sleep(1000);
		assertEquals(1, hostOwner.serverStops.get());
	}

	private AbstractButton toolbarButton(String text) {
		return Gui.button(viewer.toolbar, text);
	}

	@Test
	void theToolbarShowsAtOpenAndAtTheTopEdgeAndStaysWhileTheMouseIsOnIt() {
		assertTrue(viewer.toolbar.isVisible(), "shown when the viewer opens");
		await("hidden after a moment", () -> !viewer.toolbar.isVisible(), 10000);
		GripperSeparator top = Gui.find(viewer.getContentPane(), GripperSeparator.class, g -> true);
		edt(() -> top.dispatchEvent(new MouseEvent(top, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 1, 0, false)));
		assertTrue(viewer.toolbar.isVisible(), "shown at the top edge");
		AbstractButton viewOnly = toolbarButton("View only");
		edt(() -> {
			top.dispatchEvent(new MouseEvent(top, MouseEvent.MOUSE_EXITED, 0, 0, 5, 1, 0, false));
			viewOnly.dispatchEvent(new MouseEvent(viewOnly, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		});
		Gui.sleep(1000);
		assertTrue(viewer.toolbar.isVisible(), "stays while the mouse is on it");
		edt(() -> viewOnly.doClick());
		await("its control acts", () -> viewer.isViewOnly(), 2000);
	}

	@Test
	void fitToWindowScalesThePictureAndThePointer() {
		AbstractButton fit = toolbarButton("Fit to window");
		edt(() -> fit.doClick());
		await("fitted", () -> viewer.getScreenZoom() == 1, 2000);
		await("the picture scaled down to the window", () -> {
			ViewerFrame.calcoloScalaScreen(viewer);
			return ViewerFrame.getCurrentScreenScaleX(viewer) < ViewerFrame.getCurrentScreenScaleY(viewer);
		}, 5000);
		int scaleY = ViewerFrame.getCurrentScreenScaleY(viewer);
		int scaleX = ViewerFrame.getCurrentScreenScaleX(viewer);
		pressAt(80 * scaleX / scaleY + 1, 60 * scaleX / scaleY + 1);
		await("the click at the scaled place", () -> events.stream().anyMatch(e -> e.startsWith("press 1 8")), 5000);

		edt(() -> fit.doClick());
		await("full size", () -> viewer.getScreenZoom() == 0, 2000);
		assertEquals(ViewerFrame.getRemoteScreenWidth(viewer), viewport().getPreferredSize().width);
	}

	@Test
	void viewOnlyStopsTheMouseAndKeysUntilItIsTurnedOff() {
		viewer.setViewOnly(true);
		pressAt(80, 60);
		type(KeyEvent.VK_A);
		Gui.sleep(1500);
		assertTrue(events.isEmpty(), "nothing reached the host: " + events);
		viewer.setViewOnly(false);
		pressAt(80, 60);
		await("the click again", () -> events.contains("press 1 80,60"), 5000);
	}

	@Test
	void ctrlAltDelReachesTheHostAsThoseKeys() {
		viewerFocused();
		pressAt(80, 60);
		await("the focus on the probe", () -> probeField.isFocusOwner(), 5000);
		viewer.sendCtrlAltCanc();
		await("ctrl, alt, del", () -> events.contains("key " + KeyEvent.VK_CONTROL)
				&& events.contains("key " + KeyEvent.VK_ALT) && events.contains("key " + KeyEvent.VK_DELETE), 5000);
	}
}
