package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public final class DeflatingOutputStream extends OutputStream {

	private static boolean assertionsDisabled = !DeflatingOutputStream.class.desiredAssertionStatus();

	public DeflatingOutputStream(OutputStream outputstream) {
		deflater = new Deflater();
		singleByte = new byte[1];
		outBuffer = new byte[8192];
		blockBuffer = new byte[256];
		target = outputstream;
	}

	public final void write(int i) throws IOException {
		singleByte[0] = (byte) i;
		write(singleByte, 0, 1);
	}

	// Small writes are kept raw in a length-prefixed block; once they exceed 255 bytes
	// the output switches to a deflate stream, marked by a zero length byte.
	public final void write(byte abyte0[], int i, int j) throws IOException {
		if (deflating) {
			deflateInput(abyte0, i, j);
			return;
		}
		if (!assertionsDisabled && deflating)
			throw new AssertionError();
		if ((deflating = blockLength + j > 255)) {
			outLength = 1;
			outBuffer[0] = 0;
			if (blockLength > 0) {
				deflateInput(blockBuffer, 1, blockLength);
				blockLength = 0;
			}
		}
		if (deflating) {
			deflateInput(abyte0, i, j);
			return;
		} else {
			System.arraycopy(abyte0, i, blockBuffer, 1 + blockLength, j);
			blockLength += j;
			return;
		}
	}

	private void deflateInput(byte abyte0[], int i, int j) throws IOException {
		if (abyte0.length < i + j)
			throw new IndexOutOfBoundsException();
		if (deflater.finished())
			throw new EOFException();
		for (int k = 0; k < j;) {
			int l = Math.min(512, j - k);
			deflater.setInput(abyte0, i + k, l);
			k += l;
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
			deflater.reset();
			deflating = false;
		} else {
			if (blockLength > 0) {
				if (!assertionsDisabled && blockLength > 255)
					throw new AssertionError();
				blockBuffer[0] = (byte) blockLength;
				target.write(blockBuffer, 0, 1 + blockLength);
				target.flush();
				blockLength = 0;
			}
		}
	}

	private void deflateChunk() throws IOException {
		int i = Math.min(512, outBuffer.length - outLength);
		int j = deflater.deflate(outBuffer, outLength, i);
		if ((outLength += j) + j > outBuffer.length)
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
