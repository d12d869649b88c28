/*
 * Positive-button handler of the sign dialog that reads the key chosen in the spinner and starts
 * signing with it. An encrypted key first goes through SignatureKeys.showKeyDialog, given a
 * callback that performs the same sign call.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import java.io.File;

final class SignDialogClickListener implements DialogInterface.OnClickListener {
    private final SignDialog dialog;
    private final Spinner spinner;
    private final SelectableFileList fileList;
    private final File file;

    SignDialogClickListener(SignDialog dialog, Spinner spinner, SelectableFileList fileList, File file) {
        this.dialog = dialog;
        this.spinner = spinner;
        this.fileList = fileList;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignDialog self = this.dialog;
        Spinner spinner = this.spinner;
        SelectableFileList fileList = this.fileList;
        File file = this.file;
        // The spinner must have a selected key, since isEncrypted is called on the result
        // directly.
        SignatureKey key = SignatureKeys.getSelected(spinner);
        if (key.isEncrypted()) {
            SignatureKeys.showKeyDialog(key, fileList.host.activity, () -> self.sign(file, fileList, key));
        } else self.sign(file, fileList, key);
    }
}
