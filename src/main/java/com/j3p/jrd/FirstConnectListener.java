/*
 * Action listener that runs a ConnectTask on a new thread stored in desktop.FirstConnthread, and
 * skips the start while a thread already stored there is still alive.
 */
package com.j3p.jrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstConnectListener
    implements ActionListener
{

    private J3PRemoteDesktop desktop;

    FirstConnectListener(J3PRemoteDesktop desktopin)
    {
        desktop = desktopin;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if(desktop.FirstConnthread == null || !desktop.FirstConnthread.isAlive())
        {
            J3PRemoteDesktop.ConnectTask task = desktop.new ConnectTask();
            // start the first connection only if no other attempt is still running
            if(desktop.FirstConnthread == null || !desktop.FirstConnthread.isAlive())
            {
                desktop.FirstConnthread = new Thread(task);
                // The thread is stored before start, so a later event finds it alive and does not
                // launch a second attempt; minimum priority only lowers its scheduling weight.
                desktop.FirstConnthread.setPriority(Thread.MIN_PRIORITY);
                desktop.FirstConnthread.start();
            }
        }
    }
}
