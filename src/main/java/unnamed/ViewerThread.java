package unnamed;

import java.io.IOException;
import java.net.Socket;

public final class ViewerThread extends Thread {
    public ViewerFrame session;
    private final ConnectionCallback owner;
    private final int port;
    
    public ViewerThread(ConnectionCallback tray, int i) {
        owner = tray;
        port = i;
    }

    @Override
    public final void run() {
        Socket socket = null;
        try {
            System.out.println("Viewer start on " + port);
            // The socket is non-null only if the open succeeded. A later failure in setTcpNoDelay
            // or ViewerFrame then leads to cleanup below.
            socket = SocketFactory.openSocket(AppInfo.tunnelHost("203.0.113.10"), port, false);
            // Disables Nagle buffering so small input messages go out at once.
            socket.setTcpNoDelay(true);
            session = new ViewerFrame(socket, null, false, owner);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            String msg = ioexception.getLocalizedMessage();
            // The message can be null. Only a refused connection shows a dialog.
            if (msg != null && msg.contains("refused")) {
                DialogUtils.show("Error contact server please retray later!", false);
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
                // the session was accepted but could not start: its owner goes back to waiting
                owner.onViewerStop();
            }
        }
    }
}
