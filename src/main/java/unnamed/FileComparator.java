package unnamed;

import java.io.File;
import java.util.Comparator;

/** Directories first, then by name. */
final class FileComparator implements Comparator<File> {
	@Override
	public int compare(File a, File b) {
		if (a.isDirectory() != b.isDirectory()) {
			return a.isDirectory() ? -1 : 1;
		}
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
