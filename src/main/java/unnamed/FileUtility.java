/*
 * Directory-browsing contract: a current path, and a directory change that returns the new
 * listing.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public interface FileUtility {

	String getCurrentPath();

	public ArrayList<FileEntry> changeDirectory(String s) throws IOException;

}
