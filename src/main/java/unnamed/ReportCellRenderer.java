/*
 * Renders report table cells by a numeric type code that picks both the display component and the
 * text format: labels for currency, percentages, kilometre marks, day counts, dates and
 * fixed-decimal numbers, a checkbox for booleans, a right-aligned label inside a panel for type
 * 13, and a wrapping text area otherwise. getTableCellRendererComponent fills a component through
 * prepareComponent and formatValue. It then styles the component either with the table's colors
 * and row striping or, for type 11, with per-cell settings from a CellGrid. Finally wrapRowHeight
 * may grow the row and adds padding. The same component instances serve every cell, so each call
 * overwrites their text, colors and borders.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class ReportCellRenderer implements TableCellRenderer {

  /**
   * Adds 10 px to the preferred width so measured text keeps some horizontal room; the height is
   * left as computed.
   */
  public final class WrapTextArea extends JTextArea {
    private static final long serialVersionUID = 1L;
    private Dimension originali;
    @Override
    public final Dimension getPreferredSize() {
      originali = super.getPreferredSize();
      originali.setSize(originali.width+10,originali.height);
      return originali;
    }
  }
  public final class PanelCell extends JPanel {
    private static final long serialVersionUID = 1L;
    private Dimension originali;
    @Override
    public final Dimension getPreferredSize() {
      originali = super.getPreferredSize();
      return originali;
    }
  }
  /**
   * Same 10 px width allowance as WrapTextArea, for label cells.
   */
  public final class CellLabel extends AlignedLabel {
    private static final long serialVersionUID = 1L;
    private Dimension originali;
    @Override
    public final Dimension getPreferredSize() {
      originali = super.getPreferredSize();
      originali.setSize(originali.width+10,originali.height);
      return originali;
    }
  }

  private CellLabel mainLabel;
  private WrapTextArea wrapArea;
  private JCheckBox checkBox;
  private PanelCell panelView;
  private CellLabel panelLabel;
  private CellLabel htmlLabel;
  private JComponent currentComponent;
  private CellGrid cellGrid;
  /**
   * Cell settings for the call in progress; applyCellStyle and applyCellBorder read it, so it must
   * be set from cellGrid before either runs.
   */
  private Cell currentCell;
  /**
   * Type code for every body cell of the column; 11 switches to the per-cell CellGrid, where each
   * Cell carries its own type.
   */
  private int columnType;
  /**
   * Fraction digits for type 8; updateNumberFormat copies it into numberFormat as both minimum and
   * maximum.
   */
  private int decimals;
  private Double numericValue;
  /**
   * When false, selected rows keep their striped colors.
   */
  private boolean paintSelection;
  private final List listItems;
  /**
   * Created lazily by updateNumberFormat; formatValue for type 8 needs it non-null.
   */
  private NumberFormat numberFormat;
  /**
   * Turns on row-height growth in wrapRowHeight.
   */
  private boolean wrapText;

  public ReportCellRenderer() {
    this.listItems = new ArrayList();
    wrapText = true;
    paintSelection = true;
    columnType = 1;
    decimals = 2;
    numericValue = 0.0;
    numberFormat = null;
    mainLabel = new CellLabel();
    panelLabel = new CellLabel();
    htmlLabel = new CellLabel();
    wrapArea = new WrapTextArea();
    checkBox = new JCheckBox();
    panelView = new PanelCell();
    // Word wrapping breaks long text at word boundaries within the area's width.
    wrapArea.setLineWrap(true);
    wrapArea.setWrapStyleWord(true);
    wrapArea.setOpaque(true);
    htmlLabel.setHorizontalAlignment(SwingConstants.CENTER);
    htmlLabel.setVerticalAlignment(SwingConstants.TOP);
    htmlLabel.setOpaque(true);
    styleLabel(mainLabel);
    styleLabel(panelLabel);
    panelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // Transparent so the PanelCell background, which is styled alongside it, shows behind the
    // text.
    panelLabel.setOpaque(false);
    panelView.setOpaque(true);
    panelView.setLayout(new BorderLayout());
    panelView.add(panelLabel, BorderLayout.CENTER);
    // Default alignment of the rendering components for the column type
    switch (columnType) {
      case 1:
      case 4:
      case 14:
        mainLabel.setVerticalAlignment(SwingConstants.TOP);
        mainLabel.setHorizontalAlignment(SwingConstants.LEFT);
        break;
      case 2:
      case 3:
      case 7:
      case 8:
      case 12:
        mainLabel.setVerticalAlignment(SwingConstants.TOP);
        mainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        break;
      case 5:
        mainLabel.setVerticalAlignment(SwingConstants.TOP);
        mainLabel.setHorizontalAlignment(SwingConstants.CENTER);
        break;
      case 6:
        checkBox.setOpaque(true);
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.setVerticalAlignment(SwingConstants.TOP);
        break;
      case 9:
      case 10:
        mainLabel.setTextRotation(0.0);
        break;
      // Grid mode needs the CellGrid that getTableCellRendererComponent queries per cell.
      case 11:
        cellGrid = new CellGrid();
        break;
    }
    // Type 8 needs numberFormat ready before the first formatValue call.
    if (columnType == 8) {
      updateNumberFormat();
    }
  }
  
  /**
   * Shared defaults for the plain labels: opaque so their background paints, content at top-left.
   */
  private static void styleLabel(AlignedLabel r) {
    r.setOpaque(true);
    r.setVerticalAlignment(SwingConstants.TOP);
    r.setHorizontalAlignment(SwingConstants.LEFT);
  }

  /**
   * With decimals 2 and the Italian locale, 1234.5 formats as 1.234,50, with a dot for grouping
   * and a comma for decimals. The instance is kept and only its digit limits change, so
   * setDecimals reconfigures it in place for each grid cell.
   */
  private void updateNumberFormat() {
    if (numberFormat == null) {
      numberFormat = NumberFormat.getInstance(Locale.ITALY);
      numberFormat.setGroupingUsed(true);
    }
    numberFormat.setMinimumFractionDigits(decimals);
    numberFormat.setMaximumFractionDigits(decimals);
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    
    // Body cells have non-negative indices; the else branch handles header rendering, where
    // callers such as the table header pass -1 as the row.
    if ((row >= 0) && (column >= 0)) {
      if (columnType != 11) {
        // Outside grid mode linewrap is always true, so default-type text goes to the wrapping
        // area.
        currentComponent = prepareComponent(value, columnType, true);
        currentComponent = styleTableCell(table, isSelected, hasFocus, row, column, currentComponent);
        return wrapRowHeight(currentComponent, table, row, column, value);
      } else {
        // The grid cell's type, decimals and wrap flag replace the column settings; setDecimals
        // runs before prepareComponent so type 8 text uses this cell's digit count.
        currentCell = cellGrid.getCell(row, column);
        setDecimals(currentCell.getDecimals());
        currentComponent = prepareComponent(value, currentCell.type, currentCell.isWrapped());
        switch (currentCell.type) {
          // Type 13 returns the panel but the text sits in panelLabel, so both get the cell's font
          // and colors, and the border goes on the panel.
          case 13:
            applyCellStyle(table, panelLabel);
            applyCellStyle(table, panelView);
            currentComponent = applyCellBorder(hasFocus, panelView);
            break;
          default:
            currentComponent = applyCellStyle(table, currentComponent);
            currentComponent = applyCellBorder(hasFocus, currentComponent);
            break;
        }
        return wrapRowHeight(currentComponent, table, row, column, value);
      }
    } else {
      // Header cell: the column index is clamped to zero
      int c = Math.max(0, column);
      if (columnType == 11) {
        currentCell = cellGrid.getCell(0, c);
        setDecimals(currentCell.getDecimals());
        // Header text is put in an HTML centered DIV; in grid mode the type and decimals come from
        // the row-0 cell of that column.
        htmlLabel.setText("<HTML>"+"<DIV ALIGN=CENTER>"+formatValue(value, currentCell.type)+"</DIV>"+"</HTML>");
      } else {
        htmlLabel.setText("<HTML>"+"<DIV ALIGN=CENTER>"+formatValue(value, columnType)+"</DIV>"+"</HTML>");
      }
      if (columnType == 11) {
        currentComponent = applyCellStyle(table, htmlLabel);
        currentComponent = applyCellBorder(hasFocus, currentComponent);
      } else {
        // Header styled like a body cell; for row -1, -1 % 2 is -1, so it gets the white
        // background.
        currentComponent = styleTableCell(table, isSelected, hasFocus, row, c, htmlLabel);
      }
      return wrapRowHeight(currentComponent, table, row, c, value);
    }
  }
  
  /**
   * Returns the shared component for the type after setting its text; icons are cleared each time
   * because the labels are reused.
   */
  private JComponent prepareComponent(Object aValue, int type, boolean linewrap) {
    
    switch (type) {
      
      case 2:
      case 3:
      case 4:
      case 7:
      case 8:
      case 9:
      case 10:
      case 12:
      case 14:
        
        mainLabel.setIcon(null);
        mainLabel.setText(formatValue(aValue, type));
        return mainLabel;
        
      case 5:
        
        mainLabel.setText("");
        // Scans the choice list; no entry changes the label
        if (aValue != null) {
          if ((aValue instanceof String)) {
            for (int i = 0; i < listItems.size(); i++) {
              if (listItems.get(i) != null) {
                listItems.get(i);
              }
            }
          } else if ((aValue instanceof Number)) {
            for (int i = 0; i < listItems.size(); i++) {
              if (listItems.get(i) != null) {
                listItems.get(i);
              }
            }
          }
        }
        mainLabel.setIcon(null);
        if ((aValue != null) && ((aValue instanceof Number))) {
          for (int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i) != null) {
              listItems.get(i);
            }
          }
        }
        return mainLabel;
        
      // ValueFormatter.toBoolean decides the tick; the checkbox carries no text.
      case 6:
        
        checkBox.setText("");
        checkBox.setSelected(ValueFormatter.toBoolean(aValue));
        return checkBox;
        
      case 13:
        
        panelLabel.setIcon(null);
        // Two trailing spaces keep the right-aligned text off the panel's right edge.
        panelLabel.setText(formatValue(aValue, type)+"  ");
        return panelView;
        
      default:
        // Wrapped grid cells and all default-type cells outside grid mode use the multi-line area;
        // unwrapped grid cells use the single-line label, so the cell's alignment can apply.
        if (linewrap) {
          wrapArea.setText(formatValue(aValue, type));
          return wrapArea;
        } else {
          mainLabel.setIcon(null);
          mainLabel.setText(formatValue(aValue, type));
          return mainLabel;
        }
    }
  }
  
  private void setDecimals(int dec) {
    decimals = dec;
    updateNumberFormat();
  }
  
  private String formatValue(Object aValue, int type) {
    
    switch (type) {
      
      case 8:
        
        if (aValue == null) {
          return numberFormat.format(0.0);
        }
        if ((aValue instanceof Number)) {
          return numberFormat.format(aValue);
        }
        return numberFormat.format(ValueFormatter.toDouble(aValue));
        
      // Percent values are shown as stored, not multiplied by 100: 12.5 becomes the two-decimal
      // format of 12.5 followed by " %".
      case 7:
        
        if (aValue == null) {
          return ValueFormatter.getGroupedDecimal2Format().format(0.0) + " %";
        }
        if ((aValue instanceof Number)) {
          return ValueFormatter.getGroupedDecimal2Format().format(Double.valueOf(((Number) aValue).doubleValue())) + " %";
        }
        return ValueFormatter.getGroupedDecimal2Format().format(Double.valueOf(ValueFormatter.toDouble(aValue).doubleValue())) + " %";
        
      case 2:
      case 10:
        
        if (aValue == null) {
          return ValueFormatter.getCurrencyFormat().format(0.0);
        }
        if ((aValue instanceof Number)) {
          return ValueFormatter.getCurrencyFormat().format(aValue);
        }
        return ValueFormatter.getCurrencyFormat().format(ValueFormatter.toDouble(aValue));

      // Only Date values are shown, with date and time; any other value, including null, gives an
      // empty cell. Type 14 below does the same with the date only.
      case 4:
        
        if ((aValue != null) && ((aValue instanceof Date))) {
          return ValueFormatter.getDateTimeFormat().format((Date)aValue);
        }
        return "";
        
      // Day count: the value is truncated to an integer, so 3.9 shows as "3 gg".
      case 12:
        
        if (aValue == null) {
          return "";
        }
        return ValueFormatter.toDouble(aValue).intValue()+" gg";
        
      // Kilometre mark: the integer part is the kilometre and the fraction times 1000 the metres.
      // For 12.5 that gives "Km 12 + " followed by 500 in the three-digit format. intValue
      // truncates toward zero, so -1.5 gives -1 and a metre part of -500.
      case 3:
        
        if (aValue == null) {
          return "";
        }
        numericValue = ValueFormatter.toDouble(aValue);
        String decKmPlic = "Km ";
        Integer k = numericValue.intValue();
        decKmPlic = decKmPlic + k.toString();
        decKmPlic = decKmPlic + " + ";
        Double km = (numericValue.doubleValue() - numericValue.intValue()) * 1000.0;
        decKmPlic = decKmPlic + ValueFormatter.getFixed3DigitFormat().format(km.doubleValue());
        return decKmPlic;
        
      case 14:
        
        if ((aValue != null) && ((aValue instanceof Date))) {
          return ValueFormatter.getDateFormat().format((Date)aValue);
        }
        return "";
        
      // The returned text always comes from ValueFormatter.toDisplayString.
      default:
        
        boolean isNumber = (aValue != null) && (((aValue instanceof Integer)) || ((aValue instanceof Long)) || ((aValue instanceof Double)) || ((aValue instanceof BigDecimal)) || ((aValue instanceof Short)) || ((aValue instanceof BigInteger)));
        if ((isNumber) && (numberFormat != null) && (aValue != null)) {
          Object v = ValueFormatter.parseNumber(aValue);
          numberFormat.format(v);
        }
        return ValueFormatter.toDisplayString(aValue);
    }
  }
  
  /**
   * Row height is measured by putting the raw value's toString, not the formatted text, into a
   * throwaway wrapping JTextArea as wide as the column's preferred width. Its preferred height
   * plus the vertical intercell spacing is the needed height. Rows only grow: if wrapping gives 48
   * px and the spacing is 1, a 16 px row becomes 49, while a taller row is kept.
   */
  private JComponent wrapRowHeight(JComponent aComponent, JTable tableObject, int row, int column, Object aValue) {
    if (wrapText) {
      JTextArea editor = new JTextArea();
      editor.setLineWrap(true);
      editor.setWrapStyleWord(true);
      editor.setOpaque(true);
      TableColumn tcol = tableObject.getColumnModel().getColumn(column);
      editor.setSize(new Dimension(tcol.getPreferredWidth(), 10));
      editor.setText(aValue == null ? "" : aValue.toString());
      Dimension intercell = tableObject.getIntercellSpacing();
      // Falls back to 1 px spacing when the table returns none.
      if (intercell == null) {
        intercell = new Dimension(1, 1);
      }
      int newRowHeight = (int)(editor.getPreferredSize().getHeight() + intercell.getHeight());
      int actualRowHeight = tableObject.getRowHeight(row);
      if (actualRowHeight < newRowHeight) {
        tableObject.setRowHeight(row, newRowHeight);
      }
    }
    // Adds 2 px side padding inside the border set just before; each caller path sets a fresh
    // border first, so this padding does not pile up on the reused components.
    aComponent.setBorder(BorderFactory.createCompoundBorder(aComponent.getBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
    return aComponent;
  }

  /**
   * Nests matte borders in the cell's four side colors around padding taken from the cell's top,
   * left, bottom and right values. With lvl at 0, every matte side is 0 px wide.
   */
  private JComponent applyCellBorder(boolean hasFocus, JComponent component) {
    int lvl = 0;
    int borderRatio = Math.max(0, lvl);
    MatteBorder leftBorder = BorderFactory.createMatteBorder(0, borderRatio, 0, 0, currentCell.leftColor);
    MatteBorder rightBorder = BorderFactory.createMatteBorder(0, 0, 0, borderRatio, currentCell.rightColor);
    CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(borderRatio, 0, 0, 0, currentCell.topColor), BorderFactory.createMatteBorder(0, 0, borderRatio, 0, currentCell.bottomColor));
    border = BorderFactory.createCompoundBorder(leftBorder, BorderFactory.createCompoundBorder(rightBorder, border));
    if (hasFocus) {
      // With focus, the table's highlight border goes inside and each padding side shrinks by 1
      // px, floored at 0, so a top of 3 becomes 2 and the content shifts less.
      component.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createCompoundBorder(UIManager.getBorder("Table.focusCellHighlightBorder"), BorderFactory.createEmptyBorder(Math.max(0, currentCell.top() - 1), Math.max(0, currentCell.left() - 1), Math.max(0, currentCell.bottom() - 1), Math.max(0, currentCell.right() - 1)))));
    } else {
      component.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(currentCell.top(), currentCell.left(), currentCell.bottom(), currentCell.right())));
    }
    return component;
  }

  private JComponent applyCellStyle(JTable tableObject, JComponent component) {
    component.setFont(tableObject.getFont());
    // deriveFont(0) is Font.PLAIN, dropping bold or italic from the table font.
    component.setFont(component.getFont().deriveFont(0));
    component.setBackground(currentCell.background);
    component.setForeground(currentCell.foreground);
    // Cell alignment is applied only to AlignedLabel components of unwrapped cells; in other cases
    // a reused label keeps whatever alignment it last had.
    if ((!currentCell.isWrapped()) && ((component instanceof AlignedLabel))) {
      ((AlignedLabel)component).setHorizontalAlignment(currentCell.horizontalAlignment);
      ((AlignedLabel)component).setVerticalAlignment(currentCell.verticalAlignment);
    }
    return component;
  }

  private JComponent styleTableCell(JTable tableObject, boolean isSelected, boolean hasFocus, int row, int column, JComponent component) {
    Color oldColor = tableObject.getForeground();
    // Selection colors win only when paintSelection is on.
    if ((isSelected) && (paintSelection)) {
      component.setForeground(tableObject.getSelectionForeground());
      
      component.setBackground(tableObject.getSelectionBackground());
    } else {
      component.setForeground(oldColor);
      // Zebra striping: even rows such as 0 get a faint blue tint, odd rows white.
      if (row % 2 == 0) {
        component.setBackground(new Color(248, 250, 255));
      } else {
        component.setBackground(new Color(255, 255, 255));
      }
    }
    component.setFont(tableObject.getFont());
    component.setFont(component.getFont().deriveFont(0));
    // A focused cell gets the look-and-feel focus border, and an editable focused cell also takes
    // the focus colors; unfocused cells get 1 px vertical and 2 px horizontal empty padding.
    if (hasFocus) {
      component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      if (tableObject.isCellEditable(row, column)) {
        component.setForeground(UIManager.getColor("Table.focusCellForeground"));
        component.setBackground(UIManager.getColor("Table.focusCellBackground"));
      }
    } else {
      component.setBorder(new EmptyBorder(1, 2, 1, 2));
    }
    return component;
  }
}
