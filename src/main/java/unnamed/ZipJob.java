/*
 * Builds the default zip name, asks for the final name, then compresses on a worker thread.
 * execute collects the selection and opens the name dialog, and compress is called only from that
 * dialog's confirm button. compress writes each item through ZipArchiveWriter, and add recurses
 * into folders. Any failure deletes the partly written target. The loading dialog, error display,
 * end of selection mode and pane refresh are posted back to the UI thread, which happens on
 * success and on failure alike.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Compresses the items selected in a file pane into a new zip file in the same folder: asks for
 * the file name, then writes the files and folders (with everything in them) behind a loading
 * dialog and reloads the pane.
 */
public final class ZipJob {
    public final FileBrowserPage owner;

    public ZipJob(FileBrowserPage owner) {
        this.owner = owner;
    }

    /** Asks for the zip name (the first item's name plus ".zip"), then compresses. */
    public final void execute() {
        final List<FileEntry2> items = owner.getSelectedItems();
        // With nothing selected no dialog is shown at all.
        if (items.isEmpty()) return;
        final EditText input = new EditText(owner.host.main);
        input.setSingleLine(true);
        String first = items.get(0).name;
        int dot = first.lastIndexOf('.');
        // The extension is dropped only for a single plain file, so "photo.jpg" gives "photo.zip",
        // while a folder "my.dir" gives "my.dir.zip". Because of dot > 0, a name such as ".bashrc"
        // keeps its leading dot and gives ".bashrc.zip". With several items, the first name is
        // used whole.
        input.setText((items.size() == 1 && dot > 0 && !items.get(0).isDirectory() ? first.substring(0, dot) : first) + ".zip");
        owner.host.newBuilder()
                .setTitle(R.string.string017f)
                .setView(input)
                .setPositiveButton(R.string.string01ca, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        // An empty name or one with a '/' writes nothing, since the name must stay
                        // a single file in the current folder.
                        if (name.length() == 0 || name.contains("/")) return;
                        compress(items, new File(owner.currentPath, name));
                    }
                })
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    final void compress(final List<FileEntry2> items, final File target) {
        final LoadingDialog loading = owner.host.createPage(R.string.string017f).show();
        new Thread() {
            @Override
            public void run() {
                Throwable error = null;
                ZipArchiveWriter writer = null;
                try {
                    writer = new ZipArchiveWriter(target);
                    // This must be set before the first putEntry, which checks it there to switch
                    // names to UTF-8 with the language-encoding flag.
                    writer.utf8 = true;
                    for (FileEntry2 item : items) {
                        add(writer, new File(item.getFullPath()), item.name);
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    if (writer != null) {
                        // Closing writes the central directory, so it can fail too. Its error is
                        // kept only when nothing failed earlier, so the first failure is the one
                        // reported.
                        try {
                            writer.close();
                        } catch (Throwable t) {
                            if (error == null) error = t;
                        }
                    }
                }
                if (error != null) target.delete();
                final Throwable failure = error;
                // The views may only be touched on the UI thread, so the results go there.
                Main.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismissSafely();
                        if (failure != null) owner.host.showError(failure);
                        owner.setSelectionMode(false);
                        owner.onRefreshItems();
                    }
                });
            }
        }.start();
    }

    /** Adds a file, or a folder with everything in it, under the given entry name. */
    private static void add(ZipArchiveWriter writer, File file, String name) throws Exception {
        if (file.isDirectory()) {
            // Since the name already ends in '/', addDirectory adds no second slash.
            writer.addDirectory(name + "/");
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be listed, and then only the empty
            // folder entry is written.
            if (children == null) return;
            // Entry names always join with '/', whatever the file system's separator is.
            for (File child : children) add(writer, child, name + "/" + child.getName());
            return;
        }
        writer.putEntry(name);
        InputStream in = FileUtils3.openInputStream(file);
        try {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) != -1) writer.write(buf, 0, n);
        } finally {
            in.close();
        }
        writer.closeEntry();
    }
}
