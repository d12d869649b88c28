package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import bin.emh.mt.pro.R;

import java.io.File;

/**
 * Renames the current entry of a local file page. A backup ("name.bak") is offered its name
 * without the ".bak" ending, so restoring it takes one tap.
 */
final class FileActionHandler implements DialogInterface.OnClickListener {
    private final FileBrowserPage page;
    private final FileEntry2 entry;
    private EditText input;

    FileActionHandler(FileBrowserPage page) {
        this.page = page;
        this.entry = page.items[page.currentIndex];
    }

    /**
     * Shows the dialog asking for the new name.
     */
    final void openOrRename() {
        String name = entry.name;
        if (name.toLowerCase().endsWith(".bak") && name.length() > 4) {
            name = name.substring(0, name.length() - 4);
        }
        input = new EditText(page.host.main);
        input.setSingleLine(true);
        input.setText(name);
        input.selectAll();
        new AlertDialog.Builder(page.host.main).setTitle(R.string.string019a).setView(input)
                .setPositiveButton(R.string.string01ca, this)
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    /**
     * Moves the entry to the new name in the same folder and lists the folder again. Names with a
     * path separator, and names already taken, are refused with a toast.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = input.getText().toString().trim();
        if (newName.length() == 0 || newName.equals(entry.name)) {
            return;
        }
        if (newName.contains("/") || newName.contains("\\")) {
            page.host.showToast(R.string.string0209);
            return;
        }
        File source = new File(entry.getFullPath());
        File target = new File(source.getParentFile(), newName);
        if (FileUtils3.exists(target)) {
            page.host.showToast(R.string.string0208);
            return;
        }
        if (!FileUtils3.move(source, target)) {
            String error = FileUtils3.getLastError();
            page.host.showError(error == null ? page.host.getString(R.string.string00b1) : error);
            return;
        }
        page.pendingSelectionPaths.add(newName);
        page.onLoadFinished();
    }
}
