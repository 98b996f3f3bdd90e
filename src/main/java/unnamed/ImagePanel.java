package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Custom JPanel that displays an image
 * The image is taken as a parameter
 * in the constructor and painted on to the component
 */
public final class ImagePanel extends JPanel {

	private static final long serialVersionUID = 7895318214499443567L;

	private final ImageIcon img;

	public ImagePanel(ImageIcon img) {
		this.img = img;
	}

	@Override
	public final void paintComponent(Graphics g) {
		if (img != null) img.paintIcon(this, g, 0, 0);
	}

}
