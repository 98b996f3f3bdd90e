package relay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.LayoutStyle;
import unnamed.SavedState;
import unnamed.ServerSettings;
import unnamed.ValueReader;
import unnamed.ValueWriter;

/**
 * STAND-IN for the product's central connection server and its tunnel, which can't be had here.
 * It answers what ConnectionManager asks under /service/comunicator and
 * /service/comunicatorconnection, with bodies in the project's ValueWriter format, and joins the
 * two sides of each session on a tunnel port of its own. The licence server's part always refuses.
 * Start: java -Djava.security.properties=jrd.security -cp target/j3p-remote-desktop.jar relay.RelayServer [port]
 */
public final class RelayServer {
	/** the anonymous cipher suite that unnamed.SocketFactory names */
	private static final String[] CIPHER_SUITES = { "SSL_DH_anon_WITH_RC4_128_MD5" };
	/** an id that has not polled for this long is no longer registered */
	private static final long EXPIRY_MILLIS = 20000;
	/** a tunnel that is not joined within this time is closed */
	private static final int TUNNEL_WAIT_MILLIS = 60000;

	private final HttpServer http;
	private final Map<String, Client> clients = new ConcurrentHashMap<String, Client>();

	private static final class Client {
		volatile long lastSeen = System.currentTimeMillis();
		/** the address on its network that the client sends as iplocal: a partner may ask for it by that */
		volatile String address;
		final Deque<SavedState> queue = new ArrayDeque<SavedState>();
	}

	private RelayServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/service/comunicator", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				comunicator(exchange);
			}
		});
		http.createContext("/service/comunicatorconnection", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				comunicatorConnection(exchange);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public static RelayServer start(int port) throws IOException {
		return new RelayServer(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		RelayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Relay stand-in: -Djrd.server=http://127.0.0.1:" + server.getPort()
				+ "/service -Djrd.tunnel=127.0.0.1");
	}

	private boolean registered(String id) {
		Client client = id == null ? null : clients.get(id);
		if (client != null && System.currentTimeMillis() - client.lastSeen > EXPIRY_MILLIS) {
			clients.remove(id, client);
			return false;
		}
		return client != null;
	}

	private void comunicator(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		String id = q.get("id");
		if (q.containsKey("firstconn")) {
			SavedState answer = new SavedState();
			if (registered(id)) {
				answer.tipo = -6; // still registered: "This ID is already connected to the server."
			} else {
				Client client = new Client();
				client.address = q.get("iplocal");
				clients.put(id, client);
				answer.tipo = 0;
			}
			answer.description = exchange.getRemoteAddress().getAddress().getHostAddress();
			answer.write(out);
		} else if (q.containsKey("clientwait")) {
			registered(id); // an id that polls again after expiring starts anew
			clients.putIfAbsent(id, new Client());
			Client client = clients.get(id);
			client.lastSeen = System.currentTimeMillis();
			client.address = q.get("iplocal");
			synchronized (client.queue) {
				new ValueWriter(out).writeObject(client.queue.poll());
			}
		} else if (q.containsKey("clientclose")) {
			clients.remove(id);
		} else if (q.containsKey("j3premotedesktopget")) {
			out.writeInt(registered(q.get("idreq")) ? 1 : 0);
		} else if (q.containsKey("cdt")) {
			out.writeLong(System.currentTimeMillis());
		} else if (q.containsKey("verifylic")) {
			new ValueWriter(out).writeObject(null); // the licence server refuses every code
		}
		reply(exchange, body.toByteArray());
	}

	private void comunicatorConnection(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		String to = byAddress(q.get("toid"), q.get("fromid"));
		SavedState message = new SavedState();
		message.fromId = q.get("fromid");
		message.tipo = Integer.parseInt(q.getOrDefault("tipo", "0"));
		try {
			if (q.containsKey("startconnect") || q.containsKey("responseConnect")) {
				ValueReader reader = new ValueReader(exchange.getRequestBody());
				message.serverSettings = (ServerSettings) reader.readObject();
				message.layoutStyle = (LayoutStyle) reader.readObject();
			}
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
		if (q.containsKey("startconnect")) {
			SavedState answer = new SavedState();
			// a direct address is sent on as it is: with no client there, the asker's own timeout ends its wait
			if (registered(to) || to.contains(".")) {
				if (message.layoutStyle == null) {
					message.layoutStyle = new LayoutStyle();
				}
				message.layoutStyle.tunnelPort = openTunnel();
				queue(to, message);
				answer.tipo = 0;
			} else {
				answer.tipo = 1;
			}
			answer.write(out);
		} else {
			queue(to, message);
			out.writeInt(1);
		}
		reply(exchange, body.toByteArray());
	}

	/** A partner asked for by its address rather than its ID (a direct address) is the other client registered with it. */
	private String byAddress(String to, String from) {
		for (Map.Entry<String, Client> entry : clients.entrySet()) {
			if (to != null && to.equals(entry.getValue().address) && !entry.getKey().equals(from) && registered(entry.getKey())) {
				return entry.getKey();
			}
		}
		return to;
	}

	private void queue(String id, SavedState message) {
		Client client = clients.get(id);
		if (client != null) {
			synchronized (client.queue) {
				client.queue.add(message);
			}
		}
	}

	/** Opens a tunnel on a free port: the first two sockets that reach it are joined. */
	public static int openTunnel() throws IOException {
		final ServerSocket listener = new ServerSocket(0);
		listener.setSoTimeout(TUNNEL_WAIT_MILLIS);
		Thread joiner = new Thread("Tunnel " + listener.getLocalPort()) {
			@Override
			public void run() {
				try {
					SSLSocket first = accept(listener);
					SSLSocket second = accept(listener);
					pump(first, second);
					pump(second, first);
				} catch (IOException e) {
					System.out.println("Tunnel " + listener.getLocalPort() + " closed: " + e);
				} finally {
					close(listener);
				}
			}
		};
		joiner.setDaemon(true);
		joiner.start();
		return listener.getLocalPort();
	}

	/** Ends the side's SSL here, so that the plain bytes pass between the two sides. */
	private static SSLSocket accept(ServerSocket listener) throws IOException {
		Socket raw = listener.accept();
		SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(raw, null, true);
		ssl.setUseClientMode(false);
		ssl.setEnabledCipherSuites(CIPHER_SUITES);
		ssl.startHandshake();
		return ssl;
	}

	/** Copies the bytes from one side to the other until either side closes. */
	private static void pump(final Socket from, final Socket to) {
		Thread copier = new Thread("Tunnel pump") {
			@Override
			public void run() {
				byte[] buffer = new byte[16384];
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						out.flush();
					}
				} catch (IOException e) {
					// one side went away
				} finally {
					close(from);
					close(to);
				}
			}
		};
		copier.setDaemon(true);
		copier.start();
	}

	private static void close(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> result = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				result.put(key, value);
			}
		}
		return result;
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
