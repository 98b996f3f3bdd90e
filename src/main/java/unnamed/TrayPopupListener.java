/*
 * Shows one of the controller's two popup menus at the pointer when a press or release is the
 * platform's popup trigger, choosing by the connected flag and first hiding the other menu and
 * stopping the hide timer.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TrayPopupListener extends MouseAdapter {


	/**
	 * Gives access to the controller whose timer, flag and menus are read and changed.
	 */
	private TrayInitializer owner;

	TrayPopupListener(TrayInitializer trayInitializer){
		this.owner=trayInitializer;
	}
	@Override
	public void mousePressed(final MouseEvent e) {
		mouseReleased(e); // on X11 the popup trigger comes with the press
	}
	@Override
	public void mouseReleased(final MouseEvent e) {
		if (e.isPopupTrigger()) {
			if(owner.controller.hideTimer.isRunning()){
				owner.controller.hideTimer.stop();
			}
			// When connected, connectedMenu opens; otherwise trayMenu, each at the event's x and
			// y.
			if(owner.controller.connected){
				// Hiding the other menu first keeps both from being visible at once.
				if(owner.controller.trayMenu.isVisible()){
					owner.controller.trayMenu.setVisible(false);
				}
				owner.controller.connectedMenu.setLocation(e.getX(), e.getY());
				owner.controller.connectedMenu.setInvoker(owner.controller.connectedMenu);
				owner.controller.connectedMenu.setVisible(true);
			}else{
				if(owner.controller.connectedMenu.isVisible()){
					owner.controller.connectedMenu.setVisible(false);
				}
				owner.controller.trayMenu.setLocation(e.getX(), e.getY());
				owner.controller.trayMenu.setInvoker(owner.controller.connectedMenu);
				owner.controller.trayMenu.setVisible(true);
			}
		}
	}
}
