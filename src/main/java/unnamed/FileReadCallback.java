/*
 * When a file is picked, it reads the file's bytes through IoUtils.readBytes with a 10240
 * argument. A null result or an IOException is reported to the user; otherwise a FormSubmitTask
 * dialog over those bytes is shown and stored back in the TaskContext.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.io.File;
import java.io.IOException;

final class FileReadCallback implements FileCallback {
    private final ActivityHelper helper;

    FileReadCallback(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onFileSelected(File file) {
        ActivityHelper activityHelper = helper;
        TaskContext taskContext = new TaskContext(activityHelper, activityHelper.main, file);
        byte[] bytes;
        try {
            bytes = IoUtils.readBytes(taskContext.file, 10240);
            if (bytes == null) {
                // A null result is shown as a message rather than as an error, and no dialog
                // opens.
                taskContext.activity.showMessage(R.string.string013e);
                return;
            }
        } catch (IOException e) {
            taskContext.activity.showError(e, false);
            return;
        }

        InputDialogBuilder dialog = new FormSubmitTask(taskContext, taskContext.activity, bytes)
                .setTitle(R.string.string0130).setButtons(R.string.string0142, R.string.string013b, R.string.string013c)
                .show();
        // The dialog's handler receives message 0 about 200 ms after the dialog is shown.
        dialog.handler.sendEmptyMessageDelayed(0, 200L);

        taskContext.task = dialog;
    }
}
