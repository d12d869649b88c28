/*
 * Runs on the thread that created FolderBrowser and turns the copy thread's codes into progress
 * dialog updates and completion handling. Values are read from the browser's fields, not the
 * message; only -2 carries data, its error text in obj. Codes 0 and 1 update the dialog, while 2,
 * -1 and -2 refresh the page and dismiss it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class TaskResultHandler4 extends Handler {
    final FolderBrowser browser;

    TaskResultHandler4(FolderBrowser browser) { this.browser = browser; }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 0 updates the title and message only.
        case 0:
            browser.progress.setTitle(browser.title);
            browser.progress.setMessage(browser.message);
            break;
        // Code 1 updates both progress bars only.
        case 1:
            browser.progress.setPrimaryProgress(browser.primaryProgress);
            browser.progress.setSecondaryProgress(browser.secondaryProgress);
            break;
        // Code 2, success: shows the final values, restores loosened permissions, reloads the page
        // and closes the dialog.
        case 2:
            browser.progress.setTitle(browser.title);
            browser.progress.setMessage(browser.message);
            browser.progress.setPrimaryProgress(browser.primaryProgress);
            browser.progress.setSecondaryProgress(browser.secondaryProgress);
            if (browser.selectedPathOrig != null)
                PathUtils.chmod(browser.selectedPathOrig, browser.originalPermissionsCopy);
            browser.page.reload();
            browser.page.activity.refresh(new ListItem[] {ListItem.textItem()});
            browser.page.onNavigate(false, null, false);
            browser.progress.dialog.dismiss();
            break;
        // Code -1, cancelled: restores permissions and refreshes without reloading, then toasts.
        case -1:
            if (browser.selectedPathOrig != null)
                PathUtils.chmod(browser.selectedPathOrig, browser.originalPermissionsCopy);
            browser.page.activity.refresh(new ListItem[] {ListItem.textItem()});
            browser.page.onNavigate(false, null, false);
            browser.progress.dialog.dismiss();
            browser.page.activity.showToast(R.string.string0026);
            break;
        // Code -2, failure: no restore here, since the copy thread restores permissions itself
        // after posting.
        case -2:
            browser.page.activity.showMessage((String) msg.obj);
            browser.page.activity.refresh(new ListItem[] {ListItem.textItem()});
            browser.page.onNavigate(false, null, false);
            browser.progress.dialog.dismiss();
            break;
        }
    }
}
