/*
 * Callbacks through which the connection code reports server loss, connection status, connection
 * end and viewer or server start and stop.
 */
package unnamed;

public abstract interface ConnectionCallback {
  public abstract void connectionToServerLOST();

  public abstract void setStautsConnessione(int status);

  public abstract void connectionEnd();

  public abstract boolean isConnected();

  public abstract void viewerConnected();

  public abstract void serverConnected();

  public abstract void onServerStop();

  public abstract void onViewerStop();
}
