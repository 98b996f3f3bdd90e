package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * @file 		ThemeColors.java
 * @brief 		raccolta di colori utilizzabili nella UI
 */
public final class ThemeColors {
	
	public static final Color orange = new Color (255, 181, 96);
	public static final Color lightBlue = new Color (209, 227, 250);
	
	public static final Color pinkBackground = new Color (255, 215, 215);
	public static final Color green = new Color (96, 220, 92);
	
	public static final Color amber = new Color(239, 157, 33);
	public static final Color paleYellow = new Color(249, 221, 135);
	
	public static final Color gold = new Color(248,200,108);
	public static final Color cream = new Color(254,248,207);

	public static final Color baseColor = new Color(70, 110, 160);
	public static final Color textColor = Color.BLACK;
	public static final Color errorColor = new Color(200, 30, 30);
	public static final Color normalColor = new Color(0, 70, 140);
	public static final Color toolbarColor = lightBlue;
	public static final Color TITLE_COLOR = new Color(0, 50, 110);
	public static final Color defaultColor = Color.BLACK;
	public static final Color freeColor = green;
	
	/**
	 * Dipinge il contorno di una Shape in ingresso ai parametri con un
	 * gradiente tra due colori
	 * @param g				è il Graphics2D su cui dipingere
	 * @param path			è la Shape (forma) da dipingere
	 * @param effCol		è il colore di partenza
	 * @param edgeCol		è il colore di arrivo
	 * @param disegnaBordo <code>true</code> se vuoi disegnare il bordo, <code>false</code>
	 * 						altrimenti.
	 */
	public static void paintShape(Graphics2D g, Shape path, Color  effCol, Color edgeCol, boolean disegnaBordo) {
		TrayController.fillGradient(g, path, effCol, edgeCol, disegnaBordo);
	}
	
	
	/**
	 * Mistura due colori a seconda della proporzione indicata
	 * @param color1		Color 1 (colore di arrivo)
	 * @param color2		Color 2 (colore base)
	 * @param proportion	0(=colore base) merge < 1.0f 
	 * @return la mistra tra i due colori
	 */
	public static Color blendColors(Color color1, Color color2, float proportion) {
		float[] p=new float[4];
		float[] fc=color2.getRGBComponents(null);
		float[] ic=color1.getRGBComponents(null);
		p[0]=fc[0]+((ic[0]-fc[0])*proportion); // red
		p[1]=fc[1]+((ic[1]-fc[1])*proportion); // green
		p[2]=fc[2]+((ic[2]-fc[2])*proportion); // blue
		p[3]=fc[3]+((ic[3]-fc[3])*proportion); // alpha
		return new Color(p[0], p[1], p[2], p[3]);
	}
	
	
}
