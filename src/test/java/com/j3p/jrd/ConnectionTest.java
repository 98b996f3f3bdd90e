package com.j3p.jrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import unnamed.AppInfo;
import unnamed.ConnectButton;
import unnamed.ConnectionManager;
import unnamed.ConnectionSettings;
import unnamed.Gui;
import unnamed.SavedState;
import unnamed.SessionOwner;
import unnamed.ServerConnector;
import unnamed.ViewerFrame;
import unnamed.ViewerThread;

/** Two clients and the stand-in: the desktop app A, and a partner P on the client's own ConnectionManager. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConnectionTest {
	private static J3PRemoteDesktop a;
	private static Partner p;
	private final SessionOwner owner = new SessionOwner();

	@BeforeAll
	static void start() throws Exception {
		Gui.trapExit();
		Gui.startRelay();
		a = Gui.startAccepted();
		await("A registered", () -> a.getCurrentStatus() == 0 && a.comunicator != null, 15000);
		p = new Partner("777788889999");
	}

	@AfterAll
	static void end() {
		Gui.untrapExit();
	}

	/** Types the partner's ID, as the drop-down takes it when the focus moves to Connect, and its password. */
	private static void connectTo(String id, String password) {
		edt(() -> {
			a.setID(id);
			a.panelid.getTextFieldpwd().setText(password);
		});
		new Thread(() -> edt(() -> a.panelid.getButtonConnetti().doClick())).start();
	}

	private static ViewerFrame showingViewer() {
		for (Window w : Window.getWindows()) {
			if (w instanceof ViewerFrame && w.isShowing()) {
				return (ViewerFrame) w;
			}
		}
		return null;
	}

	@Test
	@Order(1)
	void theClientRegistersAndFollowsTheServerGoingAndComing() throws Exception {
		StringBuilder spaced = new StringBuilder();
		for (int i = 0; i < a.localid.length(); i++) {
			spaced.append(i % 4 == 0 ? " " : "").append(a.localid.charAt(i));
		}
		assertEquals(spaced.toString(), a.panelid.getTextFieldId().getText());
		assertEquals(4, a.panelid.getTextFieldLocalPwd().length());
		assertEquals(1, ConnectionManager.fetchRemoteDesktopId(a.localid));

		Gui.stopRelay();
		await("the error status", () -> a.getCurrentStatus() == -1, 15000);
		long worst = 0;
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Gui.sleep(20)) {
			long asked = System.currentTimeMillis();
			edt(() -> { });
			worst = Math.max(worst, System.currentTimeMillis() - asked);
		}
		assertTrue(worst < 500, "the failing polls leave the Swing thread free, at worst it waited " + worst + " ms");
		Gui.startRelay();
		await("waiting again", () -> a.getCurrentStatus() == 0, 15000);
	}

	@Test
	@Order(2)
	void aViewsThePartnerWhoChecksThePasswordAndHostsOnTheTunnelPort() throws Exception {
		connectTo(p.id, "secret");
		SavedState request = p.next();
		assertEquals(1, request.tipo);
		assertEquals(a.localid, request.fromId);
		assertEquals("SECRET", request.serverSettings.password);
		ConnectionManager.respondToConnection(p.id, a.localid, 0, request.serverSettings, request.layoutStyle);
		ServerConnector host = new ServerConnector(owner, request.layoutStyle.tunnelPort, false);
		host.start();
		await("A's viewer", () -> showingViewer() != null && a.getCurrentStatus() == 2, 15000);
		assertTrue(AppInfoAccess.config().getConnectionList().contains(p.id), "the partner ID is saved");

		host.connection.connected = false;
		await("A waiting again", () -> showingViewer() == null && a.getCurrentStatus() == 0, 15000);
		assertEquals(-5, p.next().tipo);
	}

	@Test
	@Order(3)
	void withServerFromTheConnectMenuTheRolesSwap() throws Exception {
		ConnectButton button = a.panelid.getButtonConnetti();
		Field menuField = ConnectButton.class.getDeclaredField("menu");
		menuField.setAccessible(true);
		JPopupMenu menu = (JPopupMenu) menuField.get(button);
		AbstractButton server = (AbstractButton) menu.getComponent(1);
		edt(() -> {
			((JTextField) a.panelid.getTextFieldIdConn().getEditor().getEditorComponent()).setText(p.id);
			a.panelid.getTextFieldpwd().setText("secret");
		});
		new Thread(() -> edt(server::doClick)).start();
		SavedState request = p.next();
		assertEquals(2, request.tipo);
		ConnectionManager.respondToConnection(p.id, a.localid, 0, request.serverSettings, request.layoutStyle);
		ViewerThread viewer = new ViewerThread(owner, request.layoutStyle.tunnelPort);
		viewer.start();
		await("A hosts the partner's viewer", () -> a.server != null && a.server.connection.connected
				&& a.getCurrentStatus() == 2 && viewer.session != null, 15000);
		edt(() -> viewer.session.dispatchEvent(new java.awt.event.WindowEvent(viewer.session, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		await("A waiting again", () -> a.getCurrentStatus() == 0 && !a.server.connection.connected, 15000);

		Method viewerMode = button.getClass().getDeclaredMethod("setSelezionato", int.class);
		viewerMode.setAccessible(true);
		viewerMode.invoke(button, 1);
	}

	@Test
	@Order(4)
	void theMistakesTheClientChecks() throws Exception {
		connectTo(a.localid, "x");
		assertEquals(CustomLanguage.translate("ERROR_SAMEID"), Gui.answer("OK", 5000));

		connectTo("123412341234", "x");
		assertEquals(CustomLanguage.translate("ERROR_CONNECTION"), Gui.answer("OK", 10000));
		await("waiting", () -> a.getCurrentStatus() == 0, 5000);

		connectTo(p.id, "wrong");
		SavedState request = p.next();
		ConnectionManager.respondToConnection(p.id, a.localid, -2, null, null);
		assertEquals(CustomLanguage.translate("ERROR_PWD"), Gui.answer("OK", 10000));
		await("waiting", () -> a.getCurrentStatus() == 0, 5000);
		assertEquals("WRONG", request.serverSettings.password);
	}

	@Test
	@Order(5)
	void aDirectAddressReachesThePartnerRegisteredWithIt() throws Exception {
		String address = AppInfo.getInstance().getLocalIp();
		connectTo(address, "pw");
		SavedState request = p.next();
		assertEquals(1, request.tipo);
		assertEquals(a.localid, request.fromId);
		assertEquals(address, request.serverSettings.idConn);
		ConnectionManager.respondToConnection(p.id, a.localid, -2, null, null);
		assertEquals(CustomLanguage.translate("ERROR_PWD"), Gui.answer("OK", 10000));
		await("waiting", () -> a.getCurrentStatus() == 0, 5000);
	}

	@Test
	@Order(6)
	void asTheHostAChecksThePasswordOrTheFixedOneAndAnswers() throws Exception {
		p.request(a.localid, 1, "bad");
		assertEquals(-2, p.next().tipo);

		p.request(a.localid, 1, a.panelid.getTextFieldLocalPwd());
		SavedState answer = p.next();
		assertEquals(0, answer.tipo);
		ViewerThread viewer = new ViewerThread(owner, answer.layoutStyle.tunnelPort);
		viewer.start();
		await("A hosts", () -> a.server.connection.connected && a.getCurrentStatus() == 2 && viewer.session != null, 15000);
		edt(() -> a.OnfineConnessionePressed());
		await("the viewer closed by A's end-connection button", () -> owner.viewerStops.get() == 1, 15000);
		await("A waiting", () -> a.getCurrentStatus() == 0, 5000);

		AppInfoAccess.config().setPassword("FIXED123");
		p.request(a.localid, 1, "FIXED123");
		SavedState fixed = p.next();
		assertEquals(0, fixed.tipo, "the fixed password is accepted too");
		a.OnfineConnessionePressed();
	}

	@Test
	@Order(7)
	void aLiveIdCanNotRegisterAgainUntilExitSendsClientclose() {
		ConnectionManager second = new ConnectionManager(a.localid, new ConnectionSettings());
		second.refreshStatus();
		assertEquals(ConnectionManager.STATUS_INVALID_LICENSE, second.status, "-6: already connected");
		AbstractButton exit = Gui.find(a.getJMenuBar(), javax.swing.JMenu.class, m -> true).getItem(0);
		edt(exit::doClick);
		await("the program ends", () -> Gui.EXITS.contains(0), 10000);
		assertEquals(0, ConnectionManager.fetchRemoteDesktopId(a.localid));
		second.refreshStatus();
		assertEquals(ConnectionManager.STATUS_OK, second.status);
	}
}
