package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A toggle button with the roll-over painting of {@link ArrowButtonBase}:
 * border and fill only while the mouse is over it.
 */
public class RolloverToggleButton extends JToggleButton implements ArrowHost {

	private static final long serialVersionUID = 1L;

	private boolean paintBorderOnMouseOver = false;
	private boolean fillOnMouseOver = true;

	protected Color initialBackGroundColor = null;
	protected Color finalBackGroundColor = null;
	protected Color selectedColor = null;
	protected Color unselectedColor = null;

	public RolloverToggleButton() {
		this(null, null);
	}

	public RolloverToggleButton(String text) {
		this(text, null);
	}

	public RolloverToggleButton(String text, Icon icon) {
		super(text, icon);
		setRolloverEnabled(true);
		setOpaque(false);
		setFocusPainted(false);
		setFocusable(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				getModel().setRollover(false);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				getModel().setRollover(true);
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (isPaintBorderOnMouseOver()) {
			boolean over = getModel().isRollover() || getModel().isPressed();
			if (!over) {
				setContentAreaFilled(false);
				setBorderPainted(false);
			} else if (isFillOnMouseOver()) {
				setContentAreaFilled(true);
				setBorderPainted(true);
			}
		}
		super.paintComponent(g);
	}

	@Override
	protected void paintBorder(Graphics g) {
		if (!isPaintBorderOnMouseOver() || getModel().isRollover()) {
			super.paintBorder(g);
		}
	}

	public void setPaintBorderOnMouseOver(boolean paintBorderOnMouseOver) {
		this.paintBorderOnMouseOver = paintBorderOnMouseOver;
		setBorderPainted(!paintBorderOnMouseOver);
	}

	@Override
	public boolean isPaintBorderOnMouseOver() {
		return paintBorderOnMouseOver;
	}

	public void setFillOnMouseOver(boolean fillOnMouseOver) {
		this.fillOnMouseOver = fillOnMouseOver;
	}

	public boolean isFillOnMouseOver() {
		return fillOnMouseOver;
	}
}
