/*
 * File callback that opens the chosen file in a given activity class, through an ACTION_VIEW
 * intent with a file Uri started from the browser host's activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import bin.mt.plus.Main;

import java.io.File;

final class IntentFileOpener implements FileCallback {
	private final FtpBrowserPage browser;
	private final Class activityClass;

	IntentFileOpener(FtpBrowserPage browser, Class activityClass) {
		this.browser = browser;
		this.activityClass = activityClass;
	}

	@Override
	public final void onFileSelected(File file) {
		SelectableFileList list = browser;
		Class type = activityClass;
		Main activity = list.host.activity;
		Intent intent = new Intent(activity, type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.fromFile(file));
		activity.startActivity(intent);
	}
}
