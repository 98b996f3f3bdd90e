/*
 * Opens the support page in a browser through TrayController.openBrowser each time an action event
 * reaches this listener.
 */
package com.j3p.jrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.TrayController;

final class HelpContentsListener
    implements ActionListener
{

    @Override
    public final void actionPerformed(ActionEvent event)
    {
    	TrayController.openBrowser("http://www.vendor.example/app/faces/index.xhtml?page=support");
    }

    HelpContentsListener()
    {
    }
}
