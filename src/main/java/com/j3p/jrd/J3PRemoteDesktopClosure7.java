package com.j3p.jrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class J3PRemoteDesktopClosure7
    implements ActionListener
{

    @Override
    public final void actionPerformed(ActionEvent e)
    {
    	J3PRemoteDesktop.mainframe.setStautsConnessione(0);
    }

    J3PRemoteDesktopClosure7()
    {
    }
}
