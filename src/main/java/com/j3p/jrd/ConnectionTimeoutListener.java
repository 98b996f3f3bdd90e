/*
 * On every action event, resets the connection status shown by the static
 * J3PRemoteDesktop.mainframe to 0.
 */
package com.j3p.jrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectionTimeoutListener
    implements ActionListener
{

    @Override
    public final void actionPerformed(ActionEvent e)
    {
    	J3PRemoteDesktop.mainframe.setStautsConnessione(0);
    }

    ConnectionTimeoutListener()
    {
    }
}
