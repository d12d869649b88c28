/*
 * Exposes a FileOptionsDialog's fragment and file through FileActionsTarget: pickFile hands back
 * the dialog's file at once, openWith launches that file in the given activity class, and close
 * does nothing.
 */
package unnamed;

import android.app.Activity;

import bin.mt.plus.BaseActivity;

final class FileActionsListener implements FileActionsTarget {
    final FileOptionsDialog owner;
    final BaseActivity activity;

    FileActionsListener(FileOptionsDialog owner, BaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final SelectableFileList getOwner() {
        return owner.fragment;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void pickFile(FileCallback cb) {
        cb.onFileSelected(owner.file);
    }

    @Override
    public final void openWith(Class<? extends Activity> cls) {
        FileOpener.openFileWith(activity, owner.file, cls);
    }
}
