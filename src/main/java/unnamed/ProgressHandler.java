/*
 * Applies FileTransferJob progress on the UI thread by message code. 0 sets the title to the
 * message text; 1 updates the bar from the completed and total counts; 2 shows the current
 * percentage; 4 ends the job. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class ProgressHandler extends Handler {
    final FileTransferJob owner;

    ProgressHandler(FileTransferJob fileTransferJob) {
        this.owner = fileTransferJob;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 4) {
            switch (i) {
                case 0:
                    this.owner.progressDialog.titleView.setText((String) message.obj);
                    return;
                case 1:
                    // A zero total is skipped to avoid division by zero.
                    if (this.owner.totalCount != 0) {
                        ProgressDialogHolder progressDialogHolder = this.owner.progressDialog;
                        // Multiplying before dividing keeps precision: 3 of 8 done gives 300 / 8 =
                        // 37 with integer division.
                        progressDialogHolder.progressBar.setProgress(100 * this.owner.completedCount / this.owner.totalCount);
                        return;
                    }
                    return;
                case 2:
                    ProgressDialogHolder progressDialogHolder2 = this.owner.progressDialog;
                    int i2 = this.owner.progressIndex;
                    // -1 means no percentage, so only the label is shown; a value of 42 shows the
                    // label followed by " 42%".
                    if (i2 != -1) {
                        progressDialogHolder2.messageView.setText(progressDialogHolder2.host.getStringById(R.string.string01b0) + " " + i2 + "%");
                        return;
                    }
                    progressDialogHolder2.messageView.setText(R.string.string01b0);
                    return;
                default:
                    return;
            }
        } else {
            // Closes the dialog, sends two list items to the source helper, then refreshes the
            // destination view.
            this.owner.progressDialog.dialog.dismiss();
            this.owner.source.helper.dispatchAll(new ListItem[]{ListItem.textItem(), ListItem.separatorItem()});
            this.owner.destination.onNavigate(false, null, false);
        }
    }
}
