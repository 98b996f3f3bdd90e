package unnamed;

import java.io.OutputStream;

public final class GrowableByteStream extends OutputStream {
	byte[] buffer;

	private int count;

	static {
		GrowableByteStream.class.desiredAssertionStatus();
	}

	public GrowableByteStream() {
		this(32);
	}

	public GrowableByteStream(int i) {
		buffer = new byte[i];
	}


	@Override
	public final void write(int i) {
		int j;
		if ((j = count + 1) > buffer.length)
			grow(j);
		buffer[count] = (byte) i;
		count = j;
	}




	@Override
	public final void write(byte abyte0[], int j, int k) {
		if (k == 0)
			return;
		int l;
		if ((l = count + k) > buffer.length)
			grow(l);
		System.arraycopy(abyte0, j, buffer, count, k);
		count = l;
	}

	public final void writeShort(int i) {
		int j;
		if ((j = count + 2) > buffer.length)
			grow(j);
		buffer[count++] = (byte) (i >> 8);
		buffer[count++] = (byte) i;
	}



	private void grow(int J) {
		byte nbuffer[] = new byte[Math.max(buffer.length << 1, J)];
		System.arraycopy(buffer, 0, nbuffer, 0, count);
		buffer = nbuffer;
	}


}
