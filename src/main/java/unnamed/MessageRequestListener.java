package unnamed;

/** Used to pass server messages from the communicator */
public abstract interface MessageRequestListener {
  public abstract void onNewMessageRequest(SavedState connection);
}
