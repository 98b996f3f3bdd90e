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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import relay.RelayServer;

/** A views B over the stand-in's tunnel: ServerConnector on B's side, ViewerThread and ViewerFrame on A's. */
abstract class SessionBase {

	/** One side's owner, counting what the session tells it. */
	static final class Owner implements ConnectionCallback {
		final AtomicInteger serverConnected = new AtomicInteger();
		final AtomicInteger viewerConnected = new AtomicInteger();
		final AtomicInteger serverStops = new AtomicInteger();
		final AtomicInteger viewerStops = new AtomicInteger();

		public void connectionToServerLOST() {
		}

		public void setStautsConnessione(int status) {
		}

		public void connectionEnd() {
		}

		public boolean isConnected() {
			return true;
		}

		public void viewerConnected() {
			viewerConnected.incrementAndGet();
		}

		public void serverConnected() {
			serverConnected.incrementAndGet();
		}

		public void onServerStop() {
			serverStops.incrementAndGet();
		}

		public void onViewerStop() {
			viewerStops.incrementAndGet();
		}
	}

	final Owner hostOwner = new Owner();
	final Owner viewerOwner = new Owner();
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
