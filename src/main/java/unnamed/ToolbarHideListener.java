/*
 * Hides the viewer's toolbar each time an action source it is registered on fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToolbarHideListener implements ActionListener
  {
	private ViewerFrame viewer;
	ToolbarHideListener (ViewerFrame Viewer){
		this.viewer=Viewer;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
	  // Sets visibility directly rather than calling showToolbar.
	  viewer.toolbar.setVisible(false);
	}

  }
