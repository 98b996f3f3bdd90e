/*
 * Sends one file's content to the remote side. The constructor announces the name and size with
 * command 20 and waits for reply 20. Each write becomes a chunk made of byte 21, an int length and
 * the bytes, and close sends 21 with length -1 as the end marker.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

final class UploadOutputStream extends OutputStream {

	private byte[] b;

	private  RemoteFileUtility remote;
	UploadOutputStream( RemoteFileUtility remote, final FileEntry entry) throws IOException {
	
		this.remote = remote;
		b = new byte[1];
		RemoteFileUtility.getOutput(remote).write(20);
		RemoteFileUtility.getOutput(remote).writeUTF(entry.name);
		RemoteFileUtility.getOutput(remote).writeInt(entry.size);
		RemoteFileUtility.getOutput(remote).flush();
		RemoteFileUtility.expectReply(remote, 20);
	}

	@Override
	public final void write(final int value) {
		this.b[0] = (byte) value;
		try {
			this.write(this.b, 0, 1);
		} catch (final IOException ioe) {
			ioe.printStackTrace();
		}
	}

	@Override
	public final void write(final byte[] buffer, final int offset, final int count) throws IOException {
		// Empty writes send nothing, since a chunk length is only ever positive or the -1 end
		// marker.
		if (count != 0) {
			RemoteFileUtility.getOutput(remote).write(21);
			RemoteFileUtility.getOutput(remote).writeInt(count);
			RemoteFileUtility.getOutput(remote).write(buffer, offset, count);
		}
	}

	@Override
	public final void close() throws IOException {
		RemoteFileUtility.getOutput(remote).write(21);
		RemoteFileUtility.getOutput(remote).writeInt(-1);
		RemoteFileUtility.getOutput(remote).flush();
	}

}
