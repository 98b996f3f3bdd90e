package com.j3p.jrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.TrayController;

final class J3PRemoteDesktopClosure2
    implements ActionListener
{

    @Override
    public final void actionPerformed(ActionEvent event)
    {
    	TrayController.openBrowser("http://www.vendor.example/app/faces/index.xhtml?page=support");
    }

    J3PRemoteDesktopClosure2()
    {
    }
}
