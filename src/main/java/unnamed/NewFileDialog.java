/*
 * Input dialog that creates an empty translation file from the typed name, then refreshes the
 * parent dialog's file list, or closes that dialog when no file stays visible.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.io.File;
import java.io.IOException;

final class NewFileDialog extends BaseDialog {
    final TranslationDialog parentDialog;

    NewFileDialog(TranslationDialog parent, BaseActivity activity) {
        super(activity);
        this.parentDialog = parent;
    }

    @Override
    protected final void onConfirm() {
        String fileName = getInputText();
        // An empty name just closes the dialog and touches no file.
        if (fileName.length() == 0) {
            dialog.dismiss();
            return;
        }
        File file = TranslationFiles.fileFor(fileName);
        if (file.exists()) {
            // An existing file is left alone; a toast reports it and this dialog stays open.
            this.parentDialog.activity.showToast(R.string.string009b);
        }
        else {
            try {
                if (!file.createNewFile()) {
                    throw new IOException("Can not create file: " + file.getPath());
                }
                TranslationFiles.flushPayload(); // reload the file list
                // The reload can leave zero visible files, and then the whole list dialog is
                // dismissed instead of refreshed.
                if (TranslationFiles.countAvailable() > 0) {
                    this.parentDialog.listAdapter.notifyDataSetChanged();
                } else {
                    this.parentDialog.mainDialog.dismiss();
                }
                dialog.dismiss();
            } catch (IOException ex) {
                this.parentDialog.activity.showToast(ex.getMessage());
            }
        }
    }
}
