/*
 * Loads license text into a text area, either from a file chosen with a browse button or from a
 * file or text dropped onto the area. Files are read line by line: a line starting with "user:"
 * stores the rest in the user field, and a line starting with "lic:" puts the rest into the text
 * area. The inner transfer handler also lets selected text be dragged out of the area, and removes
 * it after a completed move. Both file paths call fireLicenseChangChange once reading is done.
 * Listeners are kept in a list that is created lazily.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

public final class LicenseImportPanel extends JPanel{
    private final JTextArea licreaderField = new JTextArea();
    /**
     * Created on the first add or remove; null means neither has been called yet.
     */
    private List<MessageRequestListener> licenseChangChangeListener= null;
    private final JButton button = new JButton("...");
    private final JFileChooser fc = new JFileChooser();
    /**
     * Empty until a loaded file contains a user: line; each later such line overwrites it, so the
     * last one wins.
     */
    private String user="";

    public final JButton getButtonSfoglia() {
        return button;
    }

    public final JTextArea getLicreaderField() {
        return licreaderField;
    }

    /**
     * Drag-and-drop support for the text area: a dropped file list is read as a license file, a
     * dropped string is inserted at the selection, and text dragged out is removed from the area
     * afterwards when the action is a move.
     */
    public final class LicenseTransferHandler extends TransferHandler {
		private static final long serialVersionUID = 7374337056694853048L;
		private DataFlavor fileFlavor,stringFlavor;
        private LicenseImportPanel source;
        /**
         * Set by createTransferable and cleared when a drop lands inside the dragged range, so
         * exportDone removes the source text only when the text was moved somewhere else.
         */
        private boolean shouldRemove;

        // Position per la destinazione selezionata.
        protected String newline = "\n";
        /**
         * Document positions for the dragged selection; Position objects follow edits to the
         * document, so their offsets stay correct if text shifts before exportDone runs.
         */
        Position startPosition = null;
        Position endPosition = null;

        public LicenseTransferHandler(LicenseImportPanel xtextfield) {
            // Inizializza i valori del selector di dati determinati dal sistema
            this.source = xtextfield;
            fileFlavor = DataFlavor.javaFileListFlavor;
            stringFlavor = DataFlavor.stringFlavor;
        }

        @SuppressWarnings("unchecked")
		@Override
        public boolean importData(JComponent c, Transferable t) {
            // The handler is installed only on licreaderField, so the component is cast to a text
            // area without a check.
            JTextArea txtField = (JTextArea) c;

            // Importa solo se il tipo di dato è supportato
            if (!canImport(c, t.getTransferDataFlavors())) {
                return false;
            }

            try {
                if (hasFileFlavor(t.getTransferDataFlavors())) {
                    // javaFileListFlavor delivers a List of File, hence the unchecked cast
                    // suppressed on this method.
                    List<File> files = (List<File>) t.getTransferData(fileFlavor);

                    // Two or more files are rejected with a dialog before any is read; with
                    // exactly one file the loop runs once, and an empty list skips it but still
                    // returns true.
                    if (files.size() > 1) {
                        JOptionPane.showMessageDialog(null, "Select only one file",
                                "Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }

                    for (int i = 0; i < files.size(); i++) {
                        File f = (File) files.get(i);

                        BufferedReader input = null;
                        try {
                            // Prelevo input
                            input = new BufferedReader(new FileReader(f));
                            String line = null; // not declared within while loop
                            // Leggo le righe con i dati
                            while ((line=input.readLine()) != null){
                                // Checked first and followed by continue, so a user: line is never
                                // also tested for lic:; for example the line user:abc stores abc
                                // after the five-character prefix is dropped.
                                if (line.startsWith("user:")) {
                                   user=line.substring(5, line.length());
                                   continue;
                                }
                                // The four-character prefix is cut off, so lic:XYZ shows XYZ; a
                                // later lic: line replaces the text from an earlier one rather
                                // than appending to it.
                                if (line.startsWith("lic:")) {
                                    txtField.setText(line.substring(4, line.length()));
                                }
                            }
                          }catch (IOException ex){
                            // Read errors are only printed; lines read before the failure keep
                            // their effect, and the listener step below still runs.
                            System.out.println("importData: Unable to read from file "+f.toString());
                        }finally {
                            try {
                            if (input!= null) {
                                //flush and close both "input" and its underlying FileReader
                                input.close();
                            }
                            }catch (IOException ex) {
                                System.out.println("importData: Unable to close file "+f.toString());
                            }
                        }
                        // Runs once per file after the reader is closed, even when reading failed.
                        fireLicenseChangChange();
                    }

                    return true;
                    // If we are moving data within the same object, this *might*
                    // mean we are attempting a "drop" onto ourself. If so,
                    // ignore the drop.
                } else if (hasStringFlavor(t.getTransferDataFlavors())) {
                    if (txtField.equals(source)
                            && ((txtField.getCaretPosition() >= startPosition.getOffset())
                            && (txtField.getCaretPosition() <= endPosition.getOffset()))) {
                        shouldRemove = false;
                        return true;
                    }
                    //Inserisce il dato
                    txtField.replaceSelection((String)t.getTransferData(stringFlavor));
                    return true;
                }
            } catch (UnsupportedFlavorException ufe) {
                //if the requested flavor isn't available, return false
                System.out.println("importData: unsupported data flavor");
                return false;
            } catch (IOException ieo) {
                System.out.println("importData: I/O exception");
                return false;
            }
            return false;
        }

        //Crea il trasferibile con il testo selezionato
        @Override
        protected Transferable createTransferable(JComponent c) {
            // This local name hides the handler's source field; here it refers to the text area
            // the drag starts from.
            JTextArea source = (JTextArea) c;

            int start = source.getSelectionStart();
            int end = source.getSelectionEnd();
            Document doc = source.getDocument();

            // An empty selection returns null, which tells Swing there is nothing to drag.
            if (start == end) {
                return null;
            }

            try {
                startPosition = doc.createPosition(start);
                endPosition = doc.createPosition(end);
            } catch (BadLocationException e) {
                System.out.println("Can't create position - unable to remove text from source.");
            }

            shouldRemove = true;
            String data = source.getSelectedText();
            return new StringSelection(data);
        }

        //Consente la copia e lo spostamento
        @Override
        public int getSourceActions(JComponent c) {
            // Offers both copy and move so the drop target can choose; only MOVE leads to removal
            // in exportDone.
            return COPY_OR_MOVE;
        }

        @Override
        protected void exportDone(JComponent c, Transferable data, int action) {
            // Deletes the dragged range after a completed move, using the tracked positions so
            // that text inserted before it does not shift the span. Example: dragging offsets 3 to
            // 7 and dropping four characters at offset 0 moves the positions to 7 and 11, and
            // exactly that span is removed.
            if (shouldRemove && (action == MOVE)) {
                if ((startPosition != null) && (endPosition != null)) {
                    // Equal offsets mean the range has collapsed, for instance because its text
                    // was already deleted, so there is nothing left to remove.
                    if (startPosition.getOffset() != endPosition.getOffset()) {
                        try {
                            Document doc = ((JTextComponent) c).getDocument();
                            doc.remove(startPosition.getOffset(),
                                    endPosition.getOffset() - startPosition.getOffset());
                        } catch (BadLocationException e) {
                            System.out.println("Can't remove text from source.");
                        }
                    }
                }
            }
            source = null;
        }

        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            // Accepts any transfer that offers a file list or a string, whatever the target
            // component.
            if (hasFileFlavor(flavors)) {
                return true;
            }
            if (hasStringFlavor(flavors)) {
                return true;
            }
            return false;
        }

        /**
         * Linear scan over the offered flavors; an empty array gives false.
         */
        private boolean hasFileFlavor(DataFlavor[] flavors) {
            for (int i = 0; i < flavors.length; i++) {
                if (fileFlavor.equals(flavors[i])) {
                    return true;
                }
            }
            return false;
        }

        private boolean hasStringFlavor(DataFlavor[] flavors) {
            for (int i = 0; i < flavors.length; i++) {
                if (stringFlavor.equals(flavors[i])) {
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Created once in the constructor and installed on the text area for the panel's whole
     * lifetime.
     */
    private final LicenseTransferHandler transferHandler;

    /**
     * Aggiunge un ascoltatore del cambio licenza
     */
    public final void addLicenseChangChangeListener(final MessageRequestListener listener) {
        // Duplicates are allowed; adding the same listener twice stores it twice.
        if (licenseChangChangeListener== null)licenseChangChangeListener = new ArrayList<MessageRequestListener>();
        licenseChangChangeListener.add(listener);
    }

    /**
     * Toglie un ascoltatore del cambio licenza
     */
    public final void removeLicenseChangChangeListener(final MessageRequestListener listener) {
        // Creating the list here stops remove from failing when nothing was ever added; removing
        // an unknown listener leaves the list unchanged.
        if (licenseChangChangeListener == null) {
            licenseChangChangeListener = new ArrayList<MessageRequestListener>();
        }
        licenseChangChangeListener.remove(listener);
    }

    /**
     * Scorre gli ascoltatori del cambio licenza
     */
    protected final void fireLicenseChangChange() {
        // Verifica se esiste un listener
        if (licenseChangChangeListener != null && licenseChangChangeListener.size() > 0) {
            for (int i = 0; i < licenseChangChangeListener.size(); i++) {
                try {
                    if (licenseChangChangeListener.get(i) != null) {
                    	licenseChangChangeListener.get(i);
                    }
                } catch (Exception error) {
                    // Exceptions are printed per index, so one failure does not stop the loop over
                    // the remaining entries.
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Crea il pannello
     */
    public LicenseImportPanel(){
        super();
        // Fixed bounds take effect only when the panel sits in a container without a layout
        // manager.
        this.setBounds(10, 10, 225, 22);
        // Horizontal gap 3 and vertical gap 1; the text area in the center takes the spare width
        // and the browse button sits to the east.
        this.setLayout(new BorderLayout(3, 1));


        fc.setMultiSelectionEnabled(true);
        fc.setDragEnabled(true);
        fc.setControlButtonsAreShown(false);


        fc.setFileFilter(new LicenseFileFilter((byte) 0));
        fc.setDialogTitle("Seleziona il file licenza da importare");


        // Borrows a text field's border so the area looks like a single-line input; the preferred
        // height of 20 matches the button.
        licreaderField.setBorder(new JTextField().getBorder());
        licreaderField.setPreferredSize(new Dimension(10, 20));
        add(licreaderField,BorderLayout.CENTER);
        licreaderField.setColumns(10);
        // Non-opaque so the parent's background shows around the area and the button.
        setOpaque(false);
        //Evento di pressione bottone
        button.setToolTipText(TrayController.buildTooltipHtml("Sfoglia", "Trova ed inserisce il file liceca invato tramite mail dalla Contoso."));
        button.setPreferredSize(new Dimension(20, 20));
        //Aggiunge l'evento di pressione del bottone
        button.addActionListener(new ActionListener(){
                @Override
				public final void actionPerformed(ActionEvent e) {
                    //Handle open button action.
                    if (fc.showOpenDialog(LicenseImportPanel.this) == JFileChooser.APPROVE_OPTION) {

                    try {
                        // The reading below mirrors the file-drop path in the handler: user: lines
                        // set user, lic: lines replace the area's text, and the listener step runs
                        // after the file is closed.
                        String fileName = fc.getSelectedFile().getAbsolutePath();
                        File in = new File(fileName);
                        if ((!in.exists()) && (!in.isFile() || !in.isDirectory())) return;
                        BufferedReader input = null;
                        try {
                            // Prelevo input
                             input = new BufferedReader(new FileReader(in));
                            String line = null; // not declared within while loop
                            // Leggo le righe con i dati
                            while ((line=input.readLine()) != null){
                                if (line.startsWith("user:")) {
                                   user=line.substring(5, line.length());
                                   continue;
                                }
                                if (line.startsWith("lic:")) {
                                    licreaderField.setText(line.substring(4, line.length()));
                                }
                            }
                          }catch (IOException ex){
                            System.out.println("importData: Unable to read from file "+in.toString());
                        }finally {
                            try {
                            if (input!= null) {
                                //flush and close both "input" and its underlying FileReader
                                input.close();
                            }
                            }catch (IOException ex) {
                                System.out.println("importData: Unable to close file "+in.toString());
                            }
                        }
                        fireLicenseChangChange();        
                    }catch(Exception er){
                        er.printStackTrace();
                    }
                }
            }}
        );
        button.setBounds(203, 2, 22, 20);
        add(button,BorderLayout.EAST);
        //Abilita il drop al campo di testo
        transferHandler = new LicenseTransferHandler(this);
        licreaderField.setDragEnabled(true);
        licreaderField.setTransferHandler(transferHandler);
    }

    /**
     * Returns the value from the most recent user: line read by either load path, or an empty
     * string before any has been read.
     */
    public final String getUser() {
        return user;
    }
}
