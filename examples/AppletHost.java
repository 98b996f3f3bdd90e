import com.j3p.jrd.J3PRemoteDesktopApplet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does the browser's part for J3PRemoteDesktopApplet, since no browser here runs applets:
 * makes the applet and shows it in a window. Started by the README's applet command.
 */
public class AppletHost {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				J3PRemoteDesktopApplet applet = new J3PRemoteDesktopApplet();
				JFrame frame = new JFrame("J3P Remote Desktop applet");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(applet);
				frame.setSize(345, 520);
				frame.setVisible(true);
				applet.init();
				applet.start();
			}
		});
	}
}
