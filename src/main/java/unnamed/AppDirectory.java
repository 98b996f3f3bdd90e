package unnamed;

import java.util.Locale;

/** Checks of the operating system and of the Java version the program runs on. */
public final class AppDirectory {
	private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

	private AppDirectory() {
	}

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isWindowsXp() {
		return OS.equals("windows xp");
	}

	public static boolean isMacOs() {
		return OS.startsWith("mac");
	}

	public static boolean isMacOsX() {
		return OS.startsWith("mac os x");
	}

	public static boolean isLinux() {
		return OS.startsWith("linux");
	}

	public static boolean isSolaris() {
		return OS.startsWith("sunos") || OS.startsWith("solaris");
	}

	/** true from Java 1.6 on; "1.6", "1.8", "9", "17" and the like */
	public static boolean isJava16OrLater() {
		String[] parts = System.getProperty("java.specification.version", "1.0").split("\\.");
		int major = Integer.parseInt(parts[0]);
		return major > 1 || (parts.length > 1 && Integer.parseInt(parts[1]) >= 6);
	}
}
