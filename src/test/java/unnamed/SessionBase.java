package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;
import static unnamed.Gui.edt;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import relay.RelayServer;

/** A views B over the stand-in's tunnel: ServerConnector on B's side, ViewerThread and ViewerFrame on A's. */
abstract class SessionBase {

	final SessionOwner hostOwner = new SessionOwner();
	final SessionOwner viewerOwner = new SessionOwner();
	final List<String> events = new CopyOnWriteArrayList<String>();
	ServerConnector host;
	ViewerFrame viewer;
	JFrame probe;
	JPanel probePanel;
	JTextField probeField;

	@BeforeAll
	static void tunnelOnThisMachine() {
		System.setProperty("jrd.tunnel", "127.0.0.1");
	}

	@BeforeEach
	void session() throws Exception {
		edt(() -> {
			probe = new JFrame("probe");
			probe.setUndecorated(true);
			probePanel = new JPanel(null);
			probePanel.setBackground(Color.RED);
			probeField = new JTextField();
			probeField.setBounds(40, 40, 100, 24);
			probePanel.add(probeField);
			MouseAdapter mouse = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					events.add("press " + e.getButton() + " " + e.getXOnScreen() + "," + e.getYOnScreen());
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					events.add("release " + e.getButton());
				}

				@Override
				public void mouseWheelMoved(MouseWheelEvent e) {
					events.add("wheel " + e.getWheelRotation());
				}
			};
			probeField.addMouseListener(mouse);
			probeField.addMouseWheelListener(mouse);
			probeField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					events.add("key " + e.getKeyCode());
				}
			});
			probe.setContentPane(probePanel);
			probe.setBounds(10, 10, 200, 100);
			probe.setVisible(true);
		});
		int port = RelayServer.openTunnel();
		host = new ServerConnector(hostOwner, port, false);
		assertTrue(host.connection.connected);
		host.start();
		ViewerThread thread = new ViewerThread(viewerOwner, port);
		thread.start();
		await("the viewer", () -> thread.session != null && thread.session.isShowing()
				&& ViewerFrame.getBufferedImage(thread.session) != null, 15000);
		viewer = thread.session;
		await("the host told of the viewer", () -> hostOwner.serverConnected.get() == 1, 5000);
	}

	@AfterEach
	void end() {
		host.connection.connected = false;
		edt(() -> {
			probe.dispose();
			viewer.dispose();
		});
	}

	int remoteRgb(int x, int y) {
		BufferedImage image = ViewerFrame.getBufferedImage(viewer);
		return image.getRGB(x, y) & 0xffffff;
	}
}
