/*
 * Runnable that sets the desktop's status to 0 and shows an ERROR_PWD error dialog over
 * J3PRemoteDesktop.mainframe; by Swing's threading rule these calls belong on the event dispatch
 * thread.
 */
package com.j3p.jrd;

import com.j3p.jrd.resource.CustomLanguage;

import javax.swing.JOptionPane;

final class WrongPasswordNotice
    implements Runnable
{

    private J3PRemoteDesktop desktop;

    WrongPasswordNotice(J3PRemoteDesktop desktopin)
    {
        desktop = desktopin;
    }

    @Override
    public final void run()
    {
    	desktop.setStautsConnessione(0);
        JOptionPane.showMessageDialog(J3PRemoteDesktop.mainframe, CustomLanguage.translate("ERROR_PWD"), CustomLanguage.translate("ERROR"), JOptionPane.ERROR_MESSAGE);
    }
}
