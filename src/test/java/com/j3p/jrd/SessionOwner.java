package com.j3p.jrd;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionCallback;

/** The partner's side of a session, counting how it ends. */
final class SessionOwner implements ConnectionCallback {
	final AtomicInteger viewerStops = new AtomicInteger();
	final AtomicInteger serverStops = new AtomicInteger();

	public void connectionToServerLOST() {
	}

	public void setStautsConnessione(int status) {
	}

	public void connectionEnd() {
	}

	public boolean isConnected() {
		return true;
	}

	public void viewerConnected() {
	}

	public void serverConnected() {
	}

	public void onServerStop() {
		serverStops.incrementAndGet();
	}

	public void onViewerStop() {
		viewerStops.incrementAndGet();
	}
}
