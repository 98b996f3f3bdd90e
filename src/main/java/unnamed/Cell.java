package unnamed;

import java.awt.Color;

import javax.swing.SwingConstants;

/** The look of one cell of a report grid (CellGrid), read by ReportCellRenderer. */
public final class Cell {
	public int type = 1;
	public Color background = Color.WHITE;
	public Color foreground = Color.BLACK;
	public Color leftColor = Color.LIGHT_GRAY;
	public Color rightColor = Color.LIGHT_GRAY;
	public Color topColor = Color.LIGHT_GRAY;
	public Color bottomColor = Color.LIGHT_GRAY;
	public int horizontalAlignment = SwingConstants.LEFT;
	public int verticalAlignment = SwingConstants.TOP;
	private int decimals = 2;
	private boolean wrapped = false;
	private int padding = 1;

	public int getDecimals() {
		return decimals;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public int top() {
		return padding;
	}

	public int left() {
		return padding;
	}

	public int bottom() {
		return padding;
	}

	public int right() {
		return padding;
	}
}
