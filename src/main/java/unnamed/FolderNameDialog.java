package unnamed;

import bin.mt.plus.BaseActivity;
import bin.mt.plus.Main;

public final class FolderNameDialog extends BaseDialog {
    final Main main;
    final SelectableFileList target;

    public FolderNameDialog(Main main, BaseActivity context, SelectableFileList target) {
        super(context);
        this.main = main;
        this.target = target;
    }

    @Override
    protected final void onConfirm() {
        String input = getInput();
        target.navigateTo(input, false);
        dialog.dismiss();
    }
}
