/*
 * UI-thread side of SearchThread's owner change. Message 0 shows the current entry name in the
 * progress dialog. Message 1 carries the OnDismissListener, closes the progress dialog, then
 * either lists the collected failures or sets a success page and calls the listener at once.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class ResultHandler extends Handler {
    final ScanController owner;

    ResultHandler(ScanController owner) {
        super();
        this.owner = owner;
    }

    public final void handleMessage(Message message) {
        DialogInterface.OnDismissListener dismissHandler;

        switch (message.what) {
            case 0:
                owner.progressDialog.setMessageText((String) message.obj);
                return;
            case 1:
                dismissHandler = (DialogInterface.OnDismissListener) message.obj;
                owner.progressDialog.dismiss();
                if (owner.failedPaths.length() > 0) {
                    // Each failed name ends with '\n', so only the last one is dropped: "a\nb\n"
                    // becomes "a\nb".
                    owner.failedPaths.deleteCharAt(owner.failedPaths.length() - 1);
                    owner.page.helper.newBuilder().setTitle(R.string.string00c1).setMessage(owner.failedPaths.toString())
                            .setPositiveButton(R.string.string0063, null).show()
                            .setOnDismissListener(dismissHandler);
                    return;
                }
                owner.page.helper.setPage(R.string.string02a5);
                // Called directly with a null dialog when nothing failed.
                dismissHandler.onDismiss(null);
                return;
            default:
                break;
        }
    }
}
