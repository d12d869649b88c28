/*
 * Dialog button handler that flips a mount point between read-only and writable. On success it
 * asks the scanner to show its refresh dialog; on failure it shows a message instead.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

public final class ConfirmClickListener8 implements DialogInterface.OnClickListener
{
    private final DirectoryScanner scanner;
    private final MountPoint mountPoint;
    
    public ConfirmClickListener8(DirectoryScanner scanner, MountPoint mountPoint)
    {
        this.scanner = scanner;
        this.mountPoint = mountPoint;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        DirectoryScanner scanner = this.scanner;
        MountPoint mountPoint = this.mountPoint;
        // Asks for the opposite of the current writable flag. A false return stops here, so a
        // failed remount never leads on to the refresh dialog.
        if (!MountPoints.setMountMode(mountPoint, !mountPoint.writable))
        {
            scanner.ftpPage.host.showMessage(R.string.string00be);
            return;
        }
        scanner.showRefreshDialog();
    }
}
