/*
 * Shows a read-only, word-wrapped note to the right of a top-aligned icon on the inherited
 * gradient background. Both constructors go through buildLayout, which sets gray gradient colors
 * outside design time, adds a fixed-width west column for the icon loaded through IconCache, and
 * adds a center column for the text. The text and icon accessors act directly on the two child
 * components created there.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.Beans;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Pannello che mostra una nota accompagnata da un'icona
 */



public class NotePanel extends GradientPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Created in buildLayout, which both constructors call, so these are non-null once
	 * construction finishes.
	 */
	private JTextArea fieldNote;
    private JLabel fieldIcon;

    /**
     * Costruttore della classe
     */
    public NotePanel(String text) {
        super();
        this.buildLayout(text);
    }

	public NotePanel() {
		super();
        this.buildLayout("");
	}

	/**
     * Costruisce l'interfaccia grafica
     */
    private void buildLayout(String text) {
        // At design time the superclass keeps its system colors, and its paintComponent skips the
        // gradient anyway.
        if (!Beans.isDesignTime()){
            // Imposta i colori che regolano il gradiente
            this.coloreIniziale=Color.LIGHT_GRAY;
            this.coloreFinale=Color.GRAY;
        }

        // This is only the initial size; a parent layout manager may resize the panel.
        this.setSize(200,50);
        this.setBorder(new EmptyBorder(5, 5, 5, 5));
        setLayout(new BorderLayout(0, 0));

        JPanel panelWest = new JPanel();
        // Child panels are non-opaque so the gradient painted by the superclass shows through
        // them.
        panelWest.setOpaque(false);
        panelWest.setLayout(new BorderLayout());
        // Width 30 reserves the icon column; height 0 lets BorderLayout stretch it to the panel's
        // full height.
        panelWest.setPreferredSize(new Dimension(30, 0));
        add(panelWest, BorderLayout.WEST);
        fieldIcon = new JLabel();
        
        // Top alignment keeps the icon level with the first line when the note wraps onto several
        // lines.
        fieldIcon.setVerticalAlignment(SwingConstants.TOP);
        fieldIcon.setHorizontalAlignment(SwingConstants.CENTER);
        
        fieldIcon.setIcon(IconCache.getIcon(NotePanel.class,"icon/Information.png"));
        
        panelWest.add(fieldIcon, BorderLayout.CENTER);

        JPanel panelCenter = new JPanel();
        panelCenter.setOpaque(false);
        panelCenter.setLayout(new BorderLayout());
        add(panelCenter, BorderLayout.CENTER);

        fieldNote = new JTextArea();
        fieldNote.setForeground(Color.BLACK);
        fieldNote.setFont(new Font("Tahoma", Font.PLAIN, 11));
        fieldNote.setOpaque(false);
        // Neither focusable nor editable, so the note behaves like a label that wraps.
        fieldNote.setFocusable(false);
        fieldNote.setEditable(false);
        // Wraps at word boundaries so long notes flow within the center column.
        fieldNote.setWrapStyleWord(true);
        fieldNote.setLineWrap(true);
        fieldNote.setText(text);
        panelCenter.add(fieldNote, BorderLayout.CENTER);
    }

    /**
     * Imposta il testo del messaggio
     * @param messaggio Stringa
     */
    public void setText(String messaggio){
        // A null message is shown as an empty note instead of being passed to the text area.
        if (messaggio!=null){
            this.fieldNote.setText(messaggio);
        }else{
            this.fieldNote.setText("");
        }
    }

    /**
     * Restituisce il messaggio mostrato nell'area nota
     * @return Stringa
     */
    public String getText(){
        return this.fieldNote.getText();
    }

    /**
     * Imposta l'icona
     * @param icona Icon
     */
    public void setIcon(Icon icona){
        // Null removes the icon, but the west column keeps its 30-pixel width.
        this.fieldIcon.setIcon(icona);
    }

    public Icon getIcon(){
        return this.fieldIcon.getIcon();
    }


}
