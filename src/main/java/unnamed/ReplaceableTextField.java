/*
 * A text field that also repaints an enclosing panel whenever it is repainted. It walks up from
 * itself through JComponent parents. It stops at the first one whose "ReplaceablePanel" client
 * property holds a ReplaceablePanel, and repaints that.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

public final class ReplaceableTextField extends JTextField {

	private static final long serialVersionUID = 8743615183333740044L;

	@Override
	public final void repaint(long tm, int x, int y, int width, int height) {

		// The field's own region is repainted first, whether or not a panel is found.
		super.repaint(tm, x, y, width, height);

		Component comp;
		Container cont = this;

		// walk up the parents until one carries the "ReplaceablePanel" client property
		while (true) {
			Object prop;
			// The check starts with the field itself, so the field can carry the property
			// directly.
			if ((prop=(((JComponent)cont).getClientProperty("ReplaceablePanel")))
				instanceof ReplaceablePanel) {
				comp = (ReplaceablePanel) prop;
				break; // found it
			}

			Container parent;
			// A null parent also fails instanceof, so the walk ends at a detached component or a
			// top-level window.
			if(!((parent=cont.getParent()) instanceof JComponent)) {
				comp = null;
				break; // not found
			}

			cont = parent;
		}

		if (comp != null && comp instanceof Component) {
			comp.repaint();
		}

	}

}
