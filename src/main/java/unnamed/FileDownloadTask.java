/*
 * Downloads a URL into a file in the background, shows the progress as a percentage on a button
 * and stops once a dialog is no longer showing. doInBackground copies the body in 20480-byte
 * chunks. It posts a text update to the UI thread only when the whole percentage changes.
 * onSuccess checks the file against an optional SHA-1 and installs it through FileBrowser, or
 * deletes it when the dialog is closed. Errors are logged and shown in a dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.widget.Button;

import bin.emh.mt.pro.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileDownloadTask extends BackgroundTask2 {
	final Button button;
	final String url;
	final File targetFile;
	
	final ActivityHelper host;
	final AlertDialog dialog;
	final String expectedSha1;
	
	final FileBrowser fileBrowser;
	/**
	 * The last percentage posted, so further chunks within the same percent post nothing.
	 */
	private int lastPercent = 0;
	
	FileDownloadTask(FileBrowser fileBrowser, Button button, String url, File targetFile, ActivityHelper host,
			AlertDialog dialog, String expectedSha1) {
		this.fileBrowser = fileBrowser;
		this.button = button;
		this.url = url;
		this.targetFile = targetFile;
		
		this.host = host;
		this.dialog = dialog;
		this.expectedSha1 = expectedSha1;
	}
	
	@Override
	protected final void doInBackground() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		FileOutputStream fileStream = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.connect();
			
			final int responseCode = connection.getResponseCode();
			// Any status other than 200 ends the download with an exception that carries the code
			// and the server's message.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new Exception("Server returned HTTP " + responseCode + " " + connection.getResponseMessage());
			}
			
			// getContentLength returns -1 when the length is unknown; then no percentage is posted
			// and the button keeps showing "0%".
			final int fileSize = connection.getContentLength();
			inputStream = connection.getInputStream();
			fileStream = new FileOutputStream(targetFile);
			
			final byte[] buffer = new byte[20480];
			int downloadSize = 0;
			int bytesRead;
			final Activity main = this.host.main;
			
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				// A closed dialog ends the copy at the next chunk without an error; the finally
				// block still closes the streams.
				if (!this.dialog.isShowing()) {
					return;
				}
				
				downloadSize += bytesRead;
				if (fileSize > 0) {
					// The long cast keeps downloadSize*100 from overflowing int once more than
					// about 21 MB has arrived; 5,000,000 of 20,000,000 bytes gives 25.
					int percent = (int) ((long) downloadSize * 100 / fileSize);
					if (lastPercent != percent) {
						lastPercent = percent;
						main.runOnUiThread(new PercentTextRunnable(this.button, percent));
					}
				}
				
				fileStream.write(buffer, 0, bytesRead);
			}
			fileStream.flush();
			
		} catch (Throwable e) {
			// rethrow lets any Throwable, checked or not, leave doInBackground as it is, although
			// the method declares no exceptions.
			throw rethrow(e);
		} finally {
			// The streams and the connection are released whether the copy finished, stopped early
			// or failed.
			IoUtils.close(fileStream);
			IoUtils.close((Closeable) inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// Shows 0% before any bytes arrive.
		this.button.setText("0%");
	}
	
	@Override
	protected final void onError(Exception e) {
		ErrorLogger.log(e);
		this.host.newBuilder().getStringById(R.string.string00ae).setMessage(e.getMessage())
			.setButton(R.string.string0063, null).setDismissListener(new DialogDismissListener(this.host, this.url))
			.show();
	}
	
	@Override
	protected final void onSuccess() {
		// A dialog that is no longer showing means the download was stopped, so the file is
		// deleted and not installed.
		if (this.dialog.isShowing()) {
			if (this.expectedSha1 != null) {
				String hash = FileDeleter.computeHash(this.targetFile, "SHA1");
				// The hash is compared as an exact string. On a mismatch nothing is installed; a
				// message is shown and the URL is opened.
				if (!hash.equals(this.expectedSha1)) {
					this.host.showMessage("The upgrade file is corrupt.");
					this.host.openUrl(this.url);
					return;
				}
			}
			
			FileBrowser.installFile(this.fileBrowser, this.targetFile);
			
		} else {
			this.targetFile.delete();
		}
	}
	
	@Override
	protected final void onFinish() {
		this.button.setClickable(true);
		this.button.setText(R.string.string02d0);
	}
	
	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
