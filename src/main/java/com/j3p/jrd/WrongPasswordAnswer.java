/*
 * Runnable that answers the sender of a rejected message with code -2 through desktop.comunicator,
 * naming desktop.localid as the answering side.
 */
package com.j3p.jrd;

import unnamed.SavedState;

final class WrongPasswordAnswer
    implements Runnable
{

    private J3PRemoteDesktop desktop;
    private final SavedState message;

    WrongPasswordAnswer(J3PRemoteDesktop desktopin, SavedState message)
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
