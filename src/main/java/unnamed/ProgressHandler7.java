/*
 * Applies the worker's messages on the handler's thread, using fields the worker set on the task
 * before sending. Code -2 shows the error text and closes the dialog, and -1 handles a cancel.
 * Codes 0 and 3 update the title and name, with 3 also setting the bars. Code 1 updates both bars,
 * and 2 finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

import java.io.File;

final class ProgressHandler7 extends Handler
{
    final ArchiveOpenTask task;

    ProgressHandler7(ArchiveOpenTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case -2:
                task.archive.activity.showToast((String) msg.obj);
                task.progressDialog.dialog.dismiss();
                break;

            case -1:
                // After a cancel, the saved permissions are passed back for the parent folder if
                // it was changed.
                if (task.parentPath != null) {
                    ShellUtils.renameFile(task.parentPath, task.permissions);
                }
                task.progressDialog.dialog.dismiss();
                task.archive.activity.setPage(R.string.string0026);
                break;

            case 1:
                task.progressDialog.setPrimaryProgress(task.primaryPercent);
                task.progressDialog.setSecondaryProgress(task.secondaryPercent);
                break;

            case 0:
                task.progressDialog.setTitle(task.progressText);
                task.progressDialog.setMessage(task.currentName);
                break;

            case 3:
                task.progressDialog.setTitle(task.progressText);
                task.progressDialog.setMessage(task.currentName);
                task.progressDialog.setPrimaryProgress(task.primaryPercent);
                task.progressDialog.setSecondaryProgress(task.secondaryPercent);
                break;

            case 2:
                // On success, the saved permissions are likewise passed back first.
                if (task.parentPath != null) {
                    ShellUtils.renameFile(task.parentPath, task.permissions);
                }
                // Success refreshes the browser and dispatches the real path of the file's parent
                // folder as a text item.
                task.browser.onNavigate(true, null, false);

                String currentPath = ShellUtils.getRealPath(new File(task.browser.path).getParent());
                task.archive.activity.dispatchAll(new ListItem[]{ListItem.textItem(currentPath)});
                task.progressDialog.dialog.dismiss();
                break;
        }
    }
}
