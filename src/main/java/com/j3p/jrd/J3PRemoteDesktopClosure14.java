package com.j3p.jrd;

final class J3PRemoteDesktopClosure14
    implements Runnable
{

    private J3PRemoteDesktop desktop;

    J3PRemoteDesktopClosure14(J3PRemoteDesktop desktopin)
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
