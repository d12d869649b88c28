/*
 * Holds a source and target Uri for an export, and show() asks the user for confirmation in a
 * dialog. Cancel only closes the dialog, while confirming hands this task, the helper and the
 * browser page to StartExportListener.
 */
package unnamed;

import android.net.Uri;

import bin.emh.mt.pro.R;

final class ExportTask2 {
    ProgressListener listener;

    Uri sourceUri;
    Uri targetUri;

    ActivityHelper activity;

    ExportTask2(Uri sourceUri, Uri targetUri) {
        this.sourceUri = sourceUri;
        this.targetUri = targetUri;
    }

    public final void show(ActivityHelper activity, FileBrowserPage browserPage) {
        // Kept on the task so later stages can reach the same helper that showed the dialog.
        this.activity = activity;

        activity.newBuilder()
                .setTitle(R.string.string0093)
                .setMessage(R.string.string0094)
                .setNegativeButton(R.string.string0052, null)
                .setPositiveButton(R.string.string01ca, new StartExportListener(this, activity, browserPage))
                .show();
    }
}
