/*
 * Toggles the viewer's toolbar with the pointer: entering the listened component shows it, and
 * exiting hides it, both through showToolbar.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToolbarHoverListener extends MouseAdapter {
	/**
	 * A null viewer fails only when an event arrives.
	 */
	private ViewerFrame viewer;
	ToolbarHoverListener (ViewerFrame Viewer){
		this.viewer=Viewer;
	}

	@Override 
    public final void mouseExited(MouseEvent event) {            
            viewer.showToolbar(false);
    }
    
   @Override
    public final void mouseEntered(MouseEvent event) {
            viewer.showToolbar(true);
    }
    
}
