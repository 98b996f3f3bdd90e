/*
 * Reads the frames written by DeflatingOutputStream: a length byte, then either that many raw
 * bytes or, when the byte is zero, one deflate stream. Source bytes come into an 8 KB buffer that
 * both modes share. blockRemaining counts down a raw block and is zero or negative inside a
 * deflate block. When a deflate stream ends, its unused input is handed back to the buffer so the
 * next length byte can be found.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflatingInputStream extends InputStream {

	public InflatingInputStream(InputStream inputstream) {
		inflater = new Inflater();
		bytesFed = 0;
		singleByte = new byte[1];
		buffer = new byte[8192];
		closed = false;
		source = inputstream;
	}

	public final int read() throws IOException {
		if (this.read(singleByte, 0, 1) == -1) {
			return -1;
		} else {
			return singleByte[0] & 0xff;
		}
	}

	public final int read(byte b[], int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		// With no block open, the next length byte is read; the source ending here gives a clean
		// -1.
		if (blockRemaining == 0 && advanceBlock())
			return -1;
		int n;
		// -1 from readChunk means the deflate stream has ended, so the next block is opened and
		// read within the same call.
		if ((n = readChunk(b, off, len)) == -1 && !advanceBlock()) {
			n = readChunk(b, off, len);
		}
		if (n == -1) {
			return -1;
		} else {
			// In a deflate block this drives blockRemaining below zero, which keeps later reads
			// inflating without reading a new length byte.
			blockRemaining -= n;
			return n;
		}
	}

	// Each block starts with a length byte: a non-zero value means that many raw bytes follow,
	// zero means a deflate stream follows.
	private boolean advanceBlock() throws IOException {
		assert blockRemaining <= 0;
		if (bufferPos == bufferEnd && fillBuffer())
			return true;
		blockRemaining = buffer[bufferPos] & 0xff;
		bufferPos++;
		return false;
	}

	private int readChunk(byte b[], int off, int len) throws IOException {
		if (blockRemaining > 0) {
			if (bufferPos == bufferEnd && fillBuffer())
				return -1;
			int n = Math.min(Math.min(len, blockRemaining), bufferEnd - bufferPos);
			System.arraycopy(buffer, bufferPos, b, off, n);
			bufferPos += n;
			return n;
		} else {
			return inflateChunk(b, off, len);
		}
	}

	private int inflateChunk(byte b[], int off, int len) throws IOException {
		try {
			int n;
			while ((n = inflater.inflate(b, off, len)) == 0) {
				if (inflater.finished() || inflater.needsDictionary()) {
					// Bytes given to the inflater but not used belong to the next frame; for
					// example, with 512 fed and 500 used, bufferPos steps back 12.
					bufferPos -= bytesFed - inflater.getTotalIn();
					inflater.reset();
					bytesFed = 0;
					return -1;
				}
				if (inflater.needsInput()) {
					if (bufferPos == bufferEnd && fillBuffer()) {
						throw new EOFException("Fin de fichero inesperado.");
					}
					// Slices of at most 512 bytes bound how far bufferPos may have to step back.
					n = Math.min(512, bufferEnd - bufferPos);
					inflater.setInput(buffer, bufferPos, n);
					bytesFed += n;
					bufferPos += n;
				}
			}

			return n;
		} catch (DataFormatException dataformatexception) {
			throw new IOException(dataformatexception.toString());
		}
	}

	private boolean fillBuffer() throws IOException {
		bufferPos = 0;
		bufferEnd = source.read(buffer, 0, buffer.length);
		// Returns true at the end of the source; bufferPos is reset to 0 either way.
		return bufferEnd == -1;
	}

	public final void close() throws IOException {
		if (!closed) {
			inflater.end();
			source.close();
			closed = true;
		}
	}

	private final InputStream source;
	private final Inflater inflater;
	private int bufferEnd;
	private int bufferPos;
	private int blockRemaining;
	private int bytesFed;
	private final byte singleByte[];
	private final byte buffer[];
	private boolean closed;
}
