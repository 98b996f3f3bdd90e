package unnamed;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

final class FileTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 8433014344267964319L;
	
	
	private final FileTablePanel panelFileViewer;

	FileTableModel(final FileTablePanel dati) {
		this.panelFileViewer = dati;
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		// Rows beyond the current list return null, so a list that shrank never throws here.
		if (rowIndex >= this.panelFileViewer.getListaFiles().size()) {
			return null;
		}
		final FileEntry entry = (FileEntry) this.panelFileViewer.getListaFiles().get(rowIndex);

		switch (columnIndex) {
		case 0:
			return entry.name;
		case 1:
			// Whole kilobytes rounded down, so 1500 bytes shows "1 K"; directories show no size.
			return entry.directory ? null : (entry.size / 1024) + " K";
		case 2:
			// The shared format object is used under its own lock; a zero timestamp shows blank.
			synchronized (FileTablePanel.getDateFormat(this.panelFileViewer)) {
				return (entry.lastModified == 0) ? null
						: FileTablePanel.getDateFormat(this.panelFileViewer).format(new Date(entry.lastModified));
			}
		}
		return "?";
	}

	@Override
	public final String getColumnName(final int column) {
		switch (column) {
		case 0:
			return "Name";
		case 1:
			return "Size";
		case 2:
			return "Date";
		}
		return "?";
	}

	@Override
	public final int getRowCount() {
		return this.panelFileViewer.getListaFiles().size();
	}

	@Override
	public final int getColumnCount() {
		return 3;
	}

}
