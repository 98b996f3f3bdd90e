package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import com.j3p.jrd.J3PRemoteDesktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;

import relay.RelayServer;

/** What the Swing tests share: waiting, the Swing thread, finding components, answering dialogs, the stand-in. */
public final class Gui {
	public static final List<Integer> EXITS = new CopyOnWriteArrayList<Integer>();
	private static RelayServer relay;
	private static int relayPort;

	private Gui() {
	}

	public static void await(String what, BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(50);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T> T get(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		try {
			EventQueue.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					error.set(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (error.get() != null) {
			throw new IllegalStateException(error.get());
		}
		return result.get();
	}

	public static void edt(Runnable run) {
		get(() -> {
			run.run();
			return null;
		});
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** The message of the option pane that shows next, answered with the button of that text. */
	public static String answer(String buttonText, long millis) {
		AtomicReference<String> message = new AtomicReference<String>();
		await("a message box", () -> get(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(((JDialog) w).getContentPane(), JOptionPane.class, p -> true);
					AbstractButton b = pane == null ? null : button(pane, buttonText);
					if (b != null) {
						message.set(String.valueOf(pane.getMessage()));
						b.doClick();
						return true;
					}
				}
			}
			return false;
		}), millis);
		return message.get();
	}

	/** Clicks, once it shows, the button of that text in any window. */
	public static void clickWhenShown(String buttonText, long millis) {
		await("button " + buttonText, () -> get(() -> {
			for (Window w : Window.getWindows()) {
				AbstractButton b = w.isShowing() ? button(w, buttonText) : null;
				if (b != null) {
					b.doClick();
					return true;
				}
			}
			return false;
		}), millis);
	}

	/** Starts the stand-in once and points the clients at it; call before the client's classes load. */
	public static synchronized int startRelay() throws Exception {
		if (relay == null) {
			relay = RelayServer.start(relayPort);
			relayPort = relay.getPort();
			System.setProperty("jrd.server", "http://127.0.0.1:" + relayPort + "/service");
			System.setProperty("jrd.tunnel", "127.0.0.1");
		}
		return relayPort;
	}

	public static synchronized void stopRelay() {
		relay.stop();
		relay = null;
	}

	/** No settings file, as before the first start. */
	public static void freshSettings() {
		new File("key").delete();
	}

	/** The text of the licence agreement once it shows, answered with the button of that text. */
	public static String answerAgreement(String button) {
		AtomicReference<String> text = new AtomicReference<String>();
		await("the agreement", () -> get(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof LicenseAgreementDialog && w.isShowing()) {
					text.set(find(w, JTextArea.class, t -> t.getParent() instanceof JViewport).getText());
					button(w, button).doClick();
					return true;
				}
			}
			return false;
		}), 10000);
		return text.get();
	}

	/** Starts the desktop app as on a first start, with no settings file, and accepts the agreement. */
	public static J3PRemoteDesktop startAccepted(String... args) {
		freshSettings();
		new Thread(() -> answerAgreement("I accept")).start();
		J3PRemoteDesktop.startApp(args);
		return J3PRemoteDesktop.mainframe;
	}

	/** Lets System.exit end the JVM again, as the test runner needs at its end. */
	@SuppressWarnings("removal")
	public static void untrapExit() {
		System.setSecurityManager(null);
	}

	/** Records System.exit instead of ending the test JVM, until untrapExit. */
	@SuppressWarnings("removal")
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				EXITS.add(status);
				throw new SecurityException("exit " + status);
			}
		});
	}
}
