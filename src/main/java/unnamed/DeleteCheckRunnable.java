/*
 * Deferred check on a downloaded temp copy. An unchanged file is deleted quietly. If the file was
 * modified and the page is idle, a dialog asks whether to run a delete operation on it.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.io.File;

final class DeleteCheckRunnable implements Runnable
{
    final File file;
    final long lastModified;
    final FtpBrowserPage activity;
    final FileEntry6 entry;
    
    DeleteCheckRunnable(File file, long lastModified, FtpBrowserPage ftpPage, FileEntry6 entry)
    {
        this.file = file;
        this.lastModified = lastModified;
        this.activity = ftpPage;
        this.entry = entry;
    }
    
    @Override
    public final void run()
    {
        // Nothing to do once the file is already gone.
        if (file.exists())
        {
            // A timestamp equal to the one recorded at download means the file was not edited. For
            // example, recorded 1000 and current 1000 deletes at once, while 1000 against 2000
            // leads to the dialog.
            if (lastModified == this.file.lastModified())
            {
                file.delete();
            }
            else if (!activity.isBusy())
            {
                FtpBrowserPage activity = this.activity;
                File file = this.file;
                // The message is built from the entry's display name, not the temp file path.
                String msg = this.activity.host.formatString(R.string.string0102, entry.name);
                
                activity.host.newDialog()
                        .setTitle(R.string.string0134)
                        .setCancelable()
                        .setMessage(msg)
                        .setPositiveButton(R.string.string01ca, new DeleteFileListener(activity, file))
                        .setNegativeButton(R.string.string0052, null).show();
            }
        }
    }
}
