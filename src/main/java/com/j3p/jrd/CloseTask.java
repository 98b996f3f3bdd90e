/*
 * Disconnects the desktop's comunicator when one is set, then exits the JVM with status 0; a
 * failing disconnect is only printed, so the exit still happens.
 */
package com.j3p.jrd;

final class CloseTask
    implements Runnable
{

    private J3PRemoteDesktop desktop;

    CloseTask(J3PRemoteDesktop desktopin)
    {
        desktop = desktopin;
    }

    @Override
    public final void run()
    {
        try
        {
        	if(desktop.comunicator!=null) desktop.comunicator.disconnect();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        System.exit(0);
    }
}
