package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * A button with a drop-down part at its right end: a press there opens the menu given to
 * {@link #setMenu(JPopupMenu)}, a press elsewhere is an ordinary click.
 */
public class ConnectButton extends ArrowButtonBase {
	private static final long serialVersionUID = 1L;
	private static final int DROP_DOWN_WIDTH = 18;

	private final DropDownButton dropDownButton = new DropDownButton();
	private JPopupMenu menu;

	public ConnectButton(String text, Icon icon) {
		super(text, icon);
		MouseAdapter tracker = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				dropDownButton.mouseOver = e.getX() >= getWidth() - DROP_DOWN_WIDTH;
			}

			@Override
			public void mouseExited(MouseEvent e) {
				dropDownButton.mouseOver = false;
			}

			@Override
			public void mousePressed(MouseEvent e) {
				mouseMoved(e);
				if (dropDownButton.mouseOver && menu != null && isEnabled()) {
					menu.show(ConnectButton.this, 0, getHeight());
				}
			}
		};
		addMouseListener(tracker);
		addMouseMotionListener(tracker);
	}

	public void setMenu(JPopupMenu menu) {
		this.menu = menu;
	}

	public DropDownButton getDropDownButton() {
		return dropDownButton;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int x = getWidth() - DROP_DOWN_WIDTH;
		g.setColor(Color.GRAY);
		g.drawLine(x, 4, x, getHeight() - 5);
		TrayController.drawArrow(g, isEnabled() ? Color.BLACK : Color.GRAY, x + 6, getHeight() / 2 - 2, 1);
	}

	/** The drop-down part of the button. */
	public static final class DropDownButton {
		private boolean mouseOver;

		public boolean isMouseOver() {
			return mouseOver;
		}
	}
}
