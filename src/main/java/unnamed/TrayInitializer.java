/*
 * Builds the tray icon and both popup menus for a TrayController; installTray runs it once on the
 * event thread. It reads and writes the controller's package-visible fields directly: it assigns
 * trayIcon, fills trayMenu and connectedMenu with their items, and finally sets trayInstalled.
 * Every item handler stops the controller's hideTimer, so the auto-hide started by the menus'
 * mouse listeners does not fire after an item was chosen; the two exit handlers stop it only after
 * confirmation. Both exit handlers remove the icon from the SystemTray captured at the start.
 */
package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

final class TrayInitializer implements Runnable{
	
	/**
	 * Target whose trayIcon, menus, hideTimer and trayInstalled fields run() fills or uses.
	 */
	TrayController controller;

	 TrayInitializer(TrayController trayInstaller){
		this.controller=trayInstaller;
	}

	@Override
	public void run() {
		// Captured as final so both exit handlers can remove the icon from it later.
		final SystemTray tray = SystemTray.getSystemTray();
		// No popup is passed to TrayIcon; mouse input goes to the listener registered next.
		controller.trayIcon = new TrayIcon( controller.trayLogo.getImage(),AppInfo.TITOLO, null);

		controller.trayIcon.addMouseListener(new TrayPopupListener(this));
		// The tray icon's action event, typically a double-click, shows the main window and
		// cancels a pending auto-hide.
		controller.trayIcon.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
				J3PRemoteDesktop.mainframe.visualizza(true);
			}
		});
		// Toggles main window visibility from the first menu.
		controller.hideItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
				J3PRemoteDesktop.mainframe.visualizza(!J3PRemoteDesktop.mainframe.isVisible());
			}
		});
		controller.trayMenu.add(controller.hideItem);
		final JMenuItem configItem=new JMenuItem(CustomLanguage.translate("ITEM_CONFIG"));
		configItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
				J3PRemoteDesktop.mainframe.mostraConfig();
			}
		});
		controller.trayMenu.add(configItem);
		final JMenuItem menuItem = new JMenuItem(CustomLanguage.translate("ITEM_INFO"));
		menuItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
				J3PRemoteDesktop.mainframe.showInfo();
			}
		});
		controller.trayMenu.add(menuItem);
		// Adding hideItem again moves it, since a component has one parent, so trayMenu ends up
		// ordered config, info, hide, exit, close.
		controller.trayMenu.add(controller.hideItem);
		final JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only on OK is the icon removed and the window closed; cancelling leaves the
				// timer as it is.
				final int r = JOptionPane.showConfirmDialog(null,
						"Exit " + AppInfo.TITOLO + " ?","Confirm Dialog",JOptionPane.OK_CANCEL_OPTION);
				if (r == JOptionPane.OK_OPTION) {
					tray.remove(initializer.controller.trayIcon);
					J3PRemoteDesktop.mainframe.closeWindow();
					if(initializer.controller.hideTimer.isRunning()){
						initializer.controller.hideTimer.stop();
					}
				}
			}
		});
		controller.trayMenu.add(exitItem);
		final JMenuItem close = new JMenuItem("Close");
		// Close just hides the menu and cancels the timer; it changes no window state.
		close.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				initializer.controller.trayMenu.setVisible(false);
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
			}
		});
		controller.trayMenu.add(close);

		// Resulting connectedMenu order: hide, disconnect, exit, close.
		controller.connectedMenu.add(controller.hideConnectedItem);
		controller.hideConnectedItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				J3PRemoteDesktop.mainframe.visualizza(!J3PRemoteDesktop.mainframe.isVisible());
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}

			}
		});
		final JMenuItem discMenuItem = new JMenuItem("Disconnect");
		// Disconnect delegates to the main window; the menus themselves are not changed here.
		discMenuItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;
			@Override
			public void actionPerformed(ActionEvent e) {
				J3PRemoteDesktop.mainframe.OnfineConnessionePressed();
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
			}
		});
		controller.connectedMenu.add(discMenuItem);
		final JMenuItem exitConnItem = new JMenuItem("Exit");
		// Same confirmed exit as in trayMenu; a separate item is needed because a menu item
		// belongs to one menu only.
		exitConnItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;

			@Override
			public void actionPerformed(ActionEvent e) {
				final int r = JOptionPane.showConfirmDialog(null,
						"Exit " + AppInfo.TITOLO + " ?","Confirm Dialog",JOptionPane.OK_CANCEL_OPTION);
				if (r == JOptionPane.OK_OPTION) {
					tray.remove(initializer.controller.trayIcon);
					J3PRemoteDesktop.mainframe.closeWindow();
					if(initializer.controller.hideTimer.isRunning()){
						initializer.controller.hideTimer.stop();
					}
				}
			}
		});
		controller.connectedMenu.add(exitConnItem);
		final JMenuItem closeConnItem = new JMenuItem("Close");
		closeConnItem.addActionListener(new ActionListener() {
			private TrayInitializer  initializer= TrayInitializer.this;

			@Override
			public void actionPerformed(ActionEvent e) {
				initializer.controller.connectedMenu.setVisible(false);
				if(initializer.controller.hideTimer.isRunning()){
					initializer.controller.hideTimer.stop();
				}
			}
		});
		controller.connectedMenu.add(closeConnItem);
		// A failed add is only reported on stderr, and no icon appears.
		try {
			tray.add(controller.trayIcon);
		} catch (AWTException ex) {
			System.err.println("Can't add to tray");
		}
		controller.trayInstalled = true;
	}
}
