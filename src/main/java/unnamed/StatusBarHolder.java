/*
 * Contract for a holder that reports and sets an integer status-bar state.
 */
package unnamed;

public interface StatusBarHolder {

	public int getCurrentSatus();

	public void setSatusBar(int status);
}
