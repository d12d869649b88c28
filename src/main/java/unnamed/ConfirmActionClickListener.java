/*
 * Dialog click handler for a MountPoint: it asks MountPoints.setMountMode to flip the writable
 * state and, on success, reloads through FileLoadTask2 with the stored flag and the mount point's
 * path; on failure it only shows a message on the editor.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;

public final class ConfirmActionClickListener implements DialogInterface.OnClickListener {
    private final TextEditor editor;
    private final MountPoint action;
    private final boolean flag;

    public ConfirmActionClickListener(TextEditor editor, MountPoint action, boolean flag) {
        this.editor = editor;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TextEditor editor = this.editor;
        MountPoint action = this.action;
        boolean flag = this.flag;

        // Passes the inverse of the current writable value, so each confirmation toggles it.
        if (!MountPoints.setMountMode(action, !action.writable)) {
            editor.showMessage(R.string.string00be);
        } else {
            new FileLoadTask2(editor, flag, action.path).execute();
        }
    }
}
