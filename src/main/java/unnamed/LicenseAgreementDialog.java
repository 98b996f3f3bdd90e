/*
 * Shows a modal license dialog, owned by the main frame, that loads the license text from a
 * classpath resource, displays it read-only, and records whether the user pressed accept or
 * decline. The caller builds the dialog, makes it visible and reads isAccept once the modal call
 * returns. Each button stores its answer before calling dispose, so the value is in place when
 * control goes back to the caller. If reading the text throws IOException, an error box is shown
 * and the process exits with status -101.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class LicenseAgreementDialog extends JDialog {

	private static final long serialVersionUID = -8651179400933934407L;

	private final JPanel contentPanel = new JPanel();

	/**
	 * Starts false, so the result reads as declined unless the accept button is pressed.
	 */
	private boolean accept=false;
	private final JScrollPane scrollPane;
	/**
	 * Create the dialog.
	 */
	public LicenseAgreementDialog() {
		super(J3PRemoteDesktop.mainframe);
		scrollPane= new JScrollPane();
		
		setTitle("SOFTWARE LICENSE AGREEMENT");
		setModal(true);
		setResizable(false);
		// The window close control is ignored, so the dialog only closes through one of the two
		// buttons.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setBounds(100, 100, 477, 317);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			GradientPanel gradientPanel_1 = new GradientPanel();
			gradientPanel_1.setPreferredSize(new Dimension(10, 50));
			contentPanel.add(gradientPanel_1, BorderLayout.NORTH);
			// The layout is null, so the status label is placed only by the setBounds calls below.
			gradientPanel_1.setLayout(null);

			StatusMessageLabel ml3 = new StatusMessageLabel(CustomLanguage.translate("LICENSE_READ"));
			ml3.getTextarea().setSize(430,39);
			ml3.getTextarea().setLocation(10, 0);
			ml3.setBounds(10, 5, 451, 39);
			gradientPanel_1.add(ml3);
		}

		JPanel panel = new JPanel();
		contentPanel.add(panel, BorderLayout.CENTER);
		panel.setLayout(null);
		
		
		
		scrollPane.setBounds(10, 24, 451, 157);
		panel.add(scrollPane);
		final JTextArea textArea = new JTextArea();
		textArea.setFont(new Font("Calibri", Font.PLAIN, 13));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		// The name is resolved against this class's package on the classpath.
		InputStream licenseStream=getClass().getResourceAsStream("licensetrial.txt");
		try {
			// The buffer is sized from available() and filled by one read, and the bytes are
			// decoded with the platform default charset.
			byte[] buf=new byte[licenseStream.available()];
			licenseStream.read(buf);
			licenseStream.close();
			textArea.setText(new String(buf));
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, "Can not read license,can not continue", CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
			System.exit(-101);
		}
		
		scrollPane.setViewportView(textArea);
		// Puts the caret near the start so the scroll pane opens at the top of the text rather
		// than at its end.
		textArea.setCaretPosition(1);
		textArea.setEditable(false);

		
		JLabel lblScrolla = new JLabel(CustomLanguage.translate("LICENSE_PUSHDOWN"));
		lblScrolla.setBounds(10, 7, 451, 14);
		panel.add(lblScrolla);
		
		JLabel lblNewLabel = new JLabel(CustomLanguage.translate("LICENSE_REQUIRED"));
		lblNewLabel.setBounds(10, 189, 451, 14);
		panel.add(lblNewLabel);

		JPanel buttonPane = new JPanel();
		buttonPane.setPreferredSize(new Dimension(100, 25));

		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton(CustomLanguage.translate("LICENSE_ACCEPT"));
		okButton.setBounds(10, 2, 203, 20);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// Set before dispose so the caller's isAccept sees true as soon as the modal call
				// returns.
				accept=true;
				dispose();

			}
		});
		buttonPane.setLayout(null);
		buttonPane.add(okButton);

		
		JButton cancelButton = new JButton(CustomLanguage.translate("LICENSE_NOTACCEPT"));
		cancelButton.setBounds(223, 2, 238, 20);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				accept=false;
				dispose();
			}
		});
		buttonPane.add(cancelButton);
		// Pressing Enter triggers decline, so accepting always takes an explicit click on the
		// accept button.
		getRootPane().setDefaultButton(cancelButton);
	}
	
	/**
	 * Lets a caller preset the answer; isAccept is meant to be read after the dialog has closed.
	 */
	public final void setAccept(boolean accept) {
		this.accept = accept;
	}
	public final boolean isAccept() {
		return accept;
	}

}
