/*
 * Sends a click on the main toolbar action to the current pane page. The action depends on whether
 * the toolbar is in dual-pane mode and on the selected tab, from 0 to 4. When there is no current
 * page, the click does nothing, and a tab index outside 0 to 4 also does nothing.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

public final class MainActionClickListener implements View.OnClickListener {
    private final Main main;

    public MainActionClickListener(Main main) {
        this.main = main;
    }

    public final void onClick(View v) {
        Main activity = main;
        SelectableFileList page = activity.paneManager.currentPage();
        if (page == null)
            return;
        // In dual-pane mode, tabs 0 and 1 call lifecycle-named methods on the page, tab 2 opens a
        // dialog suited to the page type, and tab 3 involves the other pane.
        if (activity.paneToolbar.dualPane) {
            switch (activity.paneToolbar.selectedTab) {
                case 0:
                    page.onActivate();
                    return;
                case 1:
                    page.onDestroy();
                    return;
                case 2:
                    if (page instanceof FileBrowserPage) {
                        // Constructing the dialog is the whole action here; the returned object is
                        // not kept.
                        new ArchiveDialog((FileBrowserPage) page);
                        return;
                    }
                    if (page instanceof FtpBrowserPage) {
                        new NewNameDialogListener((FtpBrowserPage) page);
                        return;
                    }
                    // Pages that are neither file nor FTP pages get selection mode switched on
                    // instead of a dialog.
                    page.setSelectionMode(true);
                    return;
                case 3:
                    // If there is no other page, nothing happens; otherwise the other page's
                    // attachStateTo is called with the current page.
                    SelectableFileList other = activity.paneManager.getOtherPage();
                    if (other != null)
                        other.attachStateTo(page);
                    return;
                case 4:
                    // Tab 4 does not use the page at all and runs the activity's back handling
                    // instead.
                    activity.handleBackPressed();
                    break;
            }
        } else {
            // In single-pane mode, tabs 0 to 3 call selection methods on the page, and tab 4 shows
            // a message built from two string resources.
            switch (activity.paneToolbar.selectedTab) {
                case 0:
                    page.selectAll();
                    return;
                case 1:
                    page.updateSelectionCounts();
                    return;
                case 2:
                    page.clearSelection();
                    return;
                case 3:
                    page.selectByExtension();
                    return;
                case 4:
                    activity.showMessage(R.string.string020a, R.string.string0274);
                    break;
            }
        }
    }
}
