package unnamed;

import java.awt.Shape;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.RoundRectangle2D;
import java.lang.reflect.Method;

/**
 * @file 		WindowRoundingListener.java
 * @brief 		Aggiunge gli effetti di arrotondamento ad una Window
 *
 * @detailedDescription Questo listener va aggiunto ad un Window.class
 * sul quale saranno applicati in automatico gli effetti
 * aggiunti nel metodo componentResized(ComponentEvent) 
 */
public final class WindowRoundingListener extends ComponentAdapter {

	@Override
	public final void componentResized(ComponentEvent evt) {
		if (evt.getSource() instanceof Window) {
			Window win = (Window) evt.getSource();
			try {
				RoundRectangle2D.Float r = new RoundRectangle2D.Float(0, 0,
						win.getWidth(), win.getHeight(), 20, 20);
				Class<?> awtutil = Class.forName("com.sun.awt.AWTUtilities"); //$NON-NLS-1$
				Method setWindowShape = awtutil.getMethod("setWindowShape", //$NON-NLS-1$
						new Class[] { Window.class, Shape.class });
				setWindowShape.invoke(null, new Object[] { win, r });
			} catch (Exception ex) {
				System.err.println("Non si possono applicare gli effetti di arrotondamento alla Window.class passata"); //$NON-NLS-1$
				System.err.println(ex.getMessage());
			}
		}
	}

}
