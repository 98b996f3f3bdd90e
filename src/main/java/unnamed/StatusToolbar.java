/*
 * Builds a 24-pixel-high status strip with a null layout, holding a closed-lock icon with an SSL
 * tooltip, a right-aligned text label and a chevron button that starts hidden. setBottomText
 * writes the label, and mostraButtonMenu shows or hides the chevron. While the chevron is visible,
 * pointing at it asks the main frame to show its toolbar, and leaving asks it to hide the toolbar;
 * clicks are not handled. Positions are fixed pixels laid out for the 500-pixel preferred width.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatusToolbar extends JPanel {

	private static final long serialVersionUID = -3781646961795221285L;

	private final StatusMessageLabel label;

	/**
	 * Right-aligned text area written by setBottomText, spanning x 121 to 474.
	 */
	JLabel timerlabel;
	
	private final JLabel labelSSL;

	private final FlatIconButton buttonchevron;
	
	public StatusToolbar() {
		label=new StatusMessageLabel();
		timerlabel=new JLabel();
		labelSSL=new JLabel("");
		buttonchevron=new FlatIconButton();
		setLayout(null);
		setPreferredSize(new Dimension(500, 24));

		setBackground(ThemeColors.toolbarColor.darker());

		timerlabel.setHorizontalAlignment(SwingConstants.TRAILING);
		timerlabel.setBounds(121, 5, 353, 14);
		timerlabel.setOpaque(false);
		timerlabel.setForeground(Color.black);
		add(timerlabel);
		
		labelSSL.setIcon(new ImageIcon(StatusToolbar.class.getResource("/com/j3p/jrd/images/lucchettoaperto20X17.png")));
		labelSSL.setBounds(10, 5, 25, 14);
		add(labelSSL);
	
		buttonchevron.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_CONFIG"), CustomLanguage.translate("HINT_TOOLBARCONFIG")));
		// Hover alone drives the main frame's toolbar: entering shows it and exiting hides it.
		buttonchevron.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent e) {
				J3PRemoteDesktop.mainframe.showToolbar(false);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				
				J3PRemoteDesktop.mainframe.showToolbar(true);
			}
			
		});
		buttonchevron.setIcon(new ImageIcon(StatusToolbar.class.getResource("/com/j3p/jrd/images/chevronoutlook.png")));
		// Ends at x 494, just inside the 500-pixel preferred width.
		buttonchevron.setBounds(479, 5, 15, 14);
			add(buttonchevron);
		
		// Hidden until mostraButtonMenu(true) is called.
		buttonchevron.setVisible(false);
		// Replaces the open-lock icon set earlier, so the strip always ends up showing the closed
		// lock.
		labelSSL.setIcon(new ImageIcon(StatusToolbar.class.getResource("/com/j3p/jrd/images/lucchetochiuso20x17.png")));
		labelSSL.setToolTipText(TrayController.buildTooltipHtml("SSL", CustomLanguage.translate("HINT_SSLENABLED")));
	}

	public void mostraButtonMenu(boolean mostra) {
		buttonchevron.setVisible(mostra);
		
	}

	public void setBottomText(String txt) {
		timerlabel.setText(txt);
		
	}
}
