/*
 * Walks a remote FTP directory tree recursively. Each entry other than a dot entry is added to a
 * shared entry group, and progress is posted to the UI handler after each directory. The class
 * also shows the dialog whose positive button starts a copy. settingsStore and fileStore are
 * dereferenced directly, so both must be set before scanDirectory runs; the progress handler reads
 * the same fields.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

public final class DirectoryScanner
{
    final Handler progressHandler = new ProgressHandler5(this);
    final public FtpBrowserPage ftpPage;
    final public FileBrowserPage fileBrowser;
    ProgressView settingsStore;
    EntryGroup fileStore;
    
    SpeedMeter speedMeter = new CopyProgressCallback(this);
    TransferProgressListener progressListener = new CopyProgressListener(this);
    
    public DirectoryScanner(FtpBrowserPage ftpPage, FileBrowserPage fileBrowser)
    {
        this.ftpPage = ftpPage;
        this.fileBrowser = fileBrowser;
    }
    
    public final void showRefreshDialog()
    {
        String message = ftpPage.host.getStringById(R.string.string0187, fileBrowser.currentPath);
        
        ftpPage.host.newBuilder()
                .setTitle(R.string.string0187)
                .setMessage(message)
                .setPositiveButton(R.string.string01ca, new CopyClickListener(this))
                .setNegativeButton(R.string.string0052, null)
                .show();
    }
    
    /**
     * Nested calls pass relativePath + name + '/'. So a directory b inside a is scanned as "a/b/",
     * and its children are recorded as "a/b/x".
     */
    final void scanDirectory(String relativePath)
    {
        // Checked once per directory entered, so a cancel takes effect at the next directory
        // rather than mid-listing.
        if (settingsStore.cancelled)
        {
            return;
        }
        
        // The directory change comes before listEntries, which lists right after it.
        ftpPage.changeDir(ftpPage.currentPath + relativePath);
        
        for (RemoteFile entry : ftpPage.ftpClient.listEntries())
        {
            if (EntryLoader.isDotEntry(entry))
            {
                continue;
            }
            
            // entry type 1 marks a directory
            MergeEntry fileEntry = new MergeEntry(relativePath + entry.name,
                    entry.type == 1, entry.size, entry.modified.getTime());
            this.fileStore.addEntry(fileEntry);
            
            if (fileEntry.isDirectory)
            {
                scanDirectory(relativePath + entry.name + '/');
            }
        }
        
        // Message 0 refreshes the count and size text. It is sent only after this directory and
        // all its subdirectories are finished.
        progressHandler.sendEmptyMessage(0);
    }
}
