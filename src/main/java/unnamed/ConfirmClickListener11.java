/*
 * Handles the positive button of the dialog built by ShrinkListener. It reads the signing key
 * selected in the spinner and starts the copy through ShrinkListener.startCopy. For an encrypted
 * key it does not start the copy itself: it passes the key, the host context and a CopyRunnable
 * holding the same arguments to SignatureKeys.showKeyDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;

final class ConfirmClickListener11 implements DialogInterface.OnClickListener {
    private final ShrinkListener owner;
    private final Spinner        spinner;
    private final SelectableFileList host;
    private final File           sourceFile;
    private final CheckBox       checkOverwrite;
    private final CheckBox       checkOpen;

    ConfirmClickListener11(ShrinkListener owner, Spinner spinner, SelectableFileList host, File sourceFile, CheckBox checkOverwrite, CheckBox checkOpen) {
        this.owner          = owner;
        this.spinner        = spinner;
        this.host           = host;
        this.sourceFile     = sourceFile;
        this.checkOverwrite = checkOverwrite;
        this.checkOpen      = checkOpen;
    }

    /**
     * The which argument is ignored, because this listener is only registered for the positive
     * button.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShrinkListener owner = this.owner;
        Spinner spinner = this.spinner;
        SelectableFileList host = this.host;
        File sourceFile = this.sourceFile;
        CheckBox checkOverwrite = this.checkOverwrite;
        CheckBox checkOpen = this.checkOpen;
        SignatureKey key = SignatureKeys

                .getSelected(spinner);

            // Encrypted keys are routed through showKeyDialog, so the copy starts only if that
            // dialog runs the CopyRunnable. The checkboxes themselves are passed, not their
            // states, so they are read when the runnable runs.
            if (key.isEncrypted()) {

                SignatureKeys.showKeyDialog(
                    key, host.activityHost.context,
                    new CopyRunnable(owner, sourceFile,
                                     host, key,
                                     checkOverwrite,
                                     checkOpen));

            } else {

                // Unencrypted keys start at once, with the checkbox states read at the moment of
                // the click.
                owner.startCopy(
                    sourceFile, host, key,
                    checkOverwrite.isChecked(),
                    checkOpen.isChecked());
            }
    }
}
