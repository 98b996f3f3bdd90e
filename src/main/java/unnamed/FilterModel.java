package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** Shows the rows of a table model in which some cell contains the filter text. */
public final class FilterModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final TableModel model;
	private final ListSelectionModel selection;
	private final List<Integer> rows = new ArrayList<Integer>();

	public FilterModel(TableModel model, ListSelectionModel selection) {
		this.model = model;
		this.selection = selection;
		annullaFiltro();
	}

	/** Keeps only the rows that contain the text, in any case. */
	public void impostaFiltro(String text) {
		String wanted = text.toLowerCase(Locale.ROOT);
		rows.clear();
		for (int r = 0; r < model.getRowCount(); r++) {
			for (int c = 0; c < model.getColumnCount(); c++) {
				Object value = model.getValueAt(r, c);
				if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(wanted)) {
					rows.add(r);
					break;
				}
			}
		}
		refresh();
	}

	/** Shows all the rows again. */
	public void annullaFiltro() {
		rows.clear();
		for (int r = 0; r < model.getRowCount(); r++) {
			rows.add(r);
		}
		refresh();
	}

	private void refresh() {
		if (selection != null) {
			selection.clearSelection();
		}
		fireTableDataChanged();
	}

	/** @return the row of the underlying model shown at that row, or -1 */
	public int convertRowIndexToModel(int row) {
		return row >= 0 && row < rows.size() ? rows.get(row) : -1;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return model.getValueAt(rows.get(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(rows.get(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, rows.get(row), column);
	}
}
