/*
 * Keeps a client registered with a relay server through HTTP requests to the comunicator
 * endpoints, and ValueReader decodes each reply into an object, integer or date. A Swing timer
 * drives a poll loop: each tick starts a worker thread that stops the timer, asks the server for a
 * pending SavedState, passes any message to the registered listeners, and then restarts the timer.
 * refreshStatus and startConnection turn a server reply into the status field, and the
 * first-connection reply also fills publicIp. The static helpers answer requests, verify licenses,
 * and fetch dates or ids without touching instance state. Failures are printed and become null,
 * false or a lost-connection notice.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Timer;

public final class ConnectionManager {
	/**
	 * Status codes stored in status: refreshStatus can set any of the four, while startConnection
	 * sets only OK, FAILED or UNREACHABLE.
	 */
	public static int STATUS_FAILED = 1;
	public static int STATUS_OK = 2;
	public static int STATUS_INVALID_LICENSE = 3;
	public static int STATUS_UNREACHABLE = -99;
	/** base address of the connection server: the system property jrd.server, else the one the product names */
	static final String SERVER = System.getProperty("jrd.server", "http://www.relay-server.example/service");

	public ConnectionManager(String p_clientid, ConnectionSettings config) {
		clientId = "";
		publicIp = "";
		lostNotified = false;
		listeners = new ArrayList<MessageRequestListener>();
		clientId = p_clientid;
		this.config = config;
		// Each tick runs the blocking request on a fresh thread, so a wait of up to 5 s to connect
		// plus 5 s to read stays off the Swing event thread.
		timer = new Timer(2000, new ActionListener() {

			public final void actionPerformed(ActionEvent actionevent) {
				new Thread(new Runnable() {

					public final void run() {
						// Stopping first keeps later ticks from starting another poll while this
						// one waits. The start at the end re-arms the timer with its initial
						// delay, so the next poll comes about 2 s after this one ends, or about 3
						// s after a failure because of the extra one-second sleep.
						timer.stop();
						try {
							String s = SERVER + "/comunicator";
							// clientwait is 2 while AppInfo reports a connection and 1 otherwise.
							if (AppInfo.getInstance().isConnected())
								s += "?clientwait=2";
							else
								s += "?clientwait=1";
							s += "&id=" + clientId;
							s += "&iplocal=" + AppInfo.getInstance().getLocalIp();
							s += "&port=" + config.getPort();
							java.net.URL url = new URL(s);
							java.net.URLConnection urlconnection = url.openConnection();
							urlconnection.setConnectTimeout(5000);
							urlconnection.setReadTimeout(5000);
							ValueReader inputtransmitted = new ValueReader(urlconnection.getInputStream());
							SavedState msg;
							try {
								// The finally closes the stream even when decoding throws, and the
								// exception then reaches the outer catch.
								msg = (SavedState) inputtransmitted.readObject();
							} finally {
								inputtransmitted.input.close();
							}
							if (msg != null)
								notifyListeners(msg);
							// A successful poll while the main frame reports status -1 sets it to
							// 0 and calls connectionEnd there.
							if ((J3PRemoteDesktop.mainframe != null)
									&& (J3PRemoteDesktop.mainframe.getCurrentStatus() == -1)) {
								J3PRemoteDesktop.mainframe.setStautsConnessione(0);
								J3PRemoteDesktop.mainframe.connectionEnd();
							}
							// Clearing the flag after a success lets the next failure report the
							// loss again.
							lostNotified = false;
						} catch (Exception exception1) {
							System.out.println("Errore connessione server");
							exception1.printStackTrace();
							// Only the first failure in a row calls connectionToServerLOST; later
							// failures are just logged until a poll succeeds.
							if (!lostNotified) {
								AppInfo.getInstance().connectionToServerLOST();
								lostNotified = true;
							}
							try {
								Thread.sleep(1000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
						timer.start();
					}

				}).start();
			}

		});
		// The initial delay equals the period, so the first poll comes 2 s after startPolling;
		// with coalescing off, queued ticks are not merged.
		timer.setInitialDelay(2000);
		timer.setRepeats(true);
		timer.setCoalesce(false);
	}

	/**
	 * Maps the first-connection reply onto status. For example, tipo 0 gives STATUS_OK and stores
	 * the reply's description in publicIp, tipo -6 gives STATUS_INVALID_LICENSE, any other tipo
	 * gives STATUS_FAILED, and a null result gives STATUS_UNREACHABLE.
	 */
	public final void refreshStatus() {
		SavedState result = fetchStatus();
		if (result != null) {
			if (result.tipo == 0) {
				status = STATUS_OK;
				publicIp = result.description;
			} else if (result.tipo == -6)
				status = STATUS_INVALID_LICENSE;
			else
				status = STATUS_FAILED;
		} else {
			status = STATUS_UNREACHABLE;
		}
	}

	/**
	 * Returns the decoded SavedState, or null if building the URL, the request or the decoding
	 * fails; exceptions are printed, not thrown.
	 */
	private SavedState fetchStatus() {
		String s = SERVER + "/comunicator";
		s += "?firstconn=1&id=" + clientId;
		s += "&iplocal=" + AppInfo.getInstance().getLocalIp();
		s += "&port=" + config.getPort();
		// The lic parameter is added only for a non-null, non-empty license.
		if (config.getLicenza() != null && config.getLicenza().length() > 0)
			s = (new StringBuilder(String.valueOf(s))).append("&lic=").append(config.getLicenza()).toString();
		SavedState result = null;
		try {
			java.net.URL url = new URL(s);
			java.net.URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(5000);
			urlconnection.setReadTimeout(5000);
			ValueReader sob = new ValueReader(urlconnection.getInputStream());
			try {
				result = (SavedState) sob.readObject();
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			// The stream is closed even after a failed decode, because that exception is caught
			// just above.
			sob.input.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * Has no effect while the timer is running.
	 */
	public final void startPolling() {
		if (!timer.isRunning())
			timer.start();
	}

	/**
	 * Stops polling, then tells the server this id is leaving. The 200 ms connect timeout keeps
	 * shutdown short, and opening the input stream only sends the request; the reply is closed
	 * unread.
	 */
	public final void disconnect() {
		if (timer.isRunning())
			timer.stop();
		String s = SERVER + "/comunicator";
		s += "?clientclose=1&id=" + clientId;
		try {
			java.net.URL url = new URL(s);
			java.net.URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(200);
			urlconnection.setReadTimeout(1000);
			ValueReader inputtransmitted = new ValueReader(urlconnection.getInputStream());
			inputtransmitted.input.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Reports a reply code to another client through the server and discards the integer that
	 * comes back. Every failure here calls connectionToServerLOST, while the poll reports only the
	 * first failure in a row.
	 */
	public static void sendResponseMessage(String fromid, String destid, int risposta) {
		String s = SERVER + "/comunicatorconnection";
		try {
			s += "?responseMessage=1&fromid=" + fromid;
			s += "&toid=" + destid + "&tipo=" + risposta;
			java.net.URL url = new URL(s);
			java.net.URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(5000);
			urlconnection.setReadTimeout(5000);
			ValueReader inputtransmitted = new ValueReader(urlconnection.getInputStream());
			inputtransmitted.readInteger();
			inputtransmitted.input.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			AppInfo.getInstance().connectionToServerLOST();
		}
	}

	/**
	 * Runs on the poll thread, not on the Swing event thread, and calls listeners in the order
	 * they were added.
	 */
	private void notifyListeners(SavedState msg) {
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).onNewMessageRequest(msg);

	}

	/**
	 * A listener already present by equals is not added again, so it gets each message only once.
	 */
	public final void addListener(MessageRequestListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Returns null without a request when the main frame reports too many connections, and also
	 * null on a bad URL or an I/O failure; unchecked exceptions are not caught.
	 */
	public static Date fetchServerDate() {
		Date result = null;
		if (J3PRemoteDesktop.mainframe != null && J3PRemoteDesktop.mainframe.isToomanyconnectio())
			result = null;
		else {
			String s = SERVER + "/comunicator";
			s = (new StringBuilder(String.valueOf(s))).append("?cdt").toString();
			try {
				java.net.URL url = new URL(s);
				java.net.URLConnection urlconnection = url.openConnection();
				urlconnection.setConnectTimeout(5000);
				urlconnection.setReadTimeout(5000);
				urlconnection.setReadTimeout(5000);
				ValueReader sob = new ValueReader(urlconnection.getInputStream());
				result = sob.readDate();
				sob.input.close();
			} catch (MalformedURLException malformedurlexception) {
				result = null;
			} catch (IOException ioexception) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Expects J3PRemoteDesktop.mainframe to be set, because it is read without a null check.
	 * Returns null for a null or empty license, for too many connections, or on an I/O, class or
	 * reflection failure; otherwise returns the server's LicenseInfo.
	 */
	public static LicenseInfo verifyLicense(String licenza) {
		LicenseInfo result = null;
		if (J3PRemoteDesktop.mainframe.isToomanyconnectio())
			result = null;
		else if (licenza != null && licenza.length() > 0) {
			String s = SERVER + "/comunicator";
			s = (new StringBuilder(String.valueOf(s))).append("?verifylic=1&licenza=").append(licenza).toString();
			try {
				java.net.URL url = new URL(s);
				java.net.URLConnection urlconnection = url.openConnection();
				urlconnection.setConnectTimeout(5000);
				ValueReader sob = new ValueReader(urlconnection.getInputStream());
				try {
					result = (LicenseInfo) sob.readObject();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException malformedurlexception) {
				result = null;
			} catch (IOException | ClassNotFoundException ioexception) {
				result = null;
			}

		}
		return result;
	}

	/**
	 * Returns whatever readInteger yields, or null when the URL or the I/O fails.
	 */
	public static Integer fetchRemoteDesktopId(String uniqueidentifier) {
		Integer result = null;
		String s = SERVER + "/comunicator";
		s += "?j3premotedesktopget=1&idreq=" + uniqueidentifier;
		try {
			java.net.URL url = new URL(s);
			java.net.URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(5000);
			ValueReader sob = new ValueReader(urlconnection.getInputStream());
			result = sob.readInteger();
			sob.input.close();
		} catch (MalformedURLException malformedurlexception) {
			malformedurlexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the ServerSettings and LayoutStyle as the request body, then reads a SavedState. tipo
	 * 0 sets STATUS_OK and any other tipo sets STATUS_FAILED; a failed exchange calls
	 * connectionToServerLOST and sets STATUS_UNREACHABLE.
	 */
	public final void startConnection(String from, String toId, int tipo, ServerSettings server, LayoutStyle layout) {
		SavedState msg;
		String s = SERVER + "/comunicatorconnection";
		msg = null;
		try {
			s += "?startconnect=1&fromid=" + from;
			s += "&toid=" + toId + "&tipo=" + tipo;
			s = (new StringBuilder(String.valueOf(s))).append("&licenza=").append(config.getLicenza()).toString();
			java.net.URL url = new URL(s);
			java.net.URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(5000);
			// setDoOutput lets the request carry a body, which makes an HTTP request a POST.
			urlconnection.setDoOutput(true);
			ValueWriter outputset = new ValueWriter(urlconnection.getOutputStream());
			outputset.writeObject(server);
			outputset.writeObject(layout);
			if (outputset.output != null)
				try {
					outputset.output.flush();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			// The body is written and closed before getInputStream, which sends the request and
			// waits for the reply.
			outputset.output.close();
			ValueReader inputtransmitted = new ValueReader(urlconnection.getInputStream());
			msg = (SavedState) inputtransmitted.readObject();
			inputtransmitted.input.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			AppInfo.getInstance().connectionToServerLOST();
		}
		if (msg != null) {
			if (msg.tipo == 0)
				status = STATUS_OK;
			else
				status = STATUS_FAILED;
		} else {
			status = STATUS_UNREACHABLE;
		}
	}

	/**
	 * Returns true only when the server replies with the integer 1. A null, any other value or a
	 * failure gives false, and a failure also calls connectionToServerLOST.
	 */
	public static boolean respondToConnection(String from, String toId, int tipo, ServerSettings server,
			LayoutStyle layout) {
		boolean result = false;
		String s = SERVER + "/comunicatorconnection";
		try {
			s += "?responseConnect=1&fromid=" + from;
			s += "&toid=" + toId + "&tipo=" + tipo;
			java.net.URL url = new URL(s);
			java.net.URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(5000);
			urlconnection.setDoOutput(true);
			ValueWriter outputset = new ValueWriter(urlconnection.getOutputStream());
			try {
				outputset.writeObject(server);
				outputset.writeObject(layout);
			} finally {
				try {
					outputset.output.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
			ValueReader inputtransmitted = new ValueReader(urlconnection.getInputStream());
			try {
				Integer intver = inputtransmitted.readInteger();
				if (intver != null && intver.intValue() == 1)
					result = true;
			} finally {
				inputtransmitted.input.close();
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
			AppInfo.getInstance().connectionToServerLOST();
		}
		return result;
	}

	/**
	 * Public, so other code can stop or start polling directly.
	 */
	public final Timer timer;
	String clientId;
	/**
	 * Stays empty until refreshStatus gets a tipo 0 reply.
	 */
	public String publicIp;
	public ConnectionSettings config;
	/**
	 * Set by poll threads so a run of failures is reported only once.
	 */
	boolean lostNotified;
	private final List<MessageRequestListener> listeners;
	/**
	 * Starts at 0, which matches none of the STATUS_ codes, until refreshStatus or startConnection
	 * runs.
	 */
	public int status;
}
