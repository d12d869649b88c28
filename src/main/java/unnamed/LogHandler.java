package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the path being removed in the progress dialog.
 */
final class LogHandler extends Handler
{
    final FtpDirectoryRemover remover;

    LogHandler(FtpDirectoryRemover remover)
    {
        this.remover = remover;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        remover.progressDialog.setMessage((String) msg.obj);
    }
}
