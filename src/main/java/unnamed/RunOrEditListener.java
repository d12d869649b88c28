package unnamed;

import android.content.DialogInterface;

import java.io.File;

import bin.mt.plus.ScriptExecutor;

/**
 * Buttons of the "run or edit" question for a script file: positive runs it, any other button
 * opens it in the text editor.
 */
public final class RunOrEditListener implements DialogInterface.OnClickListener {
    private final ActivityHelper helper;
    private final File file;

    public RunOrEditListener(ActivityHelper helper, File file) {
        this.helper = helper;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScriptExecutor.openWith(helper, file, which);
    }
}
