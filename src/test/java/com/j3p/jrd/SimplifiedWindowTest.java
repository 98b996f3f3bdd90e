package com.j3p.jrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.await;

import org.junit.jupiter.api.Test;

import unnamed.Gui;
import unnamed.SavedState;
import unnamed.ViewerConnectionPanel;

/** The reduced window registers and accepts a partner's connection like the main one. */
class SimplifiedWindowTest {

	@Test
	void theReducedWindowRegistersAndAcceptsAPartner() throws Exception {
		Gui.startRelay();
		J3PRemoteDesktop a = Gui.startAccepted("simply=true");
		assertTrue(a.panelid instanceof ViewerConnectionPanel);
		await("registered", () -> a.getCurrentStatus() == 0 && a.panelid.getTextFieldLocalPwd().length() == 4, 15000);
		assertEquals(a.localid, a.panelid.getTextFieldId().getText().replace(" ", ""));

		Partner p = new Partner("555566667777");
		p.request(a.localid, 1, a.panelid.getTextFieldLocalPwd());
		SavedState answer = p.next();
		assertEquals(0, answer.tipo);
		await("A hosts on the tunnel port", () -> a.server != null && a.server.connection.connected, 10000);
	}
}
