/*
 * Exposes a FileOptionsDialog's fragment and file through FileActionsTarget: pickFile returns the
 * dialog's file immediately, openWith opens it in the given activity class, and close is empty.
 */
package unnamed;

import android.app.Activity;

import bin.mt.plus.BaseActivity;

final class FileOptionsCallback implements FileActionsTarget {
    final FileOptionsDialog owner;
    final BaseActivity activity;

    FileOptionsCallback(FileOptionsDialog owner, BaseActivity activity) {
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
