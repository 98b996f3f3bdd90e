/*
 * Holds serializable connection preferences (port, password, language, SSL flag, two string lists,
 * several flags and integer options) behind one lazily created shared instance. getInstance fills
 * that instance once from TrayController.loadSettings, falling back to a default-constructed
 * object when that returns null, and replaces a null password with an empty string. Later calls
 * return the same object. Setters store values as given; only the password length is limited, when
 * it is read.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ConnectionSettings implements Serializable {

	/**
	 * Fixed so deserialization checks this value instead of one computed from the class's current
	 * shape.
	 */
	private static final long serialVersionUID = -9216006656877250936L;
	private int port;
	private String password;
	private String language;
	private boolean use_ssl;
	private List<String> connectionList;
	private String licenza;
	private int lungpassword;
	private boolean licensagree;
	private boolean privatenetwork;
	private boolean verOk;
	private int OttimizzazionePresentazione;
	private int OttimizzazioneRemoteControl;
	private boolean scaduta;
	private List<String> connectionListDescr;

	/**
	 * Defaults are port 85, language "Default", password length 4, both lists empty and all flags
	 * false; password starts null, which getInstance turns into "".
	 */
	public ConnectionSettings() {
		port = 85;
		password = null;
		language = "Default";
		use_ssl = false;
		connectionList = new ArrayList<String>();
		licenza = "";
		lungpassword = 4;
		licensagree = false;
		privatenetwork = false;
		verOk = false;
		OttimizzazionePresentazione = 1;
		OttimizzazioneRemoteControl = 0;
		scaduta = false;
		connectionListDescr = new ArrayList<String>();
	}

	public final String getLicenza() {
		return licenza;
	}

	public final void setLicenza(String licenza) {
		this.licenza = licenza;
	}

	public final int getPort() {
		return port;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Does no loading after the first call, so any later settings changes are seen only through
	 * the returned object.
	 */
	public static ConnectionSettings getInstance() {
		if (instance == null) {
			instance = TrayController.loadSettings();
			System.out.println("Read config :"+instance);
			if (instance == null) {
				instance = new ConnectionSettings();
				System.out.println("Creato config :"+instance);
			}
			// Runs for both loaded and freshly created settings, so callers of getPassword on the
			// shared instance get "" rather than null.
			if (instance.getPassword() == null)
				instance.setPassword("");

		}
		return instance;
	}

	public final String getLanguage() {
		return language;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final boolean isUse_ssl() {
		return use_ssl;
	}

	public final void setUse_ssl(boolean use_ssl) {
		this.use_ssl = use_ssl;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show up here.
	 */
	public final void setConnectionList(List<String> connectionList) {
		this.connectionList = connectionList;
	}

	public final List<String> getConnectionList() {
		return connectionList;
	}

	public final void setLungpassword(int lungpassword) {
		this.lungpassword = lungpassword;
	}

	/**
	 * Clamps to the range 4 to 10 and writes the clamped value back: a stored 2 returns 4 and the
	 * field becomes 4, while 12 returns 10.
	 */
	public final int getLungpassword() {
		if (lungpassword < 4)
			lungpassword = 4;
		if (lungpassword > 10)
			lungpassword = 10;
		return lungpassword;
	}

	public final void setLicensagree(boolean licensagree) {
		this.licensagree = licensagree;
	}

	public final boolean isLicensagree() {
		return licensagree;
	}

	public final void setPrivatenetwork(boolean privatenetwork) {
		this.privatenetwork = privatenetwork;
	}

	public final boolean isPrivatenetwork() {
		return privatenetwork;
	}

	public final void setVerOk(boolean verOk) {
		this.verOk = verOk;
	}

	public final boolean isVerOk() {
		return verOk;
	}

	public final boolean isScaduta() {
		return scaduta;
	}

	public final void setScaduta(boolean scaduta) {
		this.scaduta = scaduta;
	}

	public final void setOttimizzazionePresentazione(int ottimizzazionePresentazione) {
		OttimizzazionePresentazione = ottimizzazionePresentazione;
	}

	public final int getOttimizzazionePresentazione() {
		return OttimizzazionePresentazione;
	}

	public final void setOttimizzazioneRemoteControl(int ottimizzazioneRemoteControl) {
		OttimizzazioneRemoteControl = ottimizzazioneRemoteControl;
	}

	public final int getOttimizzazioneRemoteControl() {
		return OttimizzazioneRemoteControl;
	}

	/**
	 * Returns the field itself, so a caller adding entries changes these settings directly.
	 */
	public final List<String> getConnectionListDescr() {
		return connectionListDescr;
	}

	public final void setConnectionListDescr(List<String> connectionListDescr) {
		this.connectionListDescr = connectionListDescr;
	}

	/**
	 * Shared instance; stays null until the first getInstance call.
	 */
	private static ConnectionSettings instance;

}
