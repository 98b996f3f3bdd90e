/*
 * Background worker for the send button. It sets the frame's stop flag to continue, uploads the
 * entries and shows any IOException, then clears the flag and marks the frame idle.
 */
package unnamed;

import java.io.IOException;

final class UploadThread extends Thread {

	private FileEntry[] files;
	private FileTransferFrame frame;

	UploadThread(FileTransferFrame frame, final FileEntry[] fileDaUploadare) {
		this.frame = frame;
		this.files = fileDaUploadare;

	}

	@Override
	public final void run() {

		try {
			FileTransferFrame.setContinua(frame, true);
			FileTransferFrame.eseguiUpload(frame, files);
			
		} catch (final IOException ioe) {
			FileTransferFrame.mostraException(frame, ioe);
		} finally {
			FileTransferFrame.setContinua(frame, false);	
			frame.setOccupatoInLettura(true);
			
		}
		
	}

}
