/*
 * Deferred task that starts a clone with values captured at creation, reading the checkbox only
 * when run so its state at that moment decides the last flag.
 */
package unnamed;

import android.widget.CheckBox;

import java.io.File;

final class SignRunnable implements Runnable {
    private final CloneDialog dialog;
    private final File file;
    private final SelectableFileList fileList;
    private final SignatureKey key;
    private final String origPkg;
    private final String newPkg;
    private final CheckBox box;

    SignRunnable(CloneDialog dialog, File file, SelectableFileList fileList, SignatureKey key, String origPkg, String newPkg, CheckBox box) {
        this.dialog = dialog;
        this.file = file;
        this.fileList = fileList;
        this.key = key;
        this.origPkg = origPkg;
        this.newPkg = newPkg;
        this.box = box;
    }

    @Override
    public void run() {
        // The checkbox state becomes startClone's final boolean argument.
        dialog.startClone(file, fileList, key, origPkg, newPkg, box.isChecked());
    }
}
