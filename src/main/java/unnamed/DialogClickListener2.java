/*
 * Answers the dialog from confirmOverwrite: button -1 opens an ArchiveDialogListener for the
 * item's path, and any other button passes the saved permissions back to ShellUtils.renameFile for
 * parentPath.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogClickListener2 implements DialogInterface.OnClickListener
{
    private final ExtractTask5 task;

    DialogClickListener2(ExtractTask5 task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ExtractTask5 task = this.task;
        if (which == -1) {
            ArchiveDialogListener listener = new ArchiveDialogListener(task, task.item.activity, task.item.path);
            listener.show();
        }
        else {
            ShellUtils.renameFile(task.parentPath, task.permissions);
        }
    }
}
