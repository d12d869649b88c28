/*
 * Handler that passes PropertiesDialog totals to its ItemInfoDialog: message 0 refreshes size,
 * file and directory counts, and any other what does the same and also hides the progress bar as
 * the final update.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class ProgressHandler2 extends Handler {
    final PropertiesDialog owner;

    private ProgressHandler2(PropertiesDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * The byte argument is never read; it only selects this public constructor.
     */
    public ProgressHandler2(PropertiesDialog owner, byte unused) {
        this(owner);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            owner.infoDialog.showStats(owner.totalSize, owner.fileCount, owner.dirCount);
        } else {
            owner.infoDialog.showStats(owner.totalSize, owner.fileCount, owner.dirCount);
            owner.infoDialog.progressBar.setVisibility(View.GONE);
        }
    }
}
