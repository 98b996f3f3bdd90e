package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel holding a {@link ReplaceableTextField}, over which it paints a hint while the
 * field is empty; the field repaints the panel whenever it repaints itself.
 */
public class ReplaceablePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	protected final ReplaceableTextField textField = new ReplaceableTextField();
	private String hintText = "";

	public ReplaceablePanel() {
		textField.putClientProperty("ReplaceablePanel", this);
	}

	public void setHintText(String hintText) {
		this.hintText = hintText == null ? "" : hintText;
		repaint();
	}

	@Override
	protected void paintChildren(Graphics g) {
		super.paintChildren(g);
		if (textField.getText().length() == 0) {
			Insets in = textField.getInsets();
			g.setColor(Color.GRAY);
			g.setFont(textField.getFont());
			g.drawString(hintText, textField.getX() + in.left,
					textField.getY() + in.top + g.getFontMetrics().getAscent());
		}
	}
}
