package unnamed;

/** Marker of the FileTableModel constructor that FileTablePanel uses. */
final class FileTablePanelAccess {
	private FileTablePanelAccess() {
	}
}
