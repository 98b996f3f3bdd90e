package com.j3p.jrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import unnamed.ConnectPanel;
import unnamed.ConnectionManager;
import unnamed.Gui;
import unnamed.IdPasswordPanel;
import unnamed.SavedState;
import unnamed.SessionOwner;
import unnamed.ServerConnector;
import unnamed.StatusMessageLabel;
import unnamed.ViewerFrame;
import unnamed.ViewerThread;

/** The applet in a window, as examples/AppletHost shows it, with the stand-in and a partner. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AppletTest {
	private static J3PRemoteDesktopApplet applet;
	private static Partner p;
	private static String id;
	private static String password;
	private final SessionOwner owner = new SessionOwner();

	@BeforeAll
	static void start() throws Exception {
		Gui.freshSettings();
		Gui.startRelay();
		edt(() -> {
			applet = new J3PRemoteDesktopApplet();
			JFrame frame = new JFrame("applet");
			frame.getContentPane().add(applet);
			frame.setSize(345, 520);
			frame.setVisible(true);
		});
		IdPasswordPanel ids = Gui.find(applet.getContentPane(), IdPasswordPanel.class, x -> true);
		id = ids.getTextFieldID().getText();
		password = ids.getTextFieldPWD().getText();
		p = new Partner("222233334444");
	}

	private static String status() {
		return Gui.get(() -> Gui.find(applet.getContentPane(), StatusMessageLabel.class, l -> l.getParent() == applet.getContentPane().getComponent(0)).getText());
	}

	private static void connectTo(String partner, String pwd) {
		ConnectPanel panel = Gui.find(applet.getContentPane(), ConnectPanel.class, x -> true);
		edt(() -> {
			panel.getTextFieldConnectID().setText(partner);
			panel.getTextFieldConnectPassword().setText(pwd);
		});
		new Thread(() -> edt(() -> Gui.button(panel, "Connect").doClick())).start();
	}

	@Test
	@Order(1)
	void theAppletRegistersWithTheIdTheServerKnows() {
		await("waiting", () -> CustomLanguage.translate("STATUS_WAIT").equals(status()), 15000);
		assertEquals(1, ConnectionManager.fetchRemoteDesktopId(id));
		assertEquals(4, password.length());
	}

	@Test
	@Order(2)
	void connectOpensAViewerOfThePartnerAndTheMistakesShowTheirErrors() throws Exception {
		connectTo(p.id, "pw12");
		SavedState request = p.next();
		assertEquals(1, request.tipo);
		assertEquals("PW12", request.serverSettings.password);
		ConnectionManager.respondToConnection(p.id, id, 0, request.serverSettings, request.layoutStyle);
		ServerConnector host = new ServerConnector(owner, request.layoutStyle.tunnelPort, false);
		host.start();
		await("the applet's viewer", () -> Gui.get(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof ViewerFrame && w.isShowing()) {
					return true;
				}
			}
			return false;
		}), 15000);
		host.connection.connected = false;

		connectTo(p.id, "bad");
		p.next();
		ConnectionManager.respondToConnection(p.id, id, -2, null, null);
		assertEquals(CustomLanguage.translate("ERROR_PWD"), Gui.answer("OK", 10000));

		connectTo(id, "x");
		assertEquals(CustomLanguage.translate("ERROR_SAMEID"), Gui.answer("OK", 5000));
	}

	@Test
	@Order(3)
	void aPartnerWithTheAppletsPasswordSeesTheAppletMachinesScreen() throws Exception {
		p.request(id, 1, password);
		SavedState answer = p.next();
		assertEquals(0, answer.tipo);
		ViewerThread viewer = new ViewerThread(owner, answer.layoutStyle.tunnelPort);
		viewer.start();
		await("the partner's viewer", () -> viewer.session != null && viewer.session.isShowing(), 15000);
		await("the status", () -> CustomLanguage.translate("STATUS_CONNESSO").equals(status()), 5000);
		edt(() -> viewer.session.dispatchEvent(new WindowEvent(viewer.session, WindowEvent.WINDOW_CLOSING)));
		await("the applet told the session ended", () -> !CustomLanguage.translate("STATUS_CONNESSO").equals(status()), 10000);
	}

	@Test
	@Order(4)
	void aPartnerOfAnotherVersionIsRefusedAndNoSessionStarts() throws Exception {
		p.request(id, 1, password, "4.0");
		assertEquals(-7, p.next().tipo, "the partner's version is older");
		assertNull(p.within(3), "no acceptance after the refusal");
		assertEquals(CustomLanguage.translate("STATUS_WAIT"), status());
	}
}
