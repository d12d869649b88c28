package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * The file action target of an entry of a local file page: the file is at hand, so it is handed
 * over as it is, and the default action shows the file options dialog for it.
 */
final class FileItemActions implements FileActionsTarget {
    private final FileEntry2 item;
    private final FileBrowserPage page;

    FileItemActions(FileEntry2 item, FileBrowserPage page) {
        this.item = item;
        this.page = page;
    }

    @Override
    public SelectableFileList getOwner() {
        return page;
    }

    @Override
    public void close() {
        FileOptionsDialog.show(page, new File(item.getFullPath()), item.name);
    }

    @Override
    public void pickFile(FileCallback cb) {
        cb.onFileSelected(new File(item.getFullPath()));
    }

    @Override
    public void openWith(Class<? extends Activity> cls) {
        FileOpener.openFileWith(page.host.main, new File(item.getFullPath()), cls);
    }
}
