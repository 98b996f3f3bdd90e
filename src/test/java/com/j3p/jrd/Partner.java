package com.j3p.jrd;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ConnectionManager;
import unnamed.ConnectionSettings;
import unnamed.LayoutStyle;
import unnamed.MessageRequestListener;
import unnamed.SavedState;
import unnamed.ServerSettings;

/** The other client of a test: registered with the stand-in through the client's own ConnectionManager. */
final class Partner implements MessageRequestListener {
	final String id;
	final ConnectionManager manager;
	private final BlockingQueue<SavedState> inbox = new LinkedBlockingQueue<SavedState>();

	Partner(String id) {
		this.id = id;
		manager = new ConnectionManager(id, new ConnectionSettings());
		manager.addListener(this);
		manager.refreshStatus();
		manager.startPolling();
	}

	@Override
	public void onNewMessageRequest(SavedState message) {
		inbox.add(message);
	}

	SavedState next() throws InterruptedException {
		SavedState message = within(15);
		assertNotNull(message, "a message for the partner");
		return message;
	}

	/** The next message within that many seconds, or null. */
	SavedState within(int seconds) throws InterruptedException {
		return inbox.poll(seconds, TimeUnit.SECONDS);
	}

	/** Asks the client for a session of that type (1 view it, 2 be viewed), with that password. */
	void request(String to, int tipo, String password) {
		request(to, tipo, password, "5.1");
	}

	/** The same, from a client of that version. */
	void request(String to, int tipo, String password, String version) {
		ServerSettings settings = new ServerSettings();
		settings.idPc = id;
		settings.idConn = to;
		settings.password = password;
		settings.version = version;
		settings.tipoConnessione = tipo;
		manager.startConnection(id, to, tipo, settings, new LayoutStyle());
	}
}
