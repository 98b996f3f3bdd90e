/*
 * Holds the single application object that builds the connection settings, picks the language
 * bundle and wraps a ConnectionManager created with an ID derived from the system ID. startConnect
 * runs a repeating Swing timer that launches a low-priority FirstConnectTask thread whenever none
 * is alive. The task refreshes the server status, then either exits the program, reports a lost
 * server or stops the timer and starts polling. Later requests pass through to the
 * ConnectionManager, using the local ID that task stored, and connection events are forwarded to a
 * ConnectionCallback when one is set.
 */
package unnamed;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.Timer;

public final class AppInfo extends JWindow {

  private static final long serialVersionUID = 2289745319024631030L;

  /**
   * Not final: the constructor appends " " and Version, so the title read before and after
   * getInstance differs.
   */
  public static String TITOLO = "Examplesoft Java Remote Desktop";  //$NON-NLS-1$

  public static final String Version = "5.1"; //$NON-NLS-1$

  /**
   * One shared generator feeds every random draw in getPassword.
   */
  private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

  private ConnectionSettings config;

  private static AppInfo instance;

  private ConnectionManager comunicator;

  private InetAddress localaddress = null;

  /**
   * At most one first-connection thread is started at a time; the timer callback replaces it only
   * after the previous one has died.
   */
  private Thread FirstConnthread;

  private ConnectionCallback parentInterfaceCommonInterface;

  public static final boolean DEBUG = true;

  private Timer TimerFirstConnect = null;

  /**
   * Stays null until a FirstConnectTask has run, so StartConnection and ResponseConnection pass
   * null before then.
   */
  private String localid;

  private MessageRequestListener parentIMessageRequestListener;

  public static final String BASEHURL =  "http://www.examplesoft.example"; //$NON-NLS-1$
  public static final String IPTUNNEL = 
    "203.0.113.76"; //$NON-NLS-1$
   
  
  public static final String HURL = BASEHURL + "/examplesoft/faces/index.xhtml"; // $NON-NLS-1$
  public static final String HURBUY = BASEHURL + "/examplesoft/faces/index.xhtml?page=buy"; // $NON-NLS-1$
  public static final String HURLIC = BASEHURL + "/examplesoft/faces/index.xhtml"; // $NON-NLS-1$
  public static final String HURHELP = BASEHURL + "/examplesoft/faces/index.xhtml?page=support"; // $NON-NLS-1$
  public static final String HURCOMUNICATOR = BASEHURL + "/examplesoft/comunicator"; // $NON-NLS-1$
  public static final String HURCOMUNICATORCONNECTION = BASEHURL + "/examplesoft/comunicatorconnection"; // $NON-NLS-1$
  public static final String HURCOMUNICATORTEST = BASEHURL + "/examplesoft/ConnectionTester"; // $NON-NLS-1$
  public static final String HURSITO = BASEHURL + "/examplesoft"; //$NON-NLS-1$
  public static final String BASEDIR = "j3pjrd"; // $NON-NLS-1$

  /** the tunnel host: the system property jrd.tunnel, else the address the caller names */
  public static String tunnelHost(final String named) {
    return System.getProperty("jrd.tunnel", named); //$NON-NLS-1$
  }
 


  /**
   * Also registers the listener on the communicator, which the constructor has already created.
   */
  public final void setParentIMessageRequestListener(final MessageRequestListener parentICommonInterface) {
    parentIMessageRequestListener = parentICommonInterface;
    comunicator.addListener(parentIMessageRequestListener);
  }

  public final void setParentInterfaceCommonInterface(final ConnectionCallback parent) {
    parentInterfaceCommonInterface = parent;
  }

  public static AppInfo getInstance() {
    if (instance == null) {
      instance = new AppInfo();
    }

    return instance;
  }

  public final void tryFirstConnection() {
    comunicator.refreshStatus();
  }

  public final int getComunicatorStato() {
    return comunicator.status;
  }

  public final ConnectionSettings getConfig() {
    return config;
  }

  public final InetAddress getLocaladdress() {
    return localaddress;
  }

  /**
   * Scans the addresses in interface order and returns the first one matching a private or
   * link-local IPv4 pattern; IPv6 entries never match. If none matches it falls back to the local
   * host address, and returns "" when that is null too.
   */
  public final String getLocalIp() {
    final String[] mylocalips = getLocalIPAdresses();
    final String[] allowedPrefix = { "10\\..*", "172\\.(1[6-9]|2[0-9]|3[01])\\..*", "192\\.168\\..*", "169\\.254\\..*" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    String localIp = ""; //$NON-NLS-1$

    if (mylocalips != null) {
      mainloop: for (int i = 0; i < mylocalips.length; i++) {
        final String potentialIP = mylocalips[i];

        for (int j = 0; j < allowedPrefix.length; j++) {
          if (potentialIP.matches(allowedPrefix[j])) {
            localIp = potentialIP;
            break mainloop;
          }
        }
      }
    }

    if (localIp.length() == 0 && localaddress != null) {
      localIp = localaddress.getHostAddress();
    }

    return localIp;
  }

  /**
   * Lists the IPv4 and IPv6 addresses of every interface that is up, loopback included; any
   * exception while enumerating gives null instead of a partial list.
   */
  public final String[] getLocalIPAdresses() {
    try {
      final ArrayList<String> adrs = new ArrayList<String>();
      final java.util.Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

      while (ifaces.hasMoreElements()) {
        final NetworkInterface iface = ifaces.nextElement();

        if (iface.isUp()) {
          final Enumeration<InetAddress> iaddresses = iface.getInetAddresses();

          while (iaddresses.hasMoreElements()) {
            final InetAddress iaddress = iaddresses.nextElement();

            if (iaddress instanceof Inet4Address) {
              adrs.add(iaddress.getHostAddress());
            }

            if (iaddress instanceof Inet6Address) {
              adrs.add(iaddress.getHostAddress());
            }
          }
        }
      }

      return adrs.toArray(new String[adrs.size()]);
    } catch (final Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Stops the retry timer and interrupts a running first-connection thread; any exception thrown
   * here is swallowed.
   */
  public final void CloseConnect() {
    try {
      if ((TimerFirstConnect != null) && TimerFirstConnect.isRunning()) {
        TimerFirstConnect.stop();
      }

      if (FirstConnthread != null) {
        try {
          if (FirstConnthread.isAlive()) {
            FirstConnthread.interrupt();
          }

          FirstConnthread = null;
        } catch (final Exception e) {
        }
      }
    } catch (final Exception e) {
    }
  }

  /**
   * Creates and starts the timer only once: first tick after 500 ms, then every 10 s, each tick
   * starting a new FirstConnectTask thread only if the previous one is absent or finished.
   */
  public final void startConnect() {
    if (TimerFirstConnect == null) {
      TimerFirstConnect = new Timer(10000, new ActionListener() {
        @Override
        public final void actionPerformed(final ActionEvent e) {
          FirstConnectTask task = null;

          if ((FirstConnthread == null) || !FirstConnthread.isAlive()) {
            task = new FirstConnectTask();
          }

          if (task != null) {
            if ((FirstConnthread == null) || !FirstConnthread.isAlive()) {
              FirstConnthread = new Thread(task);
              FirstConnthread.setPriority(Thread.MIN_PRIORITY);
              FirstConnthread.start();
            }
          }
        }
      });

      TimerFirstConnect.setRepeats(true);
      TimerFirstConnect.setInitialDelay(500);
      TimerFirstConnect.start();
    }
  }

  public final void connectionToServerLOST() {
    if (parentInterfaceCommonInterface != null) {
      parentInterfaceCommonInterface.connectionToServerLOST();
    }
  }

  public final boolean isConnected() {
    if (parentInterfaceCommonInterface != null) {
      return parentInterfaceCommonInterface.isConnected();
    }

    return false;
  }

  /**
   * Runs once through getInstance, so the title gains the version a single time.
   */
  private AppInfo() {
    TITOLO = TITOLO + " " + Version; //$NON-NLS-1$

    config = ConnectionSettings.getInstance();

    // A settings object with no language is replaced by a fresh ConnectionSettings, which
    // getLanguage below relies on being non-null.
    if (config.getLanguage() == null) {
      this.config = new ConnectionSettings();
      
      if (DEBUG) {
        System.out.println("Creato config per default language=="+this.config.getLanguage()); //$NON-NLS-1$
      }
    }
    
    // Loads the component's locale first, so a language other than the three handled names keeps
    // that bundle.
    CustomLanguage.loadBundle(getLocale());

    if (this.config.getLanguage().equals("Default")) { //$NON-NLS-1$
    	
      CustomLanguage.loadBundle(getLocale());
    } else if (this.config.getLanguage().equals("English")) { //$NON-NLS-1$
      CustomLanguage.loadBundle(Locale.ENGLISH);
    }

    else if (this.config.getLanguage().equals("Italiano")) { //$NON-NLS-1$
      CustomLanguage.loadBundle(Locale.ITALIAN);
    }

    // The communicator gets the ID from generateId, not localid, which is still null here.
    comunicator = new ConnectionManager(generateId(), this.config);

    // If the local host cannot be resolved, localaddress stays null and getLocalIp may return "".
    if (localaddress == null) {
      try {
        localaddress = InetAddress.getLocalHost();
      } catch (final UnknownHostException e1) {
        e1.printStackTrace();
      }
    }

  }

  /**
   * Pads or cuts the system ID to 25 characters and concatenates the decimal sums of the char
   * codes in four groups: indices 0–5, 6–10, 11–16 and 17–24. Returns "" when no system ID is
   * available.
   */
  public final String generateId() {
    final String id = SystemIdSource.readSystemId();

    String out = ""; //$NON-NLS-1$
    long out1 = 0, out2 = 0, out3 = 0, out4 = 0;

    if (id != null) {
      String addchar = ""; //$NON-NLS-1$
      char c;

      if (id.length() < 25) {
        // the same padding for the same id, so that every call gives the same ID
        final java.util.Random padding = new java.util.Random(id.hashCode());
        for (int i = id.length(); i < 25; i++) {
          final int newid = (int) (padding.nextDouble() * 10);
          c = (char) newid;
          addchar += c;
        }
      }

      final String newid = id + addchar;
      final char[] finalid = new char[newid.length()];
      newid.getChars(0, newid.length(), finalid, 0);

      // Example: 25 characters all '0' (code 48) give sums 288, 240, 288 and 384, so the result is
      // "288240288384"; characters past index 24 are ignored.
      for (int i = 0; i < 25; i++) {
        if (i < 6) {
          out1 += finalid[i];
        } else if (i < 11) {
          out2 += finalid[i];
        } else if (i < 17) {
          out3 += finalid[i];
        } else {
          out4 += finalid[i];
        }
      }

      out = String.valueOf(out1) + String.valueOf(out2) + String.valueOf(out3) + String.valueOf(out4);
    }

    return out;
  }

  /**
   * Builds a code of getLungpassword() characters from the random digits produced by scaling
   * roundTo's result by 10^length, then upper-cases it.
   */
  public final String getPassword() {
    int count;
    int n, pos;
    long rand;
    char[] randomString;
    String str = ""; //$NON-NLS-1$
    rand = (long) (TrayController.roundTo(PASSWORD_RANDOM.nextDouble(), config.getLungpassword()) * Math.pow(10, config.getLungpassword()));
    str += rand;

    // A short digit string is padded with '8' to one more than the length, then the next step cuts
    // it back.
    if (str.length() < config.getLungpassword()) {
      for (count = str.length(); count <= config.getLungpassword(); count++) {
        str += "8"; //$NON-NLS-1$
      }
    }

    if (str.length() > config.getLungpassword()) {
      str = str.substring(0, config.getLungpassword());
    }

    randomString = str.toCharArray();

    // About each position whose draw n exceeds 5, n is written before the digit and the resulting
    // number used as a char code, e.g. n=7 and '3' give 73, 'I'.
    for (pos = 0; pos < str.length(); pos++) {
      n = (int) (TrayController.roundTo(PASSWORD_RANDOM.nextDouble(), 1) * 10);

      if (n > 5) {
        String randomchar;
        randomchar = String.valueOf(n) + String.valueOf(randomString[pos]);
        final String newrand = new String(randomchar);
        int tempval = new Integer(newrand);

        // Codes below 48 gain 60 and codes between the digit, upper-case and lower-case ranges
        // gain 10, until the code lies in 48 to 122; e.g. 60 becomes 70, 'F'.
        while (true) {
          if (tempval < 48) {
            tempval += 60;
          }

          if ((tempval > 57) && (tempval < 65)) {
            tempval += 10;
          }

          if ((tempval > 90) && (tempval < 97)) {
            tempval += 10;
          }

          if ((tempval >= 48) && (tempval <= 122)) {
            break;
          }
        }
        randomString[pos] = (char) tempval;
      }
    }
    String randomstringnow = new String(randomString);

    // Replaces every upper-case letter O with P before upper-casing.
    if (randomstringnow.contains("O")) { //$NON-NLS-1$
      randomstringnow = randomstringnow.replaceAll("O", "P"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    String newstring;
    newstring = randomstringnow.toUpperCase();

    if (newstring.length() > config.getLungpassword()) {
      newstring = newstring.substring(0, 4);
    }

    return newstring;
  }

  public final void StartSendAlive() {
    comunicator.startPolling();
  }

  public final void EndComunicator() {
    comunicator.disconnect();
  }

  public final void StartConnection(final String toID, final int tipo, final ServerSettings RDInstance, final LayoutStyle stun) {
    comunicator.startConnection(localid, toID, tipo, RDInstance, stun);
  }

  /**
   * Uses a freshly derived ID rather than localid, so it works before the first connection task
   * has run.
   */
  public final void sendMessageRequest(final String toId, final int message) {
    ConnectionManager.sendResponseMessage(generateId(), toId, message);
  }

  public final Integer existRemoteInstance(final String id) {
    return ConnectionManager.fetchRemoteDesktopId(id);
  }

  public final LicenseInfo licenseVerify(final String lic) {
    return ConnectionManager.verifyLicense(lic);
  }

  public final Date getCurrentTime() {
    return ConnectionManager.fetchServerDate();
  }

  public final boolean ResponseConnection(final String toID, final int tipo, final ServerSettings RDInstance, final LayoutStyle stun) {
    return ConnectionManager.respondToConnection(localid, toID, tipo, RDInstance, stun);
  }

  public final String getPublicip() {
    return comunicator.publicIp;
  }

  /**
   * Runs on its own thread from the timer, and stores localid before any status check.
   */
  final class FirstConnectTask implements Runnable {
    @Override
    public final void run() {
      localid = generateId();

      if (comunicator == null) {
        comunicator = new ConnectionManager(localid, getConfig());
      }

      try {
        comunicator.refreshStatus();

        // An invalid-license status shows an error dialog and ends the whole process with exit
        // code -25.
        if (comunicator.status == ConnectionManager.STATUS_INVALID_LICENSE) {
          JOptionPane.showMessageDialog(null, CustomLanguage.translate("ERROR_ALREADYCONNECT"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
          System.exit(-25);
        }

        // An unreachable server only notifies the callback and returns, leaving the timer running
        // so the next tick tries again.
        if (comunicator.status == ConnectionManager.STATUS_UNREACHABLE) {
          if (parentInterfaceCommonInterface != null) {
            parentInterfaceCommonInterface.connectionToServerLOST();
          }

          return;
        }
        // DEBUG is a true constant, so a reachable server always stops the timer, sets status 0,
        // ends the connecting state and starts polling.
        if (DEBUG) {
          if (TimerFirstConnect.isRunning()) {
            TimerFirstConnect.stop();
          }

          if (parentInterfaceCommonInterface != null) {
            parentInterfaceCommonInterface.setStautsConnessione(0);
          }

          if (parentInterfaceCommonInterface != null) {
            parentInterfaceCommonInterface.connectionEnd();
          }

          comunicator.startPolling();
        }
      } catch (final Exception e1) {
        e1.printStackTrace();
      }
    }
  }

}
