/*
 * Deletes a remote directory tree depth first. A directory's files and subdirectories are removed
 * before an RMD is sent for the directory itself, and each visited path is posted to the progress
 * dialog through the handler. The dialog's click sets a cancel flag, which is checked between
 * steps.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

@SuppressLint("HandlerLeak")
public final class FtpDirectoryRemover implements DialogInterface.OnClickListener
{
    AlertDialog progressDialog;
    private final Handler logHandler = new LogHandler(this);
    boolean cancelled = false;
    final public FtpBrowserPage ftpPage;

    public FtpDirectoryRemover(FtpBrowserPage ftpPage)
    {
        this.ftpPage = ftpPage;
    }

    /**
     * path is the remote path used in commands, and displayName is the text shown in the dialog.
     * Both grow by the same '/' + name at each level.
     */
    final void removeDirectoryTree(String path, String displayName) throws Exception
    {
        if (cancelled)
        {
            return;
        }

        ftpPage.changeDir(path);
        // Clears the page's cache entry for the path it is now in.
        ftpPage.removeFromCache(ftpPage.currentPath3);
        // The directory is posted once on entry and again just before its RMD.
        logHandler.sendMessage(logHandler.obtainMessage(0, displayName));

        for (RemoteFile entry : ftpPage.ftpClient.listEntries())
        {
            if (EntryLoader.isDotEntry(entry))
            {
                continue;
            }

            String itemPath = '/' + entry.name;

            // entry type 1 marks a directory
            if (entry.type == 1)
            {
                removeDirectoryTree(path + itemPath, displayName + itemPath);
            }
            else
            {
                removeFile(path + itemPath, displayName + itemPath);
            }

            // A cancel returns here without sending RMD, so the directory may be left partly
            // emptied.
            if (cancelled)
            {
                return;
            }
        }

        logHandler.sendMessage(logHandler.obtainMessage(0, displayName));

        FtpClient client = ftpPage.ftpClient;
        // RMD is written straight to the channel while holding the client lock, so the command and
        // its reply stay paired.
        synchronized (client.lock)
        {
            if (!client.connected)
            {
                throw new IllegalStateException("Client not connected");
            }
            if (!client.authenticated)
            {
                throw new IllegalStateException("Client not authenticated");
            }
            client.channel.sendCommand("RMD " + path);
            FtpReply reply = client.channel.readReply();
            client.onReplyReceived();
            // Any reply that is not a success code becomes an exception, which ends the whole
            // recursive walk.
            if (!reply.isSuccessCode())
            {
                throw new FtpReplyException(reply);
            }
        }
    }

    final void removeFile(String path, String displayName) throws Exception
    {
        if (cancelled)
        {
            return;
        }

        logHandler.sendMessage(logHandler.obtainMessage(0, displayName));
        ftpPage.ftpClient.deleteFile(path);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only sets the flag; the running walk notices it at its next check.
        cancelled = true;
    }
}
