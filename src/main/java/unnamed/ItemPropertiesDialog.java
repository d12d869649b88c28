package unnamed;

import bin.emh.mt.pro.R;

/**
 * Opens one entry of a zip archive page: extracts it to the page's temp folder (ExtractTask)
 * behind a loading dialog, then hands the file to the callback, or offers the open-with choices
 * when there is none (ResultHandler6).
 */
public final class ItemPropertiesDialog {
    private ItemPropertiesDialog() {
    }

    public static void show(FileBrowserFragment page, ParentDirectoryEntry entry, FileCallback callback) {
        LoadingDialog loading = page.host.createPage(R.string.string00da).show();
        ResultHandler6 handler = new ResultHandler6(loading, page, callback, entry);
        new ExtractTask(page, entry, handler).start();
    }
}
