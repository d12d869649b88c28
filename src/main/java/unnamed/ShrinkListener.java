/*
 * Builds an options dialog from layout0044, with a key spinner and two checkboxes, and runs the
 * copy once it is confirmed. The positive button goes through ConfirmClickListener11, which may
 * pass through a key dialog and CopyRunnable, and then calls startCopy. startCopy derives the
 * output name, shows a progress dialog and runs a ResourceShrinkTask on a new thread. That task
 * reports back to a ResultHandler10 through the WHAT codes defined here.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import bin.emh.mt.pro.R;

import java.io.File;

final class ShrinkListener {

    /**
     * Message codes shared by ProgressReporter2, ShrinkCallbackAdapter and ResultHandler10. They
     * must stay distinct, or ResultHandler10 would take one message for another.
     */
    final static int
        WHAT_FINISH = 2, WHAT_MESSAGE = 0, WHAT_PROGRESS = 1;

    /**
     * All of the dialog setup happens in the constructor; the instance itself is kept only as the
     * owner passed to the listeners.
     */
    ShrinkListener(File source, final SelectableFileList host) {

        final View layout = host.activityHost

            .inflate(R.layout.layout0044);

            Spinner spinner = (Spinner) layout.findViewById(R.id.id0161);
            CheckBox checkOverwrite = (CheckBox) layout.findViewById(
                    R.id.id003f);

            final CheckBox checkOpen;


            checkOpen = (CheckBox) layout.findViewById(
                    R.id.id0043);

            // The spinner is filled before the dialog is built, so ConfirmClickListener11 finds a
            // selection to read.
            SignatureKeys.populateSpinner(spinner);

            final File finalSource = source;

            // A null negative listener just dismisses the dialog. The neutral button gets its own
            // View.OnClickListener, which replaces the dialog's default click handling for that
            // button.
            host.activityHost.createDialogBuilder()

                .setView(layout)

                .setPositiveButton(R.string.string01ca,
                    new ConfirmClickListener11(
                            this, spinner,
                            host, finalSource,
                            checkOverwrite,
                            checkOpen))

                .setNegativeButton(R.string.string0052, null)

                .setNeutralButton(R.string.string0131, null)

                .create().getButton(DialogInterface.BUTTON_NEUTRAL)

                .setOnClickListener(
                    new OpenFolderClickListener(host));
    }

    final void startCopy(File source, SelectableFileList host,
                         SignatureKey key, boolean overwrite,
                         boolean open) {

        // The output name puts "_r" before the last dot: "app.apk" becomes "app_r.apk", "a.b.apk"
        // becomes "a.b_r.apk", "data" becomes "data_r" and ".cfg" becomes "_r.cfg".
        String name = source.getName(), target;

        int index = name.lastIndexOf('.');

        if (index == -1) {

            target = name + "_r";

        } else {

            target = name.substring(0, index)

                + "_r" + name.substring(index);
        }

        // The output goes in the source's directory. If getParentFile is null, the File is just
        // the relative target name.
        File outputFile = new File(source.getParentFile(), target);

        // The progress dialog is shown before the thread starts, so early messages from the task
        // have a dialog to update.
        ProgressDialogHelper progressDialog = new ProgressDialogHelper(host.activityHost.context)

            .setTitleRes(R.string.string0205)

            .setMessageRes(R.string.string0067)

            .show();

        // The task receives the handler, the dialog and the output file, and the method returns as
        // soon as the thread is started.
        new Thread(new ResourceShrinkTask(
            this, source, overwrite, open,
            new ResultHandler10(this, progressDialog,
                                    host, outputFile), outputFile,
            key, progressDialog, host))

                .start();
    }
}
