package unnamed;

import java.util.Date;

/** What the licence server says of a licence code: its type (1 life, 2 yearly, 3 expired), its number and expiry. */
public final class LicenseInfo {
	private final int tipo;
	private final String num;
	private final Date scad;

	public LicenseInfo(int tipo, String num, Date scad) {
		this.tipo = tipo;
		this.num = num;
		this.scad = scad;
	}

	public int getTipo() {
		return tipo;
	}

	public String getNum() {
		return num;
	}

	public Date getScad() {
		return scad;
	}
}
