/*
 * Checks whether a paste into the FTP page's current folder may start. The folder and entry list
 * are taken when the guard is built. A paste is refused with a message while the page is still in
 * that folder, or when the target lies below an entry whose isMedia is true. Otherwise a CopyTask2
 * to the current path is started.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.util.List;

public final class PasteGuard implements Readiness {
    public final FtpBrowserPage page;
    final String startPath;
    final List<FileEntry6> entries;

    public PasteGuard(FtpBrowserPage page) {
        this.page = page;
        startPath = page.currentPath;
        entries = page.getEntries();
    }

    @Override
    public final boolean isReady() {
        if (startPath.equals(page.currentPath)) {
            page.uiContext.showMessage(R.string.string02ba);
            return false;
        }
        String path = page.currentPath;
        for (FileEntry6 entry : entries) {
            // The trailing "/" keeps /a/bc from matching entry /a/b, while /a/b/c is refused.
            if (entry.isMedia() && path.startsWith(entry.getFullPath() + "/")) {
                page.uiContext.showToast(page.uiContext.getStringById(R.string.string01a7, entry.name));
                return false;
            }
        }
        new CopyTask2(this, path).start();
        return true;
    }
}
