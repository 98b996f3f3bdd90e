/*
 * Browses the remote side over a DataInputStream and DataOutputStream pair that the download and
 * upload streams also use through the static accessors. Each request is a command byte plus
 * arguments, answered by a status byte that expectReply checks. A directory change sends command
 * 15, then reads the new path, an expected count, and records marked 16 until 17 ends the list.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RemoteFileUtility implements FileUtility {

	private DataInputStream input;
	private DataOutputStream output;
	private File currentDir;
	private WeakReference frameRef;
	/**
	 * Set from other threads by onCancel. The listing loop reads it before each record, sends
	 * cancel byte 22 once, and clears it.
	 */
	volatile boolean cancelRequested;

	public RemoteFileUtility(final FileTransferFrame frame, final DataInputStream input,
			final DataOutputStream output) {
		this.frameRef = new WeakReference(frame);
		this.input = input;
		this.output = output;
	}

	@Override
	public final String getCurrentPath() {
		// Empty until the first listing succeeds.
		if (this.currentDir == null) {
			return "";
		}
		return this.currentDir.getPath();
	}

	@Override
	public final ArrayList changeDirectory(String percorso) throws IOException {
		final FileTransferFrame frame = (FileTransferFrame) this.frameRef.get();

		try {

			frame.setOccupatoInLettura(false);

			// Cleared first, so a cancel left over from an earlier operation does not stop this
			// listing.
			this.cancelRequested = false;
			
			this.output.write(15);
			this.output.writeUTF(percorso);
			this.output.flush();
			this.expectReply(15);
			this.currentDir = new File(this.input.readUTF());
			int count = this.input.readInt();
			
			frame.resettaprogressBar(count);

            final ArrayList files = new ArrayList(count);

            while (true) {
            	
                if (this.cancelRequested) {
                    this.output.write(22);
                    this.output.flush();
                    
                    this.cancelRequested = false;
                }

               // Reports records read against the count sent by the remote side.
               frame.setprogressBarValue(files.size());

                final int reply = this.input.read();
                switch (reply) {
                case 16: {
                    files.add(new FileEntry(this.input));
                    continue;
                }
                case 17: {
                	
                    assert files.size() <= count;
                    return files;
                }
                default: {
                	
                    throw new IOException("Protocol Error: " + reply);
                }
                }
            }
		}
        finally {
			// Runs on success, protocol error or I/O failure alike, so the progress bar is reset
			// and the frame marked idle.
			frame.azzeraProgressbar();
			frame.setOccupatoInLettura(true);
		}
	}

	/**
	 * Reply 0 turns the UTF string that follows into an IOException. Any other mismatch is a
	 * protocol error: reading 19 when 18 was expected gives "Protocol Error: 19!=18".
	 */
	private void expectReply(final int expected) throws IOException {
		int reply;
		if ((reply = this.input.read()) == 0) {
			final String error = this.input.readUTF();
			throw new IOException(error);
		}
		if (reply != expected) {
			throw new IOException("Protocol Error: " + reply + "!=" + expected);
		}
	}

	static DataOutputStream getOutput(RemoteFileUtility remote) {
		return remote.output;
	}

	static void expectReply(RemoteFileUtility remote, int i) throws IOException {
		remote.expectReply(i);
	}

	static DataInputStream getInput(RemoteFileUtility remote) {
		return remote.input;
	}

}
