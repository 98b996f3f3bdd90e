/*
 * Shows a logo image and a product title at fixed pixel positions on a transparent panel, plus a
 * second HTML label styled as a link. Clicking the title tries to open AppInfo.BASEHURL. On
 * Windows or Mac it first asks TrayController.openFile. If that returns false, or on any other
 * system, it builds an operating-system command from the link and starts it with Runtime.exec.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LogoPanel extends JPanel {

	public LogoPanel() {

		setLayout(null);
		setOpaque(false);

		final JLabel IMAGE_LOGO = new JLabel(""); //$NON-NLS-1$
		IMAGE_LOGO.setIcon(new ImageIcon(LogoPanel.class.getResource("/com/j3p/jrd/images/logo.png"))); //$NON-NLS-1$
		IMAGE_LOGO.setBounds(10, 0, 64, 62);
		add(IMAGE_LOGO);

		final JLabel lblJsupport = new JLabel();
		lblJsupport.setHorizontalAlignment(SwingConstants.CENTER);
		lblJsupport.setText("Examplesoft Java Remote Desktop 5.0"); //$NON-NLS-1$
		lblJsupport.setBounds(100, 11, 219, 26);
		lblJsupport.setForeground(ThemeColors.TITLE_COLOR);
		add(lblJsupport);

		lblJsupport.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseClicked(final MouseEvent event) {
				final String link = AppInfo.BASEHURL;

				// The && short-circuits, so openFile is only called on Windows or Mac; a true
				// result enters the empty block and ends the handler.
				if ((System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("Mac")) && TrayController.openFile(link) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				) {

				} else { // non siamo su windows o su mac, oppure l'apertura non è riuscita
					final String sistopr = System.getProperty("os.name"); //$NON-NLS-1$
					try {
						final File file = new File(link);
						String osName = "";
						// The link is treated as a file path resolved against the working
						// directory, and this absolute path is what the commands receive.
						String supto = file.getAbsoluteFile().toString();
						if (sistopr.startsWith("Win")) { //$NON-NLS-1$
							osName = "cmd.exe /C start "; //$NON-NLS-1$
						} else if (sistopr.startsWith("Mac")) { //$NON-NLS-1$
							osName = "open"; //$NON-NLS-1$
						} else {
							if (supto.substring(supto.length() - 4).equalsIgnoreCase(".pdf")) { //$NON-NLS-1$
								osName = "acroread"; //$NON-NLS-1$
							}
							if (supto.substring(supto.length() - 4).equalsIgnoreCase(".rtf") || supto.substring(supto.length() - 4).equalsIgnoreCase(".doc")) {//$NON-NLS-1$//$NON-NLS-2$
								osName = "ooffice -w"; //$NON-NLS-1$
							}
							if (supto.substring(supto.length() - 4).equalsIgnoreCase(".xls")) { //$NON-NLS-1$
								osName = "ooffice -c"; //$NON-NLS-1$
							}
							// With no dot anywhere in the path, the link itself becomes the
							// command and no file argument is passed.
							if (!supto.contains(".")) { //$NON-NLS-1$
								osName = link;
								supto = null;
							}
						}
						if (sistopr.startsWith("Win")) { //$NON-NLS-1$

							// The path is split after its third character so the rest is quoted;
							// for C:\dir\x this runs cmd.exe /C start C:"dir\x".
							Runtime.getRuntime().exec(osName + supto.substring(0, 3) + "\"" + supto.substring(3) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

						} else if (sistopr.startsWith("Mac")) { //$NON-NLS-1$
							Runtime.getRuntime().exec(new String[] { osName, supto });
						} else {
							// Splits osName at spaces into an argument buffer and then appends the
							// path; for "ooffice -w" and a .doc path the buffer holds ooffice, -w
							// and the path.
							int start = 0, i, stringtab = 0;
							final String commstr[] = new String[200];
							for (i = 0; i < osName.length(); i++) {

								if (osName.charAt(i) == ' ') {
									commstr[stringtab] = osName.substring(start, i);
									start = i;
									stringtab++;
								}
							}
							commstr[stringtab++] = osName.substring(start > 0 ? start + 1 : start, osName.length());
							if (supto != null) {
								commstr[stringtab++] = supto;
							}
							// Copies only the filled slots of the 200-entry buffer, so exec
							// receives no null elements, and prints each argument along the way.
							final String b[] = new String[stringtab];
							for (i = 0; i < stringtab; i++) {
								b[i] = commstr[i];
								System.out.println(b[i]);
							}

							Runtime.getRuntime().exec(b);
						}
					} catch (Exception e) {
						// Any failure while building or starting the command is printed and
						// otherwise ignored, so the click has no further effect.
						e.printStackTrace();
					}
				}
			}
		});

		final JLabel lblJsupportHere = new JLabel();
		lblJsupportHere.setHorizontalAlignment(SwingConstants.CENTER);
		// This label only renders link styling; it has no listener attached.
		lblJsupportHere.setText("<html><a href=\"www.examplesoft.example\">www.examplesoft.example </a>  </html>"); //$NON-NLS-1$
		lblJsupportHere.setBounds(100, 36, 219, 26);
		add(lblJsupportHere);

	}
}
