/*
 * Builds the dialog for signing a file with a key chosen from a spinner, and runs the signing off
 * the main thread. Confirming goes through SignDialogClickListener, which may open a key dialog
 * before calling sign. sign writes beside the input with _sign added, shows a progress dialog and
 * starts a SignThread whose messages reach SignHandler.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import bin.emh.mt.pro.R;

import java.io.File;

final class SignDialog {

    public SignDialog(File file, SelectableFileList fileList) {
        View v = fileList.host.inflate(R.layout.layout0047);
        Spinner keys = (Spinner) v.findViewById(R.id.id0161);
        SignatureKeys.populateSpinner(keys);
        // The neutral button's listener is set after show(), when the button exists, so tapping it
        // opens the info dialog without the dismissal a builder-supplied listener triggers.
        fileList.host.newBuilder()
                .setView(v)
                .setPositiveButton(R.string.string01ca, new SignDialogClickListener(this, keys, fileList, file))
                .setNegativeButton(R.string.string0052, null)
                .setNeutralButton(R.string.string0131, null)
                .show().getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new HostClickListener(fileList));
    }

    static void showInfo(ActivityHelper host) {
        host.newBuilder()
                .setMessage(R.string.string0130)
                .setTitle(R.string.string0288)
                .setPositiveButton(R.string.string01ca, null)
                .show();
    }

    final void sign(File file, SelectableFileList fileList, SignatureKey key) {
        String name = file.getName();
        // The suffix goes before the last dot: app.apk becomes app_sign.apk, app becomes app_sign,
        // and .apk (dot at index 0) becomes _sign.apk.
        int i = name.lastIndexOf('.');
        String name2;
        if (i == -1)  {
            name2 = name + "_sign";
        } else {
            name2 = name.substring(0, i) + "_sign" + name.substring(i);
        }
        File parent = file.getParentFile();
        File outFile = new File(parent, name2);
        ProgressDialogHelper progress = new ProgressDialogHelper(fileList.host.activity)
                .setTitleRes(R.string.string0205)
                .setMessageRes(R.string.string0202)
                .show();
        // The handler is created here on the calling thread and binds to its looper, so sign must
        // run on a thread with a Looper for progress messages to arrive.
        SignHandler handler = new SignHandler(this, progress, fileList, outFile);
        SignThread thread = new SignThread(this, file, outFile, key, handler, progress, fileList);
        thread.start();
    }
}
