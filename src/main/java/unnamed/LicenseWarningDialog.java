package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class LicenseWarningDialog extends JDialog{

	private static final long serialVersionUID = -4460711913041166043L;
	private final JPanel contentPanel = new JPanel( );
	
	public LicenseWarningDialog( Date expiryDate , Date currentDate, boolean originalLicense){
		
		super( J3PRemoteDesktop.mainframe, AppInfo.TITOLO, true );
		setResizable(false);
		// Taller than the expired-licence dialog to fit the 70-pixel south strip under the
		// 256-pixel image panel.
		setBounds( 100, 100, 521, 353 );
		getContentPane( ).setLayout( new BorderLayout( ) );
		getContentPane( ).add( contentPanel, BorderLayout.CENTER );
		contentPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		
		final ImagePanel imagePanel = new ImagePanel( new ImageIcon( LicenseWarningDialog.class.getResource( "/com/j3p/jrd/images/Immaginepub.jpg" ) ) );
		imagePanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
		contentPanel.add( imagePanel, BorderLayout.NORTH );
		imagePanel.setLayout(null);
		imagePanel.setPreferredSize(new Dimension(512,256));
		
		final JTextArea avvisoNonRinnova = new JTextArea();
		
		avvisoNonRinnova.setFont(new Font("Verdana", Font.BOLD, 13));
		avvisoNonRinnova.setLineWrap(true);
		avvisoNonRinnova.setWrapStyleWord(true);
		
		avvisoNonRinnova.setBounds(23, 155, 357, 63);
		imagePanel.add(avvisoNonRinnova);
		
		avvisoNonRinnova.setOpaque(false);
		avvisoNonRinnova.setEditable(false);
		avvisoNonRinnova.setForeground(new Color(125, 34, 34));		
		String mess ="";
		
		// True selects AVVISO_SCAD2 and false selects AVVISO_SCAD1. The date is appended directly
		// after either one, so any separating space or colon has to come from the translation
		// itself.
		if(originalLicense){
			mess = CustomLanguage.translate("AVVISO_SCAD2");
		}else{
			mess = CustomLanguage.translate("AVVISO_SCAD1");
		}
		
		// Uses the default date style of the JVM's default locale, so the shown date format
		// follows the user's locale settings.
		DateFormat dateFormat2 = DateFormat.getDateInstance();
		
		avvisoNonRinnova.setText(mess+dateFormat2.format(expiryDate));
		
		
		ArrowButtonBase arrowButtonBase = new ArrowButtonBase("Renew online");
		arrowButtonBase.addActionListener(new ActionListener(){
		

			@Override
			public final void actionPerformed(ActionEvent e){
				
				TrayController.openBrowser( "http://www.vendor.example/shop/faces/index.xhtml?page=buy" );
			
				
			}});
		
		arrowButtonBase.setBounds(33, 229, 125, 16);
		imagePanel.add(arrowButtonBase);
		arrowButtonBase.setShowAsHiperlink( true );
		arrowButtonBase.setFont(new Font("Verdana", Font.BOLD, 11));
		
		ArrowButtonBase emailButton = new ArrowButtonBase("Email :sales@vendor.example");
		emailButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed( ActionEvent e ){
				TrayController.openBrowser( "mailto:sales@vendor.example" );				
			}
			
		});
		
		
		emailButton.setShowAsHiperlink( true );
		emailButton.setFont(new Font("Verdana", Font.BOLD, 11));
		emailButton.setBounds(189, 229, 208, 16);
		imagePanel.add(emailButton);
		
		// Sits in the gap between the renew link, which ends at x=158 (33+125), and the email
		// link, which starts at x=189.
		JLabel lblOr = new JLabel("Or");
		lblOr.setBounds(167, 231, 23, 14);
		imagePanel.add(lblOr);
		lblOr.setOpaque(false);
		
		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		contentPanel.add(panel, BorderLayout.SOUTH);
		// BorderLayout stretches a SOUTH component to the full dialog width, so only the 70-pixel
		// height matters here. The null layout means the children below rely on their own bounds.
		panel.setPreferredSize(new Dimension(100,70));
		panel.setLayout(null);
		
		final JButton okButton = new JButton( "OK" );
		okButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed( ActionEvent arg0 ){
				dispose( );
			}
		});
		okButton.setBounds(371, 36, 134, 23);
		panel.add(okButton);
		
		okButton.setActionCommand( "OK" );
		// Pressing Enter fires OK and closes the dialog.
		getRootPane( ).setDefaultButton( okButton );
		
		JLabel label = new JLabel("Copyright \u00a9 2011-2020 Sample Vendor. All Rights Reserved.");
		label.setFont(new Font("Verdana", Font.BOLD, 11));
		label.setOpaque(false);
		label.setBounds(24, 5, 402, 14);
		panel.add(label);
		
		ArrowButtonBase websiteButton = new ArrowButtonBase("www.vendor.example");
		websiteButton.setFont(new Font("Verdana", Font.BOLD, 11));
		websiteButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0){
				TrayController.openBrowser("http://www.vendor.example/shop");
			}
		});
		websiteButton.setShowAsHiperlink( true );
		websiteButton.setBounds(34, 39, 310, 16);
		panel.add(websiteButton);


	}
}
