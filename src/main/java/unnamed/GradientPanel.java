/*
 * Paints an opaque panel background with either a caller-supplied Paint or, when none is set, a
 * two-color gradient between a start and an end color, oriented by a vertical flag. The setters
 * only store state and trigger no repaint; paintComponent reads the current fields whenever Swing
 * next paints. A non-null Paint always takes precedence over the colors.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.beans.Beans;

import javax.swing.JPanel;

public class GradientPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Field initializers run before the constructor body, so these defaults are replaced at once
     * by the system colors set in the constructor; subclasses can also write these protected
     * fields directly.
     */
    protected Color coloreIniziale= new Color(115, 115, 115);
    protected Color coloreFinale= new Color(0, 0, 0);
    private boolean verticale= false;
    /**
     * When non-null, this replaces the color gradient entirely in paintComponent.
     */
    private Paint paint= null;

    public GradientPanel() {
        super();
        // Copies the system colors through their RGB value, so the fields hold plain opaque Color
        // instances rather than the SystemColor objects.
        coloreIniziale= new Color(SystemColor.activeCaption.getRGB());
        coloreFinale= new Color(SystemColor.controlLtHighlight.getRGB());        
    }

    public Color getColoreIniziale() {
        return coloreIniziale;
    }

    public void setColoreIniziale(Color coloreIniziale) {
        this.coloreIniziale = coloreIniziale;
    }

    public Color getColoreFinale() {
        return coloreFinale;
    }

    public void setColoreFinale(Color coloreFinale) {
        this.coloreFinale = coloreFinale;
    }

    public boolean isVerticale() {
        return verticale;
    }

    public void setVerticale(boolean verticale) {
        this.verticale = verticale;
    }
    
    /**
     * Sets both colors and the orientation in one call; like the single setters, it does not
     * repaint.
     */
    public void setColore(Color coloreIniziale, Color coloreFinale, boolean verticale){
        this.coloreIniziale= coloreIniziale;
        this.coloreFinale= coloreFinale;
        this.verticale= verticale;
    }


    /**
     * Alias per il set colore
     * @param coloreIniziale Color
     * @param coloreFinale Color
     * @param verticale boolean
     */
    public void setColor(Color coloreIniziale, 
                         Color coloreFinale, 
                         boolean verticale){
        this.coloreIniziale = coloreIniziale;
        this.coloreFinale = coloreFinale;
        this.verticale = verticale;
    }



    /**
     * This preset is also the fallback paintComponent applies when the start color is null; it
     * overwrites both colors and forces vertical orientation.
     */
    public void styleErrorOrange(){
        this.coloreIniziale= new Color(255, 181, 96);
        this.coloreFinale= new Color(0, 0, 0);
        this.verticale= true;
    }

    public void styleErrorRed(){
        this.coloreIniziale= new Color(202, 182, 181);
        this.coloreFinale= new Color(229, 83, 80);
        this.verticale= true;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Se è a design time, interrompe il renderizzatore in quanto tutto è da disegnare senza colori.
        if (java.beans.Beans.isDesignTime()){
            super.paintComponent(g);            
            return;
        }
        // Non-opaque panels skip background painting entirely so the parent shows through.
        if (isOpaque()) { //paint background only if opaque
            if (paint!=null){
                // Esegue il paint specificamente secondo una particolare cartina di colori
                ((Graphics2D)g).setPaint(paint);
                // Fills only the current clip rectangle, the region Swing asked to repaint.
                g.fillRect(g.getClipBounds().x, 
                           g.getClipBounds().y, 
                           g.getClipBounds().width, 
                           g.getClipBounds().height);                
            }else{
                // Esegue il paint classico secondo i colori del gradiente definiti
                if (coloreIniziale==null){
                    // The preset replaces the null start color in the fields themselves, so later
                    // paints keep those colors until a setter changes them; a null end color is
                    // passed on unchanged.
                    styleErrorOrange();
                }
                // Unlike the Paint branch, the area always covers the whole component from its
                // origin rather than the clip bounds.
                Rectangle area = new Rectangle(0,0, this.getWidth(),this.getHeight());
                // Riempie il gradiente
                TrayController.fillGradient((Graphics2D)g, area, coloreIniziale, coloreFinale, this.verticale);
            }          
            
        }

    }

    /**
     * Passing null switches painting back to the color gradient.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }
}
