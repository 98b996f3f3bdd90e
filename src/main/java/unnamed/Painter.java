/*
 * Declares a generic callback that draws at a position on a Graphics2D.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * @file 		Painter.java
 */
public interface Painter<T> {

	public void paint(Graphics2D g, int x, int y);
}
