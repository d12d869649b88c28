/*
 * Cancel-button handler for the unwritable-folder dialog; it puts the saved permission mode back
 * on the selected path.
 */
package unnamed;

import android.content.DialogInterface;

final class RestorePathListener implements DialogInterface.OnClickListener {
    private final FolderBrowser browser;

    RestorePathListener(FolderBrowser browser) { this.browser = browser; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PathUtils.chmod(browser.selectedPathOrig, browser.originalPermissionsCopy);
    }
}
