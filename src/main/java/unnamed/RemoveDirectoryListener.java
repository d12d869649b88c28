/*
 * Confirm-button handler that starts a RemoveDirectoryTask for the given remover.
 */
package unnamed;

import android.content.DialogInterface;

public final class RemoveDirectoryListener implements DialogInterface.OnClickListener
{
    private final FtpDirectoryRemover remover;

    public RemoveDirectoryListener(FtpDirectoryRemover remover)
    {
        this.remover = remover;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        FtpDirectoryRemover remover = this.remover;
        new RemoveDirectoryTask(remover).start();
    }
}
