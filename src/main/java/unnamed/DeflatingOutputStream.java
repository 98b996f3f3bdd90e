/*
 * Frames written bytes for the target stream. Small writes collect into a raw block of at most 255
 * bytes that is sent behind its length byte. When a block would grow past that size, the output
 * switches to a deflate stream led by a zero byte. flush closes the current frame, either by
 * writing the raw block or by finishing the deflate stream, and returns to raw mode.
 * InflatingInputStream reads this framing back.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public final class DeflatingOutputStream extends OutputStream {

	public DeflatingOutputStream(OutputStream outputstream) {
		deflater = new Deflater();
		singleByte = new byte[1];
		outBuffer = new byte[8192];
		blockBuffer = new byte[256];
		target = outputstream;
	}

	public final void write(int b) throws IOException {
		singleByte[0] = (byte) b;
		write(singleByte, 0, 1);
	}

	// Small writes are kept raw in a length-prefixed block; once they exceed 255 bytes
	// the output switches to a deflate stream, marked by a zero length byte.
	public final void write(byte b[], int off, int len) throws IOException {
		if (deflating) {
			deflateInput(b, off, len);
			return;
		}
		assert !deflating;
		// Example: 200 buffered bytes plus a 100-byte write makes 300 > 255, so the zero marker
		// goes first in outBuffer and the 200 buffered bytes are deflated before the new 100,
		// which keeps their order.
		if ((deflating = blockLength + len > 255)) {
			outLength = 1;
			outBuffer[0] = 0;
			if (blockLength > 0) {
				deflateInput(blockBuffer, 1, blockLength);
				blockLength = 0;
			}
		}
		if (deflating) {
			deflateInput(b, off, len);
			return;
		} else {
			// blockBuffer[0] is kept for the length byte, so data starts at index 1.
			System.arraycopy(b, off, blockBuffer, 1 + blockLength, len);
			blockLength += len;
			return;
		}
	}

	private void deflateInput(byte b[], int off, int len) throws IOException {
		if (b.length < off + len)
			throw new IndexOutOfBoundsException();
		if (deflater.finished())
			throw new EOFException();
		// Input goes in slices of up to 512 bytes, and each slice is drained until the deflater
		// asks for more.
		for (int done = 0; done < len;) {
			int chunk = Math.min(512, len - done);
			deflater.setInput(b, off + done, chunk);
			done += chunk;
			for (; !deflater.needsInput(); deflateChunk())
				;
		}

	}

	private void flushOutBuffer() throws IOException {
		if (outLength > 0) {
			target.write(outBuffer, 0, outLength);
			outLength = 0;
		}
	}

	public final void flush() throws IOException {
		if (deflating) {
			if (!deflater.finished()) {
				deflater.finish();
				while (!deflater.finished())
					deflateChunk();
			}
			flushOutBuffer();
			target.flush();
			// Resetting lets the next write start a new deflate stream behind a new zero marker.
			deflater.reset();
			deflating = false;
		} else {
			// An empty raw block writes nothing and does not flush target.
			if (blockLength > 0) {
				assert blockLength <= 255;
				blockBuffer[0] = (byte) blockLength;
				target.write(blockBuffer, 0, 1 + blockLength);
				target.flush();
				blockLength = 0;
			}
		}
	}

	private void deflateChunk() throws IOException {
		// Output goes into outBuffer in slices of up to 512 bytes and is written out once another
		// slice of the same size would not fit.
		int room = Math.min(512, outBuffer.length - outLength);
		int deflated = deflater.deflate(outBuffer, outLength, room);
		if ((outLength += deflated) + deflated > outBuffer.length)
			flushOutBuffer();
	}

	public final void close() throws IOException {
		if (!closed) {
			flush();
			deflater.end();
			target.close();
			closed = true;
		}
	}

	private final OutputStream target;
	private final Deflater deflater;
	private final byte singleByte[];
	private final byte outBuffer[];
	private final byte blockBuffer[];
	private int blockLength;
	private int outLength;
	private boolean deflating;
	private boolean closed;
}
