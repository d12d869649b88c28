/*
 * Input dialog that, on confirm, passes the typed text to the target list's navigateTo with false
 * as the second argument, then dismisses itself.
 */
package unnamed;

import bin.mt.plus.BaseActivity;
import bin.mt.plus.Main;

public final class FolderNameDialog extends InputDialogBase {
    final Main main;
    final SelectableFileList target;

    public FolderNameDialog(Main main, BaseActivity context, SelectableFileList target) {
        super(context);
        this.main = main;
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        String input = getInputText();
        target.navigateTo(input, false);
        dialog.dismiss();
    }
}
