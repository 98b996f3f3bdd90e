package unnamed;

import java.awt.Cursor;

/** The mouse cursors the windows switch between. */
public final class Cursors {
	public static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public static final Cursor defaultCursor = Cursor.getDefaultCursor();
	public static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	public static final Cursor northResizeCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
	public static final Cursor westResizeCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);

	private Cursors() {
	}
}
