package unnamed;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/** One side's files in the file transfer window: its current directory, listed by name, size and date. */
public final class FileTablePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final FileUtility utility;
	private final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	private final FileTableModel model = new FileTableModel(this);
	private final JTable table = new JTable(model);
	private final JLabel pathLabel = new JLabel(" ");
	private volatile List<FileEntry> listaFiles = new ArrayList<FileEntry>();

	public FileTablePanel(String title, FileUtility utility, FileTransferFrame frame) {
		super(new BorderLayout());
		this.utility = utility;
		setBorder(new TitledBorder(title));
		add(pathLabel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (e.getClickCount() == 2 && row >= 0 && row < listaFiles.size() && listaFiles.get(row).directory) {
					leggi(listaFiles.get(row).name);
				}
			}
		});
	}

	static DateFormat getDateFormat(FileTablePanel panel) {
		return panel.dateFormat;
	}

	/** Lists the directory the side starts in. */
	public void inizializza() {
		leggi(".");
	}

	/** Reads the current directory again. */
	public void leggiDirectory() {
		leggi(".");
	}

	private void leggi(String path) {
		try {
			@SuppressWarnings("unchecked")
			List<FileEntry> files = utility.changeDirectory(path);
			mostra(files);
		} catch (IOException e) {
			EventQueue.invokeLater(new ErrorReporter(e));
		}
	}

	private void mostra(List<FileEntry> files) {
		listaFiles = files;
		final String path = utility.getCurrentPath();
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				pathLabel.setText(path.length() == 0 ? " " : path);
				model.fireTableDataChanged();
			}
		});
	}

	/** @return the selected files (directories are not transferred) */
	public FileEntry[] getSelectedFile() {
		List<FileEntry> files = listaFiles;
		List<FileEntry> selected = new ArrayList<FileEntry>();
		for (int row : table.getSelectedRows()) {
			if (row < files.size() && !files.get(row).directory) {
				selected.add(files.get(row));
			}
		}
		return selected.toArray(new FileEntry[0]);
	}

	/** @return whether any of the files is already listed here */
	public boolean esisteFile(FileEntry[] files) {
		for (FileEntry file : files) {
			if (indexOf(listaFiles, file.name) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** Lists an entry that a transfer wrote here, in place of one of the same name. */
	public void createNewFile(FileEntry entry) {
		List<FileEntry> files = new ArrayList<FileEntry>(listaFiles);
		int index = indexOf(files, entry.name);
		if (index >= 0) {
			files.set(index, entry);
		} else {
			files.add(entry);
		}
		mostra(files);
	}

	private static int indexOf(List<FileEntry> files, String name) {
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public List<FileEntry> getListaFiles() {
		return listaFiles;
	}
}
