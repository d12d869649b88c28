/*
 * Dialog button handler that flips the mount point's writable mode. On failure it shows a toast.
 * On success it refreshes the page state and reopens the folder chooser, so the folder's
 * writability is checked again.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

public final class ToggleClickListener implements DialogInterface.OnClickListener {
    private final FolderBrowser browser;
    private final MountPoint mountPoint;

    public ToggleClickListener(FolderBrowser browser, MountPoint mountPoint) {
        this.browser = browser;
        this.mountPoint = mountPoint;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FolderBrowser browser = this.browser;
        MountPoint mountPoint = this.mountPoint;
        boolean modeSet = MountPoints.setMountMode(mountPoint, !mountPoint.writable);
        if (!modeSet) {
            browser.page.activity.showToast(R.string.string00be);
        } else {
            browser.page.refreshState();
            browser.showFolderChooser();
        }
    }
}
