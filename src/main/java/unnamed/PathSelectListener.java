/*
 * On the positive button, applies the owner and group spinner positions through applySelection. On
 * the negative button, passes the saved permissions back for parentPath. Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

final class PathSelectListener extends EditDialogBase
{
    final ArchiveOpenTask task;

    PathSelectListener(ArchiveOpenTask task, ActivityContext activity, String title) {
        super(activity, title);
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            ArchiveOpenTask.applySelection(task, ownerSpinner.getSelectedItemPosition()
                                         , groupSpinner.getSelectedItemPosition());
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE) {
            ShellUtils.renameFile(task.parentPath, task.permissions);
        }
    }
}
