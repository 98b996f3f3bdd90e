/*
 * Action listener that, once desktop.server has a connection, stops desktop.Timerserver, clears
 * that connection's lostNotified flag and sets status 0; before that each event changes nothing.
 */
package com.j3p.jrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerTimeoutListener
    implements ActionListener
{

    private J3PRemoteDesktop desktop;

    ServerTimeoutListener(J3PRemoteDesktop desktopin)
    {
        desktop = desktopin;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Only the connection is checked, so desktop.server itself must be set before this
        // listener fires.
        if(desktop.server.connection != null)
        {
        	desktop.Timerserver.stop();
        	desktop.server.connection.lostNotified = false;
        	desktop.setStautsConnessione(0);
        }
    }
}
