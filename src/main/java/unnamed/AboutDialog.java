/*
 * Builds a modal, non-resizable about dialog owned by the application's main frame. It has a top
 * image panel and a bottom button panel, and both place their children by absolute bounds. The
 * panels hold translated version and license labels, an optional warning text, and link buttons,
 * each of which opens a fixed web page through TrayController. The constructor flag decides
 * whether the warning shows; callers may then fill in the version and license texts through the
 * two setters.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * @file 		AboutDialog.java
 */
public class AboutDialog extends JDialog {

	private static final long serialVersionUID = -4460711913041166043L;
	private final JPanel contentPanel = new JPanel();

	/**
	 * Starts empty and shows nothing until setVersion is called.
	 */
	private final JLabel labelversion = new JLabel("");

	/**
	 * Starts with the translated default text, which setLicense can replace.
	 */
	private final JLabel license = new JLabel(CustomLanguage.translate("LABEL_LICENZA")); //$NON-NLS-1$
	
	/**
	 * Create the dialog.
	 */
	public AboutDialog(boolean showTooMany) {

		super(J3PRemoteDesktop.mainframe, AppInfo.TITOLO , true); // modale = the dialog will block input to all other open windows except for windows created with the dialog as their owner.
		
		setResizable(false);
		
		// Width 521 leaves room for the 512-pixel image panel plus the dialog borders.
		setBounds(100, 100, 521, 353);
		getContentPane().setLayout(new BorderLayout());
		
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		// The ImagePanel draws the icon as its background, and the labels, link and text area are
		// placed over it.
		ImagePanel imagePanel = new ImagePanel(new ImageIcon( AboutDialog.class.getResource("/com/j3p/jrd/images/Immaginepub.jpg")) ) ;
		imagePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		contentPanel.add(imagePanel, BorderLayout.NORTH);
		// With a null layout, the setBounds calls below fix each child's position.
		imagePanel.setLayout(null);
		// BorderLayout.NORTH uses this preferred height, and a null layout computes none, so
		// without it the panel would collapse.
		imagePanel.setPreferredSize(new Dimension(512, 256));
		
		JLabel label = new JLabel(CustomLanguage.translate("LABEL_VERSION")); //$NON-NLS-1$
		label.setFont(new Font("Tahoma", Font.BOLD, 11));
		label.setBounds(24, 182, 73, 14);
		imagePanel.add(label);
		label.setOpaque(false);
		labelversion.setFont(new Font("Tahoma", Font.BOLD, 11));
		labelversion.setBounds(107, 182, 161, 14);
		imagePanel.add(labelversion);
		labelversion.setOpaque(false);

		license.setFont(new Font("Tahoma", Font.BOLD, 11));
		license.setBounds(24, 202, 459, 14);
		imagePanel.add(license);
		license.setOpaque(false);
		
		// The button field is already set here, because field initializers run before the
		// constructor body wherever they appear in the class.
		button.setFont(new Font("Tahoma", Font.BOLD, 11));
		button.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent arg0) {
				TrayController.openBrowser("http://www.northwind.example/northwind/faces/index.xhtml?page=buy"); //$NON-NLS-1$
			}
		});
		button.setBounds(24, 220, 310, 16);
		imagePanel.add(button);

		button.setText(CustomLanguage.translate("LABEL_UTENTIBUSINESS")); //$NON-NLS-1$
		button.setShowAsHiperlink(true);
		
		
		JTextArea textArea = new JTextArea();
		textArea.setFont(new Font("Verdana", Font.BOLD, 13));
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBounds(21, 104, 448, 67);
		imagePanel.add(textArea);
		textArea.setOpaque(false);
		textArea.setEditable(false);
		textArea.setForeground(new Color(125, 34, 34));
		textArea.setText(CustomLanguage.translate("LICENZA_TOOMANY")); //$NON-NLS-1$
		// The warning area is still laid out but stays hidden unless the caller passes true.
		textArea.setVisible(showTooMany);

		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		// As with the image panel, this gives the SOUTH region its 70-pixel height.
		buttonPanel.setPreferredSize(new Dimension(100, 70));
		buttonPanel.setLayout(null);
		JButton okButton = new JButton("OK"); //$NON-NLS-1$
		okButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		okButton.setBounds(371, 36, 134, 23);
		buttonPanel.add(okButton);
		okButton.setActionCommand("OK");
		// Pressing Enter triggers OK, which disposes the dialog.
		getRootPane().setDefaultButton(okButton);
		
		JLabel lblWhatsappPro = new JLabel("Copyright \u00a9 2011-2020 Northwind Labs. All Rights Reserved."); //$NON-NLS-1$
		lblWhatsappPro.setFont(new Font("Verdana", Font.BOLD, 11));
		lblWhatsappPro.setOpaque(false);
		lblWhatsappPro.setBounds(24, 5, 402, 14);
		buttonPanel.add(lblWhatsappPro);
		
		ArrowButtonBase buttonSito = new ArrowButtonBase("www.northwind.example"); // link //$NON-NLS-1$
		buttonSito.setFont(new Font("Verdana", Font.BOLD, 11));
		buttonSito.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent arg0) {
				TrayController.openBrowser("http://www.northwind.example/northwind"); //$NON-NLS-1$
			}
		});
		buttonSito.setShowAsHiperlink(true);
		
		buttonSito.setBounds(24, 21, 310, 16);
		buttonPanel.add(buttonSito);

		
		ArrowButtonBase linkToLicense = new ArrowButtonBase(CustomLanguage.translate("LABEL_LEGGILICENZA")); // link //$NON-NLS-1$
		linkToLicense.setFont(new Font("Verdana", Font.BOLD, 11));
		linkToLicense.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent arg0) {
				TrayController.openBrowser("http://www.northwind.example/northwind/faces/index.xhtml");
			}
		});
		linkToLicense.setShowAsHiperlink(true);
		linkToLicense.setBounds(24, 43, 310, 16);
		buttonPanel.add(linkToLicense);
		
	}
	
	public void setVersion(String version) {
		labelversion.setText(version);
	}

	/**
	 * Overwrites the translated default set in the field initializer.
	 */
	public void setLicense(String license) {
		this.license.setText(license);
	}
	
	
	/**
	 * Its placeholder text is replaced in the constructor by the translated business-users label.
	 */
	private final ArrowButtonBase button = new ArrowButtonBase("New button");
	
	
}
