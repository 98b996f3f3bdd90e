package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** Sends the program's console output (System.out and System.err) to a log file. */
public final class ConsoleLogger {
	private static PrintStream originalOut;
	private static PrintStream originalErr;
	private static PrintStream log;

	private ConsoleLogger() {
	}

	public static synchronized void startLogging(String file) throws IOException {
		stopLogging();
		log = new PrintStream(new FileOutputStream(file, true), true);
		originalOut = System.out;
		originalErr = System.err;
		System.setOut(log);
		System.setErr(log);
	}

	public static synchronized void stopLogging() {
		if (log == null) {
			return;
		}
		System.setOut(originalOut);
		System.setErr(originalErr);
		log.close();
		log = null;
	}
}
