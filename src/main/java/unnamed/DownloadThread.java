/*
 * Background worker for the receive button. It sets the frame's stop flag to continue, downloads
 * the entries and shows any IOException, then clears the flag and marks the frame idle.
 */
package unnamed;

import java.io.IOException;

final class DownloadThread extends Thread {

	private FileEntry[] files;
	private FileTransferFrame frame;

	DownloadThread(FileTransferFrame frame, final FileEntry[] fileDaScaricare) {
		this.frame = frame;
		this.files = fileDaScaricare;
	}

	@Override
	public final void run() {
		try {
			FileTransferFrame.setContinua(frame, true);
			FileTransferFrame.eseguidownload(frame, files);
			
		} catch (final IOException ioe) {
			FileTransferFrame.mostraException(frame, ioe);
		} finally {
			FileTransferFrame.setContinua(frame, false);
			frame.setOccupatoInLettura(true);
		}
	}

}
