package unnamed;

import javax.swing.JOptionPane;

/** Message boxes shown on top of the program's windows. */
public final class DialogUtils {
	private DialogUtils() {
	}

	/**
	 * Shows a message, or asks a yes/no question.
	 * @return with ask, true when the answer is yes; else true
	 */
	public static boolean show(String message, boolean ask) {
		if (ask) {
			return JOptionPane.showConfirmDialog(null, message, AppInfo.TITOLO, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		}
		JOptionPane.showMessageDialog(null, message, AppInfo.TITOLO, JOptionPane.INFORMATION_MESSAGE);
		return true;
	}
}
