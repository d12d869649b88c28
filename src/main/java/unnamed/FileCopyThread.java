/*
 * Extracts the browser's target archive on a background thread and reports the result to the
 * browser's handler. It first creates the destination folder and marks the browser as in-root when
 * the page's storage name matches a configured root path. The archive index is built through the
 * storage access layer when a document entry exists for the target, and from the plain file
 * otherwise. Extraction runs through a callback given a TransferPolicy and the archive's total
 * size. Afterwards it posts -1 if cancelled, 2 on success, or -2 with the IOException message.
 */
package unnamed;

import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;

 final class FileCopyThread extends Thread {
    final FolderBrowser browser;
    final String path;
    final boolean isRoot;

    FileCopyThread(FolderBrowser browser, String path, boolean isRoot) {
        super();
        this.browser = browser;
        this.path = path;
        this.isRoot = isRoot;
    }

    @Override
    public final void run() {
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        // Case-insensitive match; a match only ever sets inRoot to true, so the flag is never
        // cleared here.
        for (String p : FileListConfig.rootPaths)
            if (p.equalsIgnoreCase(browser.page.getStorageInfo().name))
                browser.inRoot = true;
        TransferPolicy wantReplace = new TransferPolicy(browser.page.activity);
        try {
            ArchiveIndex src;
            // A non-null entry means the target is reached through the storage access layer, so
            // the index is built from that entry and the application context.
            DocumentEntry sourceFile = StorageAccess.findDocument(browser.target.getPath());
            if (sourceFile == null)
                src = new ArchiveIndex(browser.target);
            else
                src = new ArchiveIndex(browser.target, sourceFile, App.instance);
            long newCurrent = src.getTotalSize();
            SimpleExtractCallback callback = new SimpleExtractCallback(this, wantReplace, newCurrent);
            src.extract(callback);
            // The cancel flag is read only after extract returns, so a cancelled run still ends
            // here and posts -1 instead of 2.
            if (browser.progress.cancelled) {
                browser.handler.sendEmptyMessage(-1);
            }
            else {
                browser.handler.sendEmptyMessage(2);
            }
        }
        catch (IOException e) {
            browser.handler.sendMessage(browser.handler.obtainMessage(-2, e.getMessage()));
            // Loosened folder permissions are restored here on failure; on success or cancel the
            // handler restores them instead.
            if (browser.selectedPathOrig != null) {
                PathUtils.chmod(browser.selectedPathOrig, browser.originalPermissionsCopy);
            }
        }
    }
}
