/*
 * Streams one remote file over the shared connection. The constructor sends request 18 with the
 * entry's name and waits for reply 18. Each read then takes data from a chunk that begins with
 * reply 19 and an int length, and a length of -1 ends the file.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class DownloadInputStream extends InputStream {

	private byte[] oneByte;
	private int remaining;
	private int transferred;
	private int total;
	private RemoteFileUtility remote;

	DownloadInputStream(RemoteFileUtility remote, final FileEntry entry) throws IOException {
		this.remote = remote ;
		this.oneByte = new byte[1];
		RemoteFileUtility.getOutput(remote).write(18);
		RemoteFileUtility.getOutput(remote).writeUTF(entry.name);
		RemoteFileUtility.getOutput(remote).flush();
		this.total = entry.size;
		RemoteFileUtility.expectReply(remote, 18);
	}

	@Override
	public final int read() throws IOException {
		return (this.read(this.oneByte, 0, 1) == -1) ? -1 : this.oneByte[0] & 0xFF;
	}

	@Override
	public final int read(final byte[] buffer, final int offset, int count) throws IOException {
		if (this.remaining == 0) {
			RemoteFileUtility.expectReply(remote, 19);
			this.remaining = RemoteFileUtility.getInput(remote).readInt();

			if (this.remaining == -1) {
				return -1;
			}
		}
		// Reads never cross a chunk boundary: with 100 bytes left in the chunk, a request for 8192
		// asks the socket for only 100.
		if (count > this.remaining) {
			count = this.remaining;
		}
		count = RemoteFileUtility.getInput(remote).read(buffer, offset, count);
		this.remaining -= count;
		this.transferred += count;
		return count;
	}

	@Override
	public final void close() throws IOException {
		// Closing before the listed size arrives sends cancel byte 22 and drains chunks up to the
		// -1 marker, so the next command starts on a reply boundary.
		if (this.transferred < this.total) {
			RemoteFileUtility.getOutput(remote).write(22);
			RemoteFileUtility.getOutput(remote).flush();
			final byte[] discard = new byte[512];
			
			while (this.read(discard, 0, discard.length) != -1);
			
		}
	}

}
