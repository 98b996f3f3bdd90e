package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class LocalFileUtility implements FileUtility {

	File currentDir;

	public LocalFileUtility() {
		this.currentDir = new File(".");

		try {
			this.currentDir = this.currentDir.getCanonicalFile();
		} catch (final IOException ex) {
		}
	}

	@Override
	public final String getCurrentPath() {
		if (this.currentDir == null) {
			return "";
		}
		return this.currentDir.getPath();
	}

	@Override
	public final ArrayList changeDirectory(String path) throws IOException {
		final File newDir = new File(this.currentDir, path).getCanonicalFile();
		// From a root, ".." resolves to the same canonical file; null then means the roots view.
		if (this.currentDir != null && this.currentDir.equals(newDir) && path.equals("..")) { // Oltre
																							// Root
			this.currentDir = null;
		} else {
			if (!newDir.exists()) {
				throw new IOException("Directory not found.");
			}

			this.currentDir = newDir;
		}

		return listFiles(this.currentDir);
	}

	public static ArrayList listFiles(final File abstractfile) {
		final ArrayList arrayList = new ArrayList();
		arrayList.add(new FileEntry("..", 0, 0L, true));
		
		// The roots view has no ".." entry.
		if (abstractfile == null) {
			arrayList.clear();

			for (final File root : File.listRoots()) {

				arrayList.add(new FileEntry(root.toString(), 0, 0L, root.isDirectory()));

			}

			return arrayList;
		}

		final File[] files = abstractfile.listFiles();
		// Null when the path is unreadable or not a directory, leaving only "..".
		if (files != null) {
			Arrays.sort(files, new FileComparator());
			// One extra slot for the leading ".." entry.
			arrayList.ensureCapacity(files.length + 1);
			for (final File file : files) {
				arrayList
						.add(new FileEntry(file.getName(), (int) file.length(), file.lastModified(), file.isDirectory()));
			}
		}

		return arrayList;
	}

}
