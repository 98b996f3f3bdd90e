/*
 * Manages a system-tray presence and bundles static desktop helpers. The constructor loads two
 * icons and wires a repeating 1.5-second timer that hides both popup menus once the pointer leaves
 * them. installTray then hands the instance to TrayInitializer on the event thread, which fills
 * the menus, creates trayIcon and sets trayInstalled. Settings round-trip through Java
 * serialization encoded as Base64: saveSettings stores them in user Preferences on Windows and in
 * a file elsewhere, and loadSettings reads them back. The remaining static methods cover row
 * copying in a byte matrix, error replies on a data stream, gradients, tooltip HTML, listener
 * ordering and look-and-feel setup.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.TableModel;

public final class TrayController {
	/**
	 * Costruttore
	 */
	public TrayController(){
		// Captured so the anonymous listener below can reach the menus; both menus already exist
		// here because field initializers run before the constructor body.
		final TrayController controller = this;
		trayLogo=new ImageIcon(getClass().getResource("/com/j3p/jrd/images/logosw.png"));
		logo=new ImageIcon(getClass().getResource("/com/j3p/jrd/images/logos.png"));
		if(hideMenusListener==null){
			hideMenusListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if(controller.trayMenu.isVisible()){
						controller.trayMenu.setVisible(false);
					}
					if(controller.connectedMenu.isVisible()){
						controller.connectedMenu.setVisible(false);
					}
				}
			};
		}
		// Fires every 1500 ms while running and hides whichever menu is visible; the mouse
		// listeners below and the item handlers in TrayInitializer are what start and stop it.
		hideTimer= new Timer(1500, hideMenusListener);
		hideTimer.setRepeats(true);
		// Leaving a menu restarts the countdown, so the menu hides 1.5 s after the last exit, and
		// re-entering cancels it; stopping before start makes the delay begin again instead of
		// letting a running countdown continue.
		connectedMenu.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				if(hideTimer.isRunning()){
					hideTimer.stop();
				}
				hideTimer.start();
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				if(hideTimer.isRunning()){
					hideTimer.stop();
				}
			}
		});
		// Same auto-hide behaviour for the other menu; both menus share the one timer.
		trayMenu.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				if(hideTimer.isRunning()){
					hideTimer.stop();
				}
				hideTimer.start();
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				if(hideTimer.isRunning()){
					hideTimer.stop();
				}
			}
		});
	}

	public void installTray(){
		// Without tray support nothing is built and trayInstalled stays false.
		if (!SystemTray.isSupported()) {
			return;
		}

		// Icon and menu construction is deferred to the event dispatch thread.
		EventQueue.invokeLater(new TrayInitializer(this));
	}

	/** Copia un blocco di righe all'interno della stessa matrice di
	 * campioni, spostandolo di (destx, desty).
	 *
	 * @param srcData
	 *            elenco di campioni
	 * @param shiftsrc
	 *            passo di una riga della matrice
	 * @param srcOff
	 *            offset iniziale della matrice
	 * @param dstOff
	 *            prima riga di destinazione
	 * @param w
	 *            la larghezza della regione da copiare
	 * @param h
	 *            laltezza della regione da copiare
	 * @param destx
	 *            spostamento orizzontale della sorgente
	 * @param desty
	 *            spostamento verticale (in righe) della sorgente
	 */
	public static void copyRows(final byte srcData[], final int shiftsrc,
			final int srcOff, final int dstOff, final int w, final int h,
			final int destx, final int desty) {
		int srcIndex, dstIndex;
		int shift;

		// Direction is picked so overlapping rows are read before they are overwritten. Example
		// with shiftsrc 10, srcOff 0, dstOff 2, h 3: desty 1 copies rows 3, 4, 5 into 2, 3, 4
		// going forward; desty -1 starts at source row 3 into row 4 and steps back by 10, giving
		// 3→4, 2→3, 1→2.
		if (desty > 0 || (desty == 0 && destx > 0)) {
			// La sorgente segue la destinazione:
			// copia dalla prima riga all'ultima
			srcIndex = srcOff + destx + (dstOff + desty) * shiftsrc;
			dstIndex = srcOff + dstOff * shiftsrc;
			shift = shiftsrc;
		} else {
			// Altrimenti copia dall'ultima riga alla prima,
			// per non sovrascrivere la sorgente
			srcIndex = srcOff + destx + (dstOff + desty + h - 1) * shiftsrc;
			dstIndex = srcOff + (dstOff + h - 1) * shiftsrc;
			shift = -shiftsrc;
		}

		for (int i = 0; i < h; i++) {
			// Within one row arraycopy handles overlap itself, so only the row order matters; an
			// index beyond the array throws.
			System.arraycopy(srcData, srcIndex, srcData, dstIndex, w);
			srcIndex += shift;
			dstIndex += shift;
		}
	}

	/**
	 * Sends an error reply: a zero status byte followed by a modified-UTF-8 message, falling back
	 * to toString when the throwable has no message. Write failures, including a message too long
	 * for writeUTF, are printed and swallowed, so the caller gets no signal.
	 */
	public static void writeError(DataOutputStream dataOut, Throwable ex) {
		try {
			dataOut.write(0); // Questo significa "si e verificato un errore"
			String message = ex.getMessage();
			if (message == null) {
				message = ex.toString();
			}
			dataOut.writeUTF(message);
			dataOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Reads the Base64 serialized settings written by saveSettings. Every exception lands in the
	 * catch and yields null, and that includes the case where nothing was stored and config was
	 * never assigned.
	 */
	public static ConnectionSettings loadSettings() {
		ConnectionSettings config=null;
		try {
			String nodeName = "J3Premotedesktop";
			String pref = "key";

			if (AppDirectory.isWindows()) {
				Preferences prefsRoot = Preferences.userRoot();
				Preferences node = prefsRoot.node(nodeName);
				// An empty default array means nothing is stored, which leaves config null.
				byte[] b = node.getByteArray(pref, "".getBytes());
				if(b!=null && b.length!=0){
					config = (ConnectionSettings) deserializeFromString(new String(b));
				}
			}else{
				// A relative name, so the file resolves against the working directory; reading
				// only the first line suffices because the basic Base64 encoder emits no line
				// breaks.
				File f=new File(pref);
				if(f.exists()){
					BufferedReader b = new BufferedReader(new FileReader(f));
					String readLine = b.readLine();
					b.close();
					config = (ConnectionSettings) deserializeFromString(readLine);
				}
			}
			// Keeps one description per connection: if the counts differ, e.g. 3 connections and 2
			// descriptions, all descriptions are discarded and replaced by 3 empty strings.
			if(config.getConnectionList()!=null){
				if(config.getConnectionListDescr()==null){
					config.setConnectionListDescr(new ArrayList<String>());
				}
				if(config.getConnectionList().size()!=config.getConnectionListDescr().size()){
					config.getConnectionListDescr().clear();
					for(int i=0;i<config.getConnectionList().size();i++){
						config.getConnectionListDescr().add("");
					}
				}
			}
		} catch (Exception e) {
			return null;
		}
		return config;
	}

	/**
	 * Returns true only when the serialized config was written and, on Windows, flushed to the
	 * backing store; any failure is printed and gives false.
	 */
	public static boolean saveSettings(ConnectionSettings config2save){
		try {
			ConnectionSettings config = config2save;
			String nodeName = "J3Premotedesktop";
			String pref = "key";
			
			if (AppDirectory.isWindows()) {
				Preferences prefsRoot = Preferences.userRoot();
				Preferences node = prefsRoot.node(nodeName);
				// Preferences caps value length, so a large enough serialized config makes
				// putByteArray throw and the method return false.
				node.putByteArray(pref, serializeToString(config).getBytes());
				node.flush();
			}else{
				File f=new File(pref);
				// Deleting and recreating the file drops any previous content before the single
				// Base64 line and its newline are written.
				if(!f.exists()){
					f.createNewFile();
				}else{
					f.delete();
					f.createNewFile();
				}
				FileOutputStream out = new FileOutputStream(f);
				String serialized=serializeToString(config);
				out.write((serialized+"\n").getBytes());
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * True only if the desktop API exists, the path names an existing file and the platform opener
	 * did not throw.
	 */
	public static boolean openFile(String filePath){
		try {
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				File myFile = new File(filePath);
				if (myFile.exists()) {
					desktop.open(myFile.getAbsoluteFile());
				} else
					return false;
			} else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing where the desktop API is unsupported; a malformed URI or a failed launch shows
	 * a dialog naming the URL.
	 */
	public static void openBrowser(String url){
		if(Desktop.isDesktopSupported()){
			Desktop desktop = Desktop.getDesktop();
			try {
				desktop.browse(new URI(url));
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Impossibile aprire la pagina web :\n"+url, "Attenzione", JOptionPane.INFORMATION_MESSAGE);
			}
		}else
			return;
	}

	/**
	 * Inverse of serializeToString; invalid Base64 or a null string throws here, and loadSettings
	 * handles it.
	 */
	private static Object deserializeFromString(String str)
			throws IOException, ClassNotFoundException {
		byte[] data = Base64.getDecoder().decode(str);
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
				data));
		Object o = ois.readObject();
		ois.close();
		return o;
	}

	/**
	 * Writes the object to a Base64 string.
	 *
	 * @param o
	 * @return
	 */

	private static String serializeToString(Object o) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(o);
		oos.close();
		// Base64 output is ASCII, so the platform charset maps it one byte per character.
		return new String(Base64.getEncoder().encode(baos.toByteArray()));
	}


	/**
	 * Fills the bounding rectangle of s, not the shape outline. With ver true it blends c1 to c2
	 * from the top edge to the bottom edge; with false it runs diagonally from the top-left to the
	 * bottom-right corner.
	 */
	public static void fillGradient(Graphics2D g, Shape s, Color c1,
			Color c2, final boolean ver) {
		GradientPaint gp;
		if (!ver)
			gp = new GradientPaint(s.getBounds().x, s.getBounds().y, c1,
					s.getBounds().x + s.getBounds().width, s.getBounds().y + s.getBounds().height, c2);
		else
			gp = new GradientPaint(s.getBounds().x, s.getBounds().y, c1,
					s.getBounds().x, s.getBounds().y + s.getBounds().height, c2);
		g.setPaint(gp);
		g.fillRect(s.getBounds().x, s.getBounds().y, s.getBounds().width,
				s.getBounds().height);
	}

	/**
	 * Installs the same diagonal gradient as fillGradient without filling, and returns it so
	 * callers can reuse it.
	 */
	public static Paint setGradientPaint(Graphics2D g2d, Shape s, Color color1,
			Color color2) {
		Paint p = new GradientPaint(s.getBounds().x, s.getBounds().y, color1,
				s.getBounds().x + s.getBounds().width, s.getBounds().y + s.getBounds().height, color2);
		g2d.setPaint(p);
		return p;
	}

	/**
	 * @param title
	 * @param text
	 *            testo
	 * @return buffer html
	 */
	public static String buildTooltipHtml(final String title, String text) {
		// If text already contains this marker it is taken as the start of the buffer and no new
		// table header is written.
		final String tImg = "<img src=file://" + null + ">&nbsp;";
		if (text != null && text.contains(tImg)) {
			// htmlBuffer is static and shared across calls; each call overwrites it here before
			// appending.
			htmlBuffer = text;
		} else {
			htmlBuffer = "<HTML>";
			htmlBuffer += "<TABLE border=\"0\" frame=\"border\" valign=\"middle\">";
			htmlBuffer += "<TR><TD>";
			htmlBuffer += "<b>" + title + "</b>";
			htmlBuffer += "</TD>";
			htmlBuffer += "<TR><TD>";
		}

		// Newlines become <br> so multi-line text renders as separate lines in the HTML tooltip.
		if (text != null && text.contains("\n")) {
			text = text.replaceAll("\n", "<br>");
			htmlBuffer += text;
		} else {
			htmlBuffer += text;
		}
		htmlBuffer += "</TD>";
		htmlBuffer += "</TABLE></HTML>";
		return htmlBuffer;
	}

	/**
	 * @param val
	 * @param precision
	 * @return valore arrotondato
	 */
	public static double roundTo(final double val, final double precision) {
		// precision is a count of decimal places: roundTo(3.14159, 2) scales by 100 to 314.159,
		// rounds to 314, and divides back to 3.14. Math.round works in long, so a very large val *
		// accurancy saturates.
		final double accurancy = Math.pow(10, precision);
		return Math.round(val * accurancy) / accurancy;
	}

	/**
	 * Centers on the primary screen size. A component larger than the screen is treated as
	 * screen-sized, so the location never goes negative; an 800x600 window on 1920x1080 lands at
	 * (560, 240).
	 */
	public static void centerOnScreen(final Component jc) {
		final Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension guiDim = jc.getSize();
		if (guiDim.height > screenDim.height) {
			guiDim.height = screenDim.height;
		}
		if (guiDim.width > screenDim.width) {
			guiDim.width = screenDim.width;
		}
		jc.setLocation((screenDim.width - guiDim.width) / 2,
				(screenDim.height - guiDim.height) / 2);
	}

	/**
	 * @param com
	 *            comp.
	 * @param ml
	 *            mouse
	 * @param pos
	 *            position
	 */
	public static void addListenerToTree(final Container com,
			final MouseListener ml, final int pos) {
		// The container itself gets ml first, then every descendant: containers recurse and plain
		// components are handled directly.
		insertMouseListener(com, ml, pos);

		for (int i = 0; i < com.getComponentCount(); i++) {
			if (com.getComponent(i) instanceof Container) {
				addListenerToTree((Container) com.getComponent(i), ml,
						pos);
			} else {
				insertMouseListener(com.getComponent(i), ml, pos);
			}
		}
	}

	/**
	 * Inserisci Mouse Listener.
	 *
	 * @param com
	 *            Componente
	 * @param ml
	 *            mouse
	 * @param pos
	 *            posizione
	 */
	public static void insertMouseListener(final Component com,
			final MouseListener ml, final int pos) {
		// Rebuilds the listener list to place ml at index pos. With existing A, B and pos 1 the
		// result is A, ml, B; a pos outside 0..n-1, such as -1 or 5, or an empty list, appends ml
		// at the end.
		final MouseListener lista[] = com.getMouseListeners();
		final int n = lista.length;

		for (int i = 0; i < n; i++) {
			com.removeMouseListener(lista[i]);
		}

		for (int i = 0; i < lista.length; i++) {
			final MouseListener tmpml = lista[i];
			if (pos == i) {
				com.addMouseListener(ml);
			}

			com.addMouseListener(tmpml);
		}

		// An in-range pos was already handled inside the loop, so returning here keeps ml from
		// being added twice.
		if (pos >= 0 && pos <= lista.length - 1) {
			return;
		}

		com.addMouseListener(ml);
		return;
	}
	/**
	 * Font defaults changed here only affect components created afterwards.
	 */
	public static void setupLookAndFeel() throws Exception {
		// Below the required Java version a warning is shown and the process exits.
		if (!AppDirectory.isJava16OrLater()) {
			UIManager.getLookAndFeel().provideErrorFeedback(null);
			String javaVersionExceptionMessage = "J2SE 1.6 or above is required for this .";
			Object[] options = { "Continua" };
			JOptionPane
			.showOptionDialog(
					null,
					javaVersionExceptionMessage,
					"",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null,
					options,
					options[0]);
			System.exit(0);
		}
		if (AppDirectory.isMacOsX()) {
			// enable the screen menu
			System.setProperty("apple.laf.useScreenMenuBar", "true");

			// enable the metal look
			System.setProperty("apple.awt.brushMetalLook", "true");
		}
		try {
			// Both Windows branches pick the same look and feel. A look and feel that fails to
			// load is printed and the current one stays.
			if (AppDirectory.isWindows()) {
				if (AppDirectory.isJava16OrLater()) {
					if (AppDirectory.isWindowsXp()) {
						UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					} else {
						UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					}
				}
			} else if (AppDirectory.isMacOs()) {
				UIManager.setLookAndFeel("javax.swing.plaf.mac.MacLookAndFeel");
			} else if (AppDirectory.isLinux()) {
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} else if (AppDirectory.isSolaris()) {
				UIManager
				.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Every font default becomes plain Tahoma 11; the replacement is a plain Font, not a
		// FontUIResource.
		System.setProperty("shadingtheme", "true");
		Enumeration<Object> keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			final Object key = keys.nextElement();
			final Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				UIManager.put(key, new Font("Tahoma", Font.PLAIN, 11));
			}
		}
	}
	// dir: 1, 0 o -2 sceglie l'orientamento della freccia
	public static void drawArrow(Graphics g1, Color c, int x, int y, int dir) {
		// Draws a 4-row triangle 7 pixels wide at its base. dir 1 points down from (x, y), 0
		// points right, and -2 shifts left by 3 and points left; any other dir draws nothing. The
		// caller's colour is restored afterwards.
		Color col = g1.getColor();
		g1.setColor(c);
		if (dir == 1) {
			for (int i = 0; i < 4; ++i) {
				g1.drawLine(x + i, y + i, x + 7 - i - 1, y + i);
			}
		} else if (dir == 0) {
			for (int i = 0; i < 4; ++i) {
				g1.drawLine(x + i, y + i, x + i, y + 7 - i - 1);
			}
		} else if (dir == -2) {
			x -= 3;
			for (int i = 0; i < 4; ++i) {
				g1.drawLine(x + 7 - i, y + i, x + 7 - i, y + 7 - i - 1);
			}
		}
		g1.setColor(col);
	}



	/**
	 * @param w
	 *            finestra
	 * @param alpha
	 *            opacita
	 */
	public static void setTransparency(Window w, final Float alpha){
		// Reflection lets this run where that internal AWT class is absent. A null alpha throws
		// inside the try and is swallowed the same way.
		try {
			Class clazz = Class.forName("com.sun.awt.AWTUtilities");
			Method setWindowOpacityMethod = clazz.getMethod("setWindowOpacity", new Class[] { Window.class,float.class });
			setWindowOpacityMethod.invoke(null, new Object[] { w, alpha.floatValue() });
			Method setWindowOpaqueMethod = clazz.getMethod("setWindowOpaque", new Class[] { Window.class,boolean.class });
			setWindowOpaqueMethod.invoke(null, new Object[] { w, false });
		} catch (Exception e) {
			// API non disponibile: la finestra resta opaca
		}
	}

	/**
	 * @param dataModel
	 * @param index
	 * @return indice nel modello
	 */
	public static int convertRowIndex(TableModel dataModel, int index) {
		// Only FilterModel views are translated and other models return index unchanged; a view
		// row with no model row (-1) is rejected.
		if (dataModel instanceof FilterModel) {
			index = ((FilterModel) dataModel).convertRowIndexToModel(index);
			if (index == -1) {
				throw new IllegalArgumentException("Error to convert to FilterTableModel index ");
			}
		}
		
		return index;
	}
		

	/**
	 * Created in the constructor and driven by hideTimer; it closes whichever of the two menus is
	 * open.
	 */
	private ActionListener hideMenusListener;

	/**
	 * Assigned by TrayInitializer on the event thread, and null until that has run.
	 */
	public TrayIcon trayIcon;
	

	/**
	 * Set to true at the end of TrayInitializer.run, even when adding the icon to the tray failed.
	 */
	public boolean trayInstalled = false;

	/**
	 * trayLogo supplies the tray icon image in TrayInitializer.
	 */
	public final ImageIcon trayLogo;
	public final ImageIcon logo;

	/**
	 * Both hide items toggle main window visibility; two instances are needed because a Swing
	 * component can sit in only one menu.
	 */
	final JMenuItem hideItem = new JMenuItem("Hide "+AppInfo.TITOLO);

	final JMenuItem hideConnectedItem = new JMenuItem("Hide "+AppInfo.TITOLO);

	/**
	 * trayMenu gets the configuration, info, hide, exit and close items; connectedMenu gets hide,
	 * disconnect, exit and close.
	 */
	final JPopupMenu trayMenu = new JPopupMenu();
	final JPopupMenu connectedMenu = new JPopupMenu();
	public boolean connected=false;

	/**
	 * Assigned in the constructor after the field initializers run; the handlers in
	 * TrayInitializer dereference it, so it must not be reset to null.
	 */
	Timer hideTimer=null;

	/**
	 * Static scratch buffer for buildTooltipHtml, shared by all instances and calls.
	 */
	private static String htmlBuffer;
}
