package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static unnamed.Gui.await;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import relay.RelayServer;

/** The viewer against a host on the stand-in's tunnel that sends what ServerConnector never does, and a failed handshake. */
class ViewerTest {
	private final SessionOwner owner = new SessionOwner();

	@BeforeAll
	static void tunnelOnThisMachine() {
		System.setProperty("jrd.tunnel", "127.0.0.1");
	}

	/** Joins the tunnel as the host: greets the viewer and takes its handshake. */
	private static Socket host(int port) throws IOException {
		Socket socket = SocketFactory.openSocket("127.0.0.1", port, false);
		socket.setSoTimeout(10000);
		socket.getOutputStream().write(new byte[] { 'J', 'R', 'D' });
		socket.getOutputStream().flush();
		new DataInputStream(socket.getInputStream()).readFully(new byte[4]);
		return socket;
	}

	private ViewerThread viewer(int port) {
		ViewerThread viewer = new ViewerThread(owner, port);
		viewer.start();
		return viewer;
	}

	@Test
	void aHostThatGoesAwayBeforeItsFirstMessageEndsTheViewer() throws Exception {
		int port = RelayServer.openTunnel();
		viewer(port);
		host(port).close();
		await("the viewer's owner told the session ended", () -> owner.viewerStops.get() == 1, 10000);
	}

	@Test
	void clipboardTextFromTheHostReachesTheClipboardAndTheSessionGoesOn() throws Exception {
		int port = RelayServer.openTunnel();
		ViewerThread viewer = viewer(port);
		Socket host = host(port);
		DataOutputStream out = new DataOutputStream(new DeflatingOutputStream(host.getOutputStream()));
		DataInputStream in = new DataInputStream(new InflatingInputStream(host.getInputStream()));
		String text = "from the host " + System.nanoTime();
		out.write(13);
		out.writeUTF(text);
		out.write(2);
		out.writeInt(64);
		out.writeInt(48);
		out.flush();
		if (in.read() == 6) { // the pointer, then the part of the screen asked for
			in.readInt();
			in.readInt();
		}
		for (int i = 0; i < 4; i++) {
			in.readInt();
		}
		out.write(3);
		out.writeInt(0);
		out.flush();
		await("the screen after the clipboard", () -> viewer.session != null && ViewerFrame.getRemoteScreenWidth(viewer.session) == 64, 10000);
		assertEquals(text, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		assertEquals(0, owner.viewerStops.get());
		host.close();
	}

	@Test
	void aHandshakeThatFailsReachesTheViewerThreadInsteadOfOpeningAWindow() throws Exception {
		Socket closed = new Socket();
		closed.close();
		assertThrows(IOException.class, () -> new ViewerFrame(closed, null, false, owner));
	}
}
