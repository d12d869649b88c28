/*
 * Runs once a remote entry has been downloaded to a temp file. It passes the file to the caller's
 * callback, or opens the options dialog when there is none, then registers a check for later.
 */
package unnamed;

import bin.mt.plus.Main;

import java.io.File;

final class DownloadCallback implements FileCallback2
{
    private final FileCallback callback;
    private final FtpBrowserPage ftpPage;
    private final FileEntry6 entry;
    
    DownloadCallback(FileCallback callback, FtpBrowserPage ftpPage, FileEntry6 entry)
    {
        this.callback = callback;
        this.ftpPage = ftpPage;
        this.entry = entry;
    }
    
    @Override
    public final void onFileReady(File file)
    {
        FileCallback callback = this.callback;
        FtpBrowserPage ftpPage = this.ftpPage;
        FileEntry6 entry = this.entry;
        
        // Read before the file is handed out, so later edits by whatever opens it show up as a
        // changed timestamp.
        long modified = file.lastModified();
        
        if (callback == null)
        {
            FileOptionsDialog.show(ftpPage, file, entry.fileName);
        }
        else
        {
            callback.onFileSelected(file);
        }
        
        // Stored under the page's instance id, to be run later by whatever reads
        // Main.pendingRunnables.
        Main.pendingRunnables.put(ftpPage.instanceId, new DeleteCheckRunnable(file, modified, ftpPage, entry));
    }
}
