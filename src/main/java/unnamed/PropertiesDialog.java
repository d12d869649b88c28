package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The size scan behind a file properties dialog (ItemInfoDialog): counts the files and folders
 * under the selection and adds up their sizes, reporting progress to a handler; closing the
 * dialog stops the scan unless a sub-dialog (permissions, owner) is the reason it closed.
 */
public final class PropertiesDialog implements DialogInterface.OnDismissListener {
    public final FileBrowserPage page;
    public ItemInfoDialog infoDialog;
    public int dirCount;
    public int fileCount;
    public long totalSize;
    /** Names of the folders found by the listing in progress (see SizeCollector). */
    public final List<String> directories = new ArrayList<>();
    /** Set while a sub-dialog is open, so that hiding the info dialog does not stop the scan. */
    public boolean subDialogOpen;
    private volatile boolean cancelled;
    private long lastReport;

    public PropertiesDialog(FileBrowserPage page) {
        this.page = page;
    }

    /**
     * Counts everything below path (which ends with "/"), folder by folder; message 0 goes to the
     * handler at most every 100 ms so the dialog can show the running totals.
     */
    public final void scanDirectory(String path, Handler handler) {
        if (cancelled) {
            return;
        }
        int start = directories.size();
        FileUtils3.listEntries(path, new SizeCollector(this));
        List<String> found = new ArrayList<>(directories.subList(start, directories.size()));
        directories.subList(start, directories.size()).clear();
        long now = System.currentTimeMillis();
        if (now - lastReport > 100) {
            lastReport = now;
            handler.sendEmptyMessage(0);
        }
        for (String name : found) {
            if (cancelled) {
                return;
            }
            scanDirectory(path + name + "/", handler);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!subDialogOpen) {
            cancelled = true;
        }
    }
}
