package unnamed;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** The toolbar's remote-view part: fits the remote screen to the window, or shows it full size. */
public final class RemotePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public RemotePanel(final JFrame frame) {
		setLayout(null);
		setOpaque(false);
		setPreferredSize(new Dimension(160, 85));
		final ConnectionListener listener = (ConnectionListener) frame;
		final CheckMenuItem fit = new CheckMenuItem(CustomLanguage.translate("MENU_FITSCREEN"));
		fit.setIcon(new ImageIcon(RemotePanel.class.getResource("/com/j3p/jrd/images/xrossa.png")));
		fit.setSelectedIcon(new ImageIcon(RemotePanel.class.getResource("/com/j3p/jrd/images/vistoverde.png")));
		fit.setSelected(listener.getScreenZoom() == 1);
		fit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listener.setScreenZoom(fit.isSelected() ? 1 : 0);
			}
		});
		fit.setBounds(8, 11, 145, 23);
		add(fit);
	}
}
