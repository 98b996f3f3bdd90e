package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** One side's owner, counting what the session tells it. */
public final class SessionOwner implements ConnectionCallback {
	public final AtomicInteger serverConnected = new AtomicInteger();
	public final AtomicInteger viewerConnected = new AtomicInteger();
	public final AtomicInteger serverStops = new AtomicInteger();
	public final AtomicInteger viewerStops = new AtomicInteger();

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
		viewerConnected.incrementAndGet();
	}

	public void serverConnected() {
		serverConnected.incrementAndGet();
	}

	public void onServerStop() {
		serverStops.incrementAndGet();
	}

	public void onViewerStop() {
		viewerStops.incrementAndGet();
	}
}
