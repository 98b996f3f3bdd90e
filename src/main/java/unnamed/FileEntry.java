/*
 * Immutable file-listing record. The stream constructor reads the name, size, modification time
 * and directory flag in the order each listing record carries them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class FileEntry {

	public final String name;

	public final int size;

	public final long lastModified;

	public final boolean directory;

	public FileEntry(final String name, final int size, final long lastModified, final boolean directory) {
		this.name = name;
		this.size = size;
		this.lastModified = lastModified;
		this.directory = directory;
	}

	public FileEntry(final DataInputStream in) throws IOException {
		this(in.readUTF(), in.readInt(), in.readLong(), in.readBoolean());
	}

}
