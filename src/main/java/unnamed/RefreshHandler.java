/*
 * UI handler that pushes the FolderSizeCalculator's running totals into the entry view's size and
 * count labels. Both branches show the current totals, and the final branch also hides the details
 * view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class RefreshHandler extends Handler {
    final FolderSizeCalculator controller;


    private RefreshHandler(FolderSizeCalculator controller) {
        super();
        this.controller = controller;
    }
    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        // 0 = progress update, anything else = scan finished
        if (what == 0) {
            this.controller.entryView.setDetails(this.controller.totalSize, this.controller.fileCount, this.controller.folderCount);
        } else {
            this.controller.entryView.setDetails(this.controller.totalSize, this.controller.fileCount, this.controller.folderCount);
            this.controller.entryView.detailsView.setVisibility(View.GONE);
        }
    }
    /**
     * The byte parameter is unused; it only gives a package-visible way into the private
     * constructor.
     */
    RefreshHandler(FolderSizeCalculator controller, byte b) {
        this(controller);
    }
}
