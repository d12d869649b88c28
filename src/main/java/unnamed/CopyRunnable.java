/*
 * Deferred form of the direct startCopy call in ConfirmClickListener11, used when the selected key
 * is encrypted. It stores the source file, host, key and both checkboxes, and calls
 * ShrinkListener.startCopy when run.
 */
package unnamed;

import android.widget.CheckBox;

import java.io.File;

final class CopyRunnable implements Runnable {
    private final ShrinkListener owner;
    private final File           sourceFile;
    private final SelectableFileList host;
    private final SignatureKey   key;
    private final CheckBox       checkOverwrite;
    private final CheckBox       checkOpen;

    CopyRunnable(ShrinkListener owner, File file, SelectableFileList host, SignatureKey key, CheckBox checkOverwrite, CheckBox checkOpen) {
        this.owner          = owner;
        this.sourceFile     = file;
        this.host           = host;
        this.key            = key;
        this.checkOverwrite = checkOverwrite;
        this.checkOpen      = checkOpen;
    }

    @Override
    public final void run() {
        ShrinkListener owner = this.owner;
        File sourceFile = this.sourceFile;
        SelectableFileList host = this.host;
        SignatureKey key = this.key;
        CheckBox checkOverwrite = this.checkOverwrite;
        CheckBox checkOpen = this.checkOpen;
        // Both checkbox states are read here, at run time, so any change made while the key dialog
        // was open is what the copy receives.
        owner.startCopy(
            sourceFile, host, key,
            checkOverwrite.isChecked(),
            checkOpen.isChecked());
    }
}
