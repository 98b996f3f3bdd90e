/*
 * Builds a modal, non-resizable notice owned by the application's main frame, shown when the
 * licence has expired. The constructor does all the work: it places an image panel at the top of
 * the content panel and puts a hyperlink-style purchase button, a read-only warning text and an OK
 * button on it at fixed coordinates. The constructor flag only decides whether the warning text is
 * visible; the purchase and OK buttons always appear. The constructor never shows the dialog, so
 * the caller has to make it visible.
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
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public final class LicenseExpiredDialog extends JDialog{

	private static final long serialVersionUID = -4460711913041166043L;
	private final JPanel contentPanel = new JPanel( );
	
	/**
	 * The label passed here is a placeholder that the translated text replaces later in the
	 * constructor.
	 */
	private final ArrowButtonBase businessButton = new ArrowButtonBase("New button");
	
	public LicenseExpiredDialog( boolean originalLicense ){
		
		super( J3PRemoteDesktop.mainframe, AppInfo.TITOLO, true );
		setResizable(false);
		setBounds( 100, 100, 521, 281 );
		getContentPane( ).setLayout( new BorderLayout( ) );
		getContentPane( ).add( contentPanel, BorderLayout.CENTER );
		contentPanel.setLayout( new BorderLayout( 0, 0 ) );
		
		
		// The leading slash resolves the path from the classpath root, so the anchoring class only
		// supplies the class loader.
		final ImagePanel imagePanel = new ImagePanel( new ImageIcon( AboutDialog.class.getResource( "/com/j3p/jrd/images/Immaginepub.jpg" ) ) );
		imagePanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
		contentPanel.add( imagePanel, BorderLayout.NORTH );
		imagePanel.setLayout(null);
		// With a null layout the panel has no meaningful preferred size, so this fixed size is
		// what gives the NORTH region its height.
		imagePanel.setPreferredSize(new Dimension(512,256));
	
		
		businessButton.setFont(new Font("Tahoma", Font.BOLD, 11));
		businessButton.addActionListener(new ActionListener(){
			@Override
			public final void actionPerformed(ActionEvent arg0){
				TrayController.openBrowser("http://www.vendor.example/shop/faces/index.xhtml?page=buy");
			}
		});
		
		businessButton.setBounds(21, 196, 448, 16);
		imagePanel.add(businessButton);
		businessButton.setText(CustomLanguage.translate("LABEL_UTENTIBUSINESS"));
		businessButton.setShowAsHiperlink( true );
		
		final JTextArea avvisoNonRinnova = new JTextArea();
		
		avvisoNonRinnova.setFont(new Font("Verdana", Font.BOLD, 13));
		avvisoNonRinnova.setLineWrap(true);
		avvisoNonRinnova.setWrapStyleWord(true);
		
		avvisoNonRinnova.setBounds(21, 104, 448, 67);
		imagePanel.add(avvisoNonRinnova);
		
		// Transparent and read-only so the text reads as a caption over the background image
		// rather than as an input field.
		avvisoNonRinnova.setOpaque(false);
		avvisoNonRinnova.setEditable(false);
		avvisoNonRinnova.setForeground(new Color(125, 34, 34));
		avvisoNonRinnova.setText(CustomLanguage.translate("LICENZA_EXP"));
		
		final JButton okButton = new JButton( "OK" );
		okButton.setBounds(177, 222, 134, 23);
		imagePanel.add(okButton);
		
		okButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed( ActionEvent arg0 ){
				dispose( );
			}
		});
		
		okButton.setActionCommand( "OK" );
		// Pressing Enter fires OK, which disposes the dialog.
		getRootPane( ).setDefaultButton( okButton );
		
		if(originalLicense){
			avvisoNonRinnova.setVisible( true );
		}else{
			avvisoNonRinnova.setVisible( false );
		}

	}
}
