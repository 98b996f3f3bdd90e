package com.j3p.jrd;

import unnamed.SavedState;

final class J3PRemoteDesktopClosure9
    implements Runnable
{

    private J3PRemoteDesktop desktop;
    private final SavedState message;

    J3PRemoteDesktopClosure9(J3PRemoteDesktop desktopin, SavedState message)
    {
        desktop = desktopin;
        this.message = message;
    }

    @Override
    public final void run()
    {
        desktop.comunicator.respondToConnection(desktop.localid, message.fromId, -2, null, null);
    }
}
