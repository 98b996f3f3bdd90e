/*
 * Two-pane transfer window that takes the place of a parent frame while it is shown, with the
 * local and remote file tables in a split pane under a command panel. The send and receive buttons
 * start an UploadThread or DownloadThread, which call eseguiUpload or eseguidownload to copy each
 * selected entry in blocks and drive the progress bar. The synchronized continua flag is the stop
 * signal: onCancel clears it and the loops poll it. occupatoInLettura goes false when an operation
 * starts and true when it ends. Worker threads reach Swing only through EventQueue.invokeLater.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.MetalSplitPaneUI;

public final class FileTransferFrame extends JFrame
{
	private static final long serialVersionUID = -939160993471890780L;

	private FileTablePanel panelFileViewerLocal;

	private FileTablePanel panelFileViewerRemote;


	private LocalFileUtility fileUtilityLocale;

	private RemoteFileUtility fileUtilityRemote;

	/**
	 * Both transfer loops read into this one buffer, so each block moved is at most 8192 bytes.
	 */
	private final byte[] byteArray = new byte[8192];

	protected final CommandPanel commandPanel = new CommandPanel();

	/**
	 * The parent frame is held weakly; setVisible copies its bounds and swaps its visibility with
	 * this window's.
	 */
	private WeakReference<JFrame> weakReference;

	private boolean occupatoInLettura = false;

	/**
	 * Stop signal for the transfer loops, read and written only through the synchronized
	 * isContinua and setContinua2.
	 */
	private boolean continua;

	/**
	 * Set when the window is closed during an operation and cleared each time it is shown; other
	 * classes read it through getCancloseWindow.
	 */
	private boolean cancloseWindow;

	/**
	 * Time of the last applied progress update, used by setprogressBarValue to let through at most
	 * one update per 300 ms.
	 */
	private long time;

	public FileTransferFrame(final JFrame frame, final DataInputStream input, final DataOutputStream output)
	{
		super(frame.getTitle() + " - File Transfer");
		// Closing is left to the listener below, so a running operation can be cancelled before
		// the window goes.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		if (!AppDirectory.isMacOsX())
			setIconImage(new ImageIcon(J3PRemoteDesktop.class.getResource("images/logo.png")).getImage());

		addWindowListener(new WindowAdapter()
		{

			@Override
			public final void windowClosing(final WindowEvent event)
			{
				synchronized (FileTransferFrame.this)
				{
					// When the frame is idle, the window only hides, which shows the parent again.
					// Otherwise the flag is recorded and the operation is cancelled first.
					if (FileTransferFrame.this.occupatoInLettura)
					{
						FileTransferFrame.this.setVisible(false);
					}
					else
					{
						FileTransferFrame.this.cancloseWindow = true;
						FileTransferFrame.this.onCancel();
						FileTransferFrame.this.setVisible(false);
						
					}
					
					FileTransferFrame.this.dispose();
				}
			}
		});
		this.weakReference = new WeakReference<>(frame);

		this.fileUtilityLocale = new LocalFileUtility();
		// The remote utility shares the connection streams with every later transfer. It uses this
		// frame for progress and busy state during listings.
		this.fileUtilityRemote = new RemoteFileUtility(this, input, output);;

		this.panelFileViewerLocal = new FileTablePanel("Local", this.fileUtilityLocale, this);
		this.panelFileViewerRemote = new FileTablePanel("Remote", this.fileUtilityRemote, this);

		final FileTransferFrame self = this;

		this.commandPanel.getButtonRefresh().addActionListener(new ActionListener()
		{

			@Override
			public final void actionPerformed(final ActionEvent e)
			{
				self.inizzializza();
			}

		});

		this.commandPanel.getButtonCancel().addActionListener(new ActionListener()
		{

			@Override
			public final void actionPerformed(final ActionEvent e)
			{
				self.onCancel();
	
			}

		});

		this.commandPanel.getSendButton().addActionListener(new ActionListener()
		{

			@Override
			public final void actionPerformed(final ActionEvent e)
			{
				// The frame is marked busy before the overwrite check. Declining the prompt
				// restores the idle state here; otherwise the worker thread's finally does.
				self.setOccupatoInLettura(false);

				final FileEntry[] files = self.panelFileViewerLocal.getSelectedFile();
				// Asks for confirmation only when a selected name already exists in the remote
				// table.
				if (self.panelFileViewerRemote.esisteFile(files)
						&& !DialogUtils.show("Some files will be overriden on the remote host.\nDo you want to continue?",
								true))
				{
					self.setOccupatoInLettura(true);
					return;
				}

				final UploadThread uploader = new UploadThread(self, files);

				uploader.start();
			}

		});

		this.commandPanel.getButtonReceive().addActionListener(new ActionListener()
		{

			@Override
			public final void actionPerformed(final ActionEvent e)
			{

				self.setOccupatoInLettura(false);

				final FileEntry[] files = self.panelFileViewerRemote.getSelectedFile();

				if (self.panelFileViewerLocal.esisteFile(files) && !DialogUtils
						.show("Some files will be overriden on the local host.\nDo you want to continue?", true))
				{
					self.setOccupatoInLettura(true);
					return;
				}

				final DownloadThread downloader = new DownloadThread(self, files);
				downloader.start();
			}

		});

		final FileTransferFrame self2 = this;


		final JPanel localPanel = new JPanel(new BorderLayout());
		final JPanel remotePanel = new JPanel(new BorderLayout());

		localPanel.add(self2.panelFileViewerLocal, BorderLayout.CENTER);
		remotePanel.add(self2.panelFileViewerRemote, BorderLayout.CENTER);

		// Passing false selects orientation 1, JSplitPane.HORIZONTAL_SPLIT, so the local table is
		// on the left; a weight of 0.5 splits extra width equally.
		final ResizableSplitPane splitPane = this.new ResizableSplitPane(false, localPanel, remotePanel);
		splitPane.setResizeWeight(0.5);
		self2.getContentPane().add(splitPane, BorderLayout.CENTER);
	
		
		
		self2.getContentPane().add(this.commandPanel, BorderLayout.NORTH);

		self2.pack();
		this.setOccupatoInLettura(false);
	}

	
	/**
	 * Only sets flags. The transfer loops stop at their next check, and a running remote listing
	 * sends cancel byte 22 before its next record, so no block is cut off midway.
	 */
	public final void onCancel() {
		setContinua2(false);
		fileUtilityRemote.cancelRequested = true;
		
	}


	public final void inizializzaPanel()
	{
		this.panelFileViewerLocal.inizializza();
		this.panelFileViewerRemote.inizializza();
	}

	/**
	 * Marks the frame busy, then rereads the local and then the remote directory on the event
	 * thread; the finally marks it idle again even if a read throws.
	 */
	public final void inizzializza()
	{
		this.setOccupatoInLettura(false);
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public final void run()
			{
				try
				{
					FileTransferFrame.this.panelFileViewerLocal.leggiDirectory();
					FileTransferFrame.this.panelFileViewerRemote.leggiDirectory();
				}
				finally
				{
					FileTransferFrame.this.setOccupatoInLettura(true);
				}
			}
		});
	}

	@Override
	public final void setVisible(final boolean visible)
	{
		// Showing copies the parent's bounds and, except on macOS, its extended state, then hides
		// the parent; hiding shows the parent again first.
		this.setOccupatoInLettura(false);
		final JFrame port = this.weakReference.get();
		if (visible)
		{
			this.setBounds(port.getBounds());
			if (!AppDirectory.isMacOsX())
			{
				this.setExtendedState(port.getExtendedState());
			}
			super.setVisible(true);
			port.setVisible(false);
			synchronized (this)
			{
				this.cancloseWindow = false;
			}
		}
		else
		{
			port.setVisible(true);
			super.setVisible(false);
		}
	}

	public final synchronized void setOccupatoInLettura(final boolean occupatoInLettura)
	{
		this.occupatoInLettura = occupatoInLettura;
		// The button update is queued, so it may run after this method returns. Queued updates
		// still apply in call order.
		EventQueue.invokeLater(new ButtonStateUpdater(this, occupatoInLettura));
	}

	private synchronized boolean isContinua()
	{
		return this.continua;
	}

	private synchronized void setContinua2(final boolean continua)
	{
		this.continua = continua;
	}

	/**
	 * Sets the bar's range to the entry's size and labels it with ">>" for an upload or "<<" for a
	 * download, plus the name. It also restarts the throttle clock.
	 */
	private void showTransferProgress(final FileEntry entry, final boolean upload)
	{
		EventQueue.invokeLater(new Runnable()
		{

			@Override
			public final void run()
			{
				FileTransferFrame.this.commandPanel.getProgressBar().setMinimum(0);
				FileTransferFrame.this.commandPanel.getProgressBar().setMaximum(entry.size);
				FileTransferFrame.this.commandPanel.getProgressBar().setStringPainted(true);
				String s = upload ? ">>  " : "<<  " ;
				FileTransferFrame.this.commandPanel.getProgressBar().setString(s + entry.name);
				FileTransferFrame.this.time = System.currentTimeMillis();
			}
		});
	}
	
	/**
	 * Used by listings: the maximum is the expected record count, and the value is then the number
	 * of records read so far.
	 */
	public final void resettaprogressBar(final int maxvalue)
	{
		EventQueue.invokeLater(new Runnable()
		{

			@Override
			public final void run()
			{
				FileTransferFrame.this.commandPanel.getProgressBar().setMinimum(0);
				FileTransferFrame.this.commandPanel.getProgressBar().setMaximum(maxvalue);
				FileTransferFrame.this.time = System.currentTimeMillis();
			}
		});
	}

	public final void setprogressBarValue(final int value)
	{
		// A call within 300 ms of the last applied update is dropped; for example, one 120 ms
		// later does nothing. The last value of a fast file may therefore never show before
		// azzeraProgressbar clears the bar.
		if ((System.currentTimeMillis()- this.time)>300)
		EventQueue.invokeLater(new Runnable()
		{

			@Override
			public final void run()
			{
				FileTransferFrame.this.commandPanel.getProgressBar().setValue(value);
				FileTransferFrame.this.time = System.currentTimeMillis();
			}
		});
	}

	public final void azzeraProgressbar()
	{
		EventQueue.invokeLater(new Runnable()
		{

			@Override
			public final void run()
			{
				FileTransferFrame.this.commandPanel.getProgressBar().setValue(0);
				FileTransferFrame.this.commandPanel.getProgressBar().setString(null);
				FileTransferFrame.this.commandPanel.getProgressBar().setStringPainted(false);
			}
		});
	}

	static boolean isOccupatoInLettura(final FileTransferFrame frame)
	{
		return frame.occupatoInLettura;
	}

	static boolean setCancloseWindow(final FileTransferFrame frame, final boolean cancloseWindow)
	{
		frame.cancloseWindow = cancloseWindow;
		return cancloseWindow;
	}

	static FileTablePanel getpanelFileViewerLocal(final FileTransferFrame frame)
	{
		return frame.panelFileViewerLocal;
	}

	static FileTablePanel getpanelFileViewerRemote(final FileTransferFrame frame)
	{
		return frame.panelFileViewerRemote;
	}

	static JButton getSendButton(final FileTransferFrame frame)
	{
		return frame.commandPanel.getSendButton();
	}

	static JButton getReceiveButton(final FileTransferFrame frame)
	{
		return frame.commandPanel.getButtonReceive();
	}

	static JButton getRefreshButton(final FileTransferFrame frame)
	{
		return frame.commandPanel.getButtonRefresh();
	}

	static boolean getCancloseWindow(final FileTransferFrame frame)
	{
		return frame.cancloseWindow;
	}

	static void setContinua(final FileTransferFrame frame, final boolean continua)
	{
		frame.setContinua2(continua);
	}

	/**
	 * Uploads each entry from the local current directory, checking the stop flag before each file
	 * and after each block. A file whose loop ends with the flag still set is added to the remote
	 * table.
	 */
	static void eseguiUpload(final FileTransferFrame frame, final FileEntry[] files) throws IOException
	{
		for (final FileEntry entry : files)
		{
			if (!frame.isContinua())
			{
				break;
			}
			frame.showTransferProgress(entry, true);
			final InputStream in = new FileInputStream(new File(frame.fileUtilityLocale.currentDir, entry.name));
			final OutputStream out = new UploadOutputStream(frame.fileUtilityRemote, entry);
			try
			{
				int sent = 0;
				int read;
				while ((read = in.read(frame.byteArray)) != -1)
				{
					out.write(frame.byteArray, 0, read);
					sent += read;
					frame.setprogressBarValue(sent);
					if (!frame.isContinua())
					{
						break;
					}
				}
				// close writes the end marker, so a stopped upload still ends its chunk sequence
				// before the next command.
				out.close();
				in.close();
				if (frame.isContinua())
				{
					frame.panelFileViewerRemote.createNewFile(entry);
				}
			}
			finally
			{
				frame.azzeraProgressbar();
			}
		}
	}

	static void mostraException(final FileTransferFrame frame, final Exception exception)
	{
		EventQueue.invokeLater(new ErrorReporter(exception));
	}

	/**
	 * Downloads each entry into the local current directory with the same stop checks. An
	 * IOException ends the whole batch and reaches the worker thread.
	 */
	static void eseguidownload(final FileTransferFrame frame, final FileEntry[] files) throws IOException
	{
		for (final FileEntry entry : files)
		{
			if (!frame.isContinua())
			{
				break;
			}
			frame.showTransferProgress(entry, false);
			final InputStream in = new DownloadInputStream(frame.fileUtilityRemote, entry);
			try
			{
				final OutputStream out = new FileOutputStream(new File(frame.fileUtilityLocale.currentDir, entry.name));
				// Counts down from the listed size: a 10000-byte entry read as 8192 then 1808 ends
				// at 0, while a stop after the first block leaves 1808.
				int remaining = entry.size;
				int read;
				while ((read = in.read(frame.byteArray)) != -1)
				{
					out.write(frame.byteArray, 0, read);
					remaining -= read;
					frame.setprogressBarValue(remaining);
					if (!frame.isContinua())
					{
						break;
					}
				}
				out.close();
				// an incomplete download leaves no partial file behind
				if (remaining > 0)
				{
					new File(frame.fileUtilityLocale.getCurrentPath(), entry.name).delete();
				}
				else
				{
					// Only a complete file is added to the local table.
					frame.panelFileViewerLocal.createNewFile(entry);
				}
			}
			finally
			{
				// Closing the stream cancels and drains any unread remote data, so the connection
				// stays in step for the next entry.
				in.close();
				frame.azzeraProgressbar();
			}
		}
	}

	/**
	 * Split pane with a borderless Metal divider 10 pixels wide and no border or background of its
	 * own. Every level of its input and action maps is cleared, which leaves it with no keyboard
	 * bindings.
	 */
	final class ResizableSplitPane extends JSplitPane
	{

		private static final long serialVersionUID = -7823222587788606383L;

		public ResizableSplitPane(final boolean bound, final Component component, final Component component1)
		{
			super(bound ? 0 : 1, true, component, component1);
			final MetalSplitPaneUI metalSplitPaneUI = new MetalSplitPaneUI();
			this.setUI(metalSplitPaneUI);
			metalSplitPaneUI.getDivider().setBorder(null);
			this.setBorder(null);
			this.setOpaque(false);
			this.setFocusable(false);
			this.setDividerSize(10);
			for (InputMap livello = this.getInputMap(); livello != null; livello = livello.getParent())
			{
				livello.clear();
			}
			for (ActionMap livello = this.getActionMap(); livello != null; livello = livello.getParent())
			{
				livello.clear();
			}
		}

	}

}
