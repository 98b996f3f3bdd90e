package unnamed;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The identity of this user on this machine, from which AppInfo.generateId makes the client's ID. */
public final class SystemIdSource {
	private SystemIdSource() {
	}

	/** @return 64 hex digits, the same for one user on one machine and different between two user names */
	public static String readSystemId() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			host = "localhost";
		}
		String source = System.getProperty("user.name") + "@" + host + "/" + System.getProperty("os.name");
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
