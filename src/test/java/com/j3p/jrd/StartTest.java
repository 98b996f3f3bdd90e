package com.j3p.jrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuBar;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import unnamed.ConnectionPanel;
import unnamed.Gui;
import unnamed.StatusMessageLabel;
import unnamed.TrayController;
import unnamed.ViewerConnectionPanel;

/** The first start, behind the licence agreement, with no connection server reachable. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	@BeforeAll
	static void noServer() {
		Gui.trapExit();
		Gui.freshSettings();
		System.setProperty("jrd.server", "http://127.0.0.1:1/service");
	}

	@AfterAll
	static void end() {
		Gui.untrapExit();
	}

	@Test
	@Order(1)
	void decliningTheAgreementEndsTheProgram() {
		new Thread(() -> Gui.answerAgreement("I do not accept")).start();
		J3PRemoteDesktop.startApp(new String[0]);
		assertTrue(Gui.EXITS.contains(-120));
		assertNull(J3PRemoteDesktop.mainframe);
		assertFalse(TrayController.loadSettings().isLicensagree());
	}

	@Test
	@Order(2)
	void acceptingOpensTheMainWindowWhichRetriesTheServer() throws Exception {
		AtomicReference<String> text = new AtomicReference<String>();
		new Thread(() -> text.set(Gui.answerAgreement("I accept"))).start();
		J3PRemoteDesktop.startApp(new String[0]);
		J3PRemoteDesktop a = J3PRemoteDesktop.mainframe;
		await("the agreement answered", () -> text.get() != null, 5000);
		assertTrue(text.get().contains("LICENSE AGREEMENT"), "the licence text shows");
		assertTrue(TrayController.loadSettings().isLicensagree(), "the agreement is saved");
		assertTrue(a.isShowing());

		JMenuBar menus = a.getJMenuBar();
		assertEquals("File", menus.getMenu(0).getText());
		assertEquals("Configuration", menus.getMenu(1).getText());
		assertEquals("?", menus.getMenu(2).getText());
		assertTrue(a.panelid instanceof ConnectionPanel);
		assertTrue(a.panelid.getTextFieldId().isShowing() && a.panelid.getTextFieldIdConn().isShowing()
				&& a.panelid.getTextFieldpwd().isShowing() && a.panelid.getButtonConnetti().isShowing());

		String error = CustomLanguage.translate("STATUS_ERROTOOL");
		await("the error status", () -> a.getCurrentStatus() == -1
				&& Gui.find(a.getContentPane(), StatusMessageLabel.class, l -> error.equals(l.getText())) != null, 15000);
		Field retry = J3PRemoteDesktop.class.getDeclaredField("TimerFirstConnect");
		retry.setAccessible(true);
		Timer timer = (Timer) retry.get(a);
		assertTrue(timer.isRunning() && timer.isRepeats() && timer.getDelay() == 10000, "it tries again every 10 s");
	}

	@Test
	@Order(3)
	void theNextStartDoesNotAskAndSimplyTrueOpensTheReducedWindow() {
		Thread start = new Thread(() -> J3PRemoteDesktop.startApp(new String[] { "simply=true" }));
		start.start();
		await("the reduced window without the agreement", () -> !start.isAlive(), 10000);
		J3PRemoteDesktop reduced = J3PRemoteDesktop.mainframe;
		assertTrue(reduced.isShowing());
		assertTrue(reduced.panelid instanceof ViewerConnectionPanel);
		assertNull(reduced.getJMenuBar());
	}

	@Test
	@Order(4)
	void fileExitAndClosingTheWindowEndTheProgram() {
		J3PRemoteDesktop reduced = J3PRemoteDesktop.mainframe;
		assertNull(reduced.comunicator, "closed before its first try at the server");
		Gui.EXITS.clear();
		edt(() -> reduced.dispatchEvent(new WindowEvent(reduced, WindowEvent.WINDOW_CLOSING)));
		await("closing ends it", () -> Gui.EXITS.contains(0), 10000);

		Gui.EXITS.clear();
		J3PRemoteDesktop a = (J3PRemoteDesktop) Gui.get(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof J3PRemoteDesktop && ((J3PRemoteDesktop) w).getJMenuBar() != null) {
					return w;
				}
			}
			return null;
		});
		edt(() -> a.getJMenuBar().getMenu(0).getItem(0).doClick());
		await("File, Exit ends it", () -> Gui.EXITS.contains(0), 10000);
	}
}
