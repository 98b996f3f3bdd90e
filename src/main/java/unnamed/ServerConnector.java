package unnamed;

import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The host side of a session: shares this computer's screen with the partner's viewer
 * through the tunnel, and answers the protocol that ViewerFrame and the file transfer speak.
 */
public final class ServerConnector extends Thread {

	/** The state of the tunnel connection, which the owner reads and clears. */
	public static final class Connection {
		/** true while the session is up; clearing it closes the session */
		public volatile boolean connected;
		/** true once the end of the session has been told to the owner */
		public volatile boolean lostNotified;
		Socket socket;
	}

	private static final byte[] GREETING = { 'J', 'R', 'D' };

	public final Connection connection = new Connection();
	private final ConnectionCallback owner;
	private final LocalFileUtility files = new LocalFileUtility();
	private final ClipboardMonitor clipboard = new ClipboardMonitor();
	private Robot robot;
	private Rectangle screen;
	private byte[] sent;
	private DataInputStream in;
	private DataOutputStream out;
	private Download download;

	public ServerConnector(ConnectionCallback owner, int port, boolean isMobile) {
		super("Server connector");
		setDaemon(true);
		this.owner = owner;
		try {
			connection.socket = SocketFactory.openSocket(AppInfo.tunnelHost(AppInfo.IPTUNNEL), port, isMobile);
			connection.connected = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		if (!connection.connected) {
			return;
		}
		Thread watcher = new Thread("Server connector watch") {
			@Override
			public void run() {
				while (connection.connected) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						break;
					}
				}
				close();
			}
		};
		watcher.setDaemon(true);
		watcher.start();
		try {
			session();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
			if (connection.connected) {
				connection.connected = false;
				connection.lostNotified = true;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						owner.onServerStop();
					}
				});
			}
		}
	}

	private void close() {
		try {
			connection.socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void session() throws Exception {
		OutputStream rawOut = connection.socket.getOutputStream();
		InputStream rawIn = connection.socket.getInputStream();
		rawOut.write(GREETING);
		rawOut.flush();
		DataInputStream handshake = new DataInputStream(rawIn);
		handshake.readShort();
		handshake.readShort();
		in = new DataInputStream(new InflatingInputStream(rawIn));
		out = new DataOutputStream(new DeflatingOutputStream(rawOut));
		robot = new Robot();
		screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().getBounds();
		sent = new byte[screen.width * screen.height];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				owner.serverConnected();
			}
		});
		synchronized (out) {
			out.write(2);
			out.writeInt(screen.width);
			out.writeInt(screen.height);
			out.flush();
		}
		int command;
		while ((command = in.read()) != -1) {
			switch (command) {
			case 1: // the viewer's password, when it has one
				in.readUTF();
				break;
			case 6:
				int px = in.readInt();
				int py = in.readInt();
				input(new Runnable() {
					public void run() {
						robot.mouseMove(px, py);
					}
				});
				sendFrame();
				break;
			case 3:
				sendFrame();
				break;
			case 7:
			case 8:
				int bx = in.readInt();
				int by = in.readInt();
				int mask = in.readInt();
				boolean press = command == 7;
				input(new Runnable() {
					public void run() {
						robot.mouseMove(bx, by);
					}
				});
				input(new Runnable() {
					public void run() {
						if (press) {
							robot.mousePress(mask);
						} else {
							robot.mouseRelease(mask);
						}
					}
				});
				break;
			case 9:
				int wx = in.readInt();
				int wy = in.readInt();
				int rotation = in.readInt();
				input(new Runnable() {
					public void run() {
						robot.mouseMove(wx, wy);
					}
				});
				input(new Runnable() {
					public void run() {
						robot.mouseWheel(rotation);
					}
				});
				break;
			case 10:
				int pressed = in.readInt();
				input(new Runnable() {
					public void run() {
						robot.keyPress(pressed);
					}
				});
				break;
			case 11:
				int released = in.readInt();
				input(new Runnable() {
					public void run() {
						robot.keyRelease(released);
					}
				});
				break;
			case 12:
				int typed = in.readInt();
				input(new Runnable() {
					public void run() {
						robot.keyPress(typed);
						robot.keyRelease(typed);
					}
				});
				break;
			case 2:
				in.readBoolean();
				ctrlAltDel();
				break;
			case 4: // show or hide the desktop: nothing to do here
				in.readBoolean();
				break;
			case 13:
				String text = in.readUTF();
				input(new Runnable() {
					public void run() {
						clipboard.setText(text);
					}
				});
				break;
			case 15:
				endDownload();
				listDirectory(in.readUTF());
				break;
			case 18:
				endDownload();
				startDownload(in.readUTF());
				break;
			case 20:
				endDownload();
				receiveFile(in.readUTF(), in.readInt());
				break;
			case 22: // cancel: a transfer that has already ended ignores it
				Download current = download;
				if (current != null) {
					current.cancelled = true;
				}
				break;
			default:
				throw new IOException("Protocol Error: " + command);
			}
		}
	}

	/** Carries out one input on this computer; one it can't (a key it can't press) is skipped. */
	private static void input(Runnable action) {
		try {
			action.run();
		} catch (RuntimeException e) {
			System.out.println("Input skipped: " + e);
		}
	}

	private void ctrlAltDel() {
		int[] keys = { KeyEvent.VK_CONTROL, KeyEvent.VK_ALT, KeyEvent.VK_DELETE };
		for (int key : keys) {
			input(new Runnable() {
				public void run() {
					robot.keyPress(key);
				}
			});
		}
		for (int i = keys.length - 1; i >= 0; i--) {
			int key = keys[i];
			input(new Runnable() {
				public void run() {
					robot.keyRelease(key);
				}
			});
		}
	}

	/**
	 * Answers a frame request: the runs of the asked part of the screen that changed since the
	 * last frame, each as its length, its offset in the screen's byte array and the pixels.
	 */
	private void sendFrame() throws IOException {
		Rectangle part = new Rectangle(in.readInt(), in.readInt(), in.readInt(), in.readInt())
				.intersection(new Rectangle(0, 0, screen.width, screen.height));
		byte[] pixels = new byte[0];
		if (!part.isEmpty()) {
			BufferedImage indexed = new BufferedImage(part.width, part.height, BufferedImage.TYPE_BYTE_INDEXED);
			Graphics g = indexed.getGraphics();
			g.drawImage(robot.createScreenCapture(new Rectangle(screen.x + part.x, screen.y + part.y,
					part.width, part.height)), 0, 0, null);
			g.dispose();
			pixels = ((DataBufferByte) indexed.getRaster().getDataBuffer()).getData();
		}
		synchronized (out) {
			out.write(3);
			for (int row = 0; row < part.height && !part.isEmpty(); row++) {
				int src = row * part.width;
				int dst = (part.y + row) * screen.width + part.x;
				int first = 0;
				while (first < part.width && pixels[src + first] == sent[dst + first]) {
					first++;
				}
				if (first == part.width) {
					continue;
				}
				int last = part.width - 1;
				while (pixels[src + last] == sent[dst + last]) {
					last--;
				}
				int length = last - first + 1;
				out.writeInt(length);
				out.writeInt(dst + first);
				out.write(pixels, src + first, length);
				System.arraycopy(pixels, src + first, sent, dst + first, length);
			}
			out.writeInt(0);
			out.flush();
		}
	}

	private void listDirectory(String path) throws IOException {
		try {
			@SuppressWarnings("unchecked")
			List<FileEntry> entries = files.changeDirectory(path);
			synchronized (out) {
				out.write(15);
				out.writeUTF(files.getCurrentPath());
				out.writeInt(entries.size());
				for (FileEntry entry : entries) {
					out.write(16);
					out.writeUTF(entry.name);
					out.writeInt(entry.size);
					out.writeLong(entry.lastModified);
					out.writeBoolean(entry.directory);
				}
				out.write(17);
				out.flush();
			}
		} catch (IOException e) {
			answerError(e);
		}
	}

	/** Tells the viewer of a failure: 0 and the message. */
	private void answerError(IOException e) {
		synchronized (out) {
			TrayController.writeError(out, e);
		}
	}

	private void startDownload(String name) {
		FileInputStream file;
		try {
			file = new FileInputStream(new File(files.currentDir, name));
		} catch (IOException e) {
			answerError(e);
			return;
		}
		download = new Download(file);
		download.start();
	}

	private void endDownload() throws InterruptedException {
		if (download != null) {
			download.join();
			download = null;
		}
	}

	private void receiveFile(String name, int size) throws IOException {
		FileOutputStream file;
		try {
			file = new FileOutputStream(new File(files.currentDir, name));
		} catch (IOException e) {
			answerError(e);
			return;
		}
		try {
			synchronized (out) {
				out.write(20);
				out.flush();
			}
			byte[] buffer = new byte[8192];
			while (true) {
				int code = in.read();
				if (code != 21) {
					throw new IOException("Protocol Error: " + code);
				}
				int length = in.readInt();
				if (length == -1) {
					break;
				}
				while (length > 0) {
					int n = in.read(buffer, 0, Math.min(length, buffer.length));
					if (n < 0) {
						throw new IOException("Connection closed during the upload");
					}
					file.write(buffer, 0, n);
					length -= n;
				}
			}
		} finally {
			file.close();
		}
	}

	/** Sends a file to the viewer in chunks, until its end or until the viewer cancels. */
	private final class Download extends Thread {
		private final FileInputStream file;
		volatile boolean cancelled;

		Download(FileInputStream file) {
			super("Server connector download");
			setDaemon(true);
			this.file = file;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[8192];
			try {
				synchronized (out) {
					out.write(18);
					out.flush();
				}
				int n;
				while (!cancelled && (n = readChunk(buffer)) != -1) {
					synchronized (out) {
						out.write(19);
						out.writeInt(n);
						out.write(buffer, 0, n);
						out.flush();
					}
				}
				synchronized (out) {
					out.write(19);
					out.writeInt(-1);
					out.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					file.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}

		/** The next chunk of the file; one that fails to read is told to the viewer, and ends the download. */
		private int readChunk(byte[] buffer) {
			try {
				return file.read(buffer);
			} catch (IOException e) {
				e.printStackTrace();
				answerError(e);
				return -1;
			}
		}
	}
}
