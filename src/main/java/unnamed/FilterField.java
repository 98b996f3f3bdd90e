/*
 * Text field that filters a table model as the user types. Every document edit calls
 * applicaFiltro, which starts a repeating Swing timer with a 400 ms delay. Each tick runs
 * refreshFilterState, which shows or hides the cancel icon and, when the text differs from the
 * last applied filter, clears or sets the filter on the FilterModel built in setTableModel.
 * setTableModel must run before the text first changes, because refreshFilterState uses that model
 * without a null check.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

public class FilterField extends SearchPanel implements DocumentListener {
  private static final long serialVersionUID = -8724105311558083904L;
  /**
   * Text last pushed to the model; comparing against it means timer ticks with unchanged text do
   * not filter again.
   */
  private String oldfiltro = "";
  private FilterModel displayModel = null;
  private Timer timer;
  private int delay = 400;
  private Icon annullaIcon = IconCache.getIcon(FilterField.class, "icon/annullaricerca.png");

  public FilterField() {
    textField.setOpaque(true);
    timer = new Timer(delay, new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent e) {
        refreshFilterState();
      }
    });
    // Removing first keeps this panel registered at most once, so a single edit does not call
    // applicaFiltro twice.
    textField.getDocument().removeDocumentListener(this);
    textField.getDocument().addDocumentListener(this);
  }

  protected AbstractButton createButton() {
    JButton button = new JButton() {
      private static final long serialVersionUID = 1183453303085822534L;
      public final String getTooltip() {
        return TrayController.buildTooltipHtml("Annulla", "Annulla la ricerca");
      }
      @Override
      public final void updateUI() {
        super.updateUI();
        setOpaque(false);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
      }
    };
    button.addActionListener(new AbstractAction() {
      private static final long serialVersionUID = -7589673856552696257L;
      public final void actionPerformed(ActionEvent e) {
        // Clearing the text fires removeUpdate, so the timer path hides the icon and removes the
        // filter.
        textField.setText("");
      }
    });
    // Not focusable, so clicking it leaves keyboard focus in the text field.
    button.setRequestFocusEnabled(false);
    button.setFocusable(false);
    return button;
  }
  
  public void setTableModel(TableModel tableModel,ListSelectionModel selectionmodel) {
    // Reset so the current text counts as new for the fresh model and is applied even if it
    // matches the previous filter.
    oldfiltro = "";
    displayModel = new FilterModel(tableModel,selectionmodel);
    // With empty text the new model is left unfiltered.
    if (textField.getText().length() > 0) {
      refreshFilterState();
    }
  }

  public FilterModel getDisplayModel() {
    return displayModel;
  }
  
  public void applicaFiltro() {
    timer.start();
  }
  
  private void refreshFilterState() {
    if (textField.getText().length() == 0) {
      if (getAnnullaButton() != null) {
        getAnnullaButton().setIcon(null);
        getAnnullaButton().setToolTipText(null);
      }
    } else {
      if (getAnnullaButton() != null) {
        getAnnullaButton().setIcon(annullaIcon);
        getAnnullaButton().setToolTipText(getAnnullaButton().getToolTipText());
      }
    }
    if (!textField.getText().equals(oldfiltro)) {
      oldfiltro = textField.getText();
      if (textField.getText().length() == 0) {
        displayModel.annullaFiltro();
      } else {
        displayModel.impostaFiltro(textField.getText());
      }
    }
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    applicaFiltro();
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    applicaFiltro();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    applicaFiltro();
  }
}
