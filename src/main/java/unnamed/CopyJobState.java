/*
 * Shared state of one copy job, holding its total size, bytes done and dialog, plus the handler,
 * speed meter and progress listener, which all read and update this object.
 */
package unnamed;

import android.os.Handler;

import java.io.File;

final class CopyJobState {
	final FtpBrowserPage browser;
	final File source;
	long totalSize;
	long progress = 0;
	ProgressDialogHolder2 dialog;
	final Handler handler = new ProgressMessageHandler(this);
	SpeedMeter speedMeter = new ProgressSpeedListener(this);
	TransferProgressListener listener = new CopyProgressListener2(this);

	CopyJobState(FtpBrowserPage browser, File source) {
		this.browser = browser;
		this.source = source;
		this.totalSize = source.length();
	}
}
