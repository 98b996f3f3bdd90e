/*
 * JTable that both constructors pass through configureGrid, giving it a light beige grid and
 * single selection mode; setModel only delegates to JTable.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public final class FixedTable extends JTable {
  
  private static final long serialVersionUID = 2354375580068284505L;
  
  public FixedTable() {
    super();
    configureGrid();
  }
  
  public FixedTable(TableModel model) {
    super(model);
    configureGrid();
  }
  
  public final void setModel(TableModel model) {
    super.setModel(model);
  }

  private void configureGrid() {
    setGridColor(new Color(236, 233, 216));
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
}
