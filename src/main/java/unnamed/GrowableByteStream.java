package unnamed;

import java.io.OutputStream;

public final class GrowableByteStream extends OutputStream {
	byte[] buffer;

	private int count;

	public GrowableByteStream() {
		this(32);
	}

	public GrowableByteStream(int size) {
		buffer = new byte[size];
	}


	@Override
	public final void write(int b) {
		int newCount;
		if ((newCount = count + 1) > buffer.length)
			grow(newCount);
		buffer[count] = (byte) b;
		count = newCount;
	}




	@Override
	public final void write(byte b[], int off, int len) {
		if (len == 0)
			return;
		int newCount;
		if ((newCount = count + len) > buffer.length)
			grow(newCount);
		System.arraycopy(b, off, buffer, count, len);
		count = newCount;
	}

	public final void writeShort(int v) {
		int newCount;
		if ((newCount = count + 2) > buffer.length)
			grow(newCount);
		buffer[count++] = (byte) (v >> 8);
		buffer[count++] = (byte) v;
	}



	private void grow(int minCapacity) {
		byte nbuffer[] = new byte[Math.max(buffer.length << 1, minCapacity)];
		System.arraycopy(buffer, 0, nbuffer, 0, count);
		buffer = nbuffer;
	}


}
