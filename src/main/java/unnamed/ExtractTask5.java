/*
 * Prepares to write into the archive at the item fragment's path. confirmOverwrite checks that the
 * parent folder can be written, tries ShellUtils calls when it cannot, and then opens the next
 * dialog. parentPath and permissions keep what is needed to pass the folder's permissions back
 * after the "777" call. startWorker shows a progress dialog and starts the worker thread.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

import java.io.File;

public final class ExtractTask5
{
    String archivePath;
    int mode;

    public final FileBrowserFragment item;
    public final FileBrowserFragment host;

    /**
     * Non-null only after the parent folder became writable following the "777" call; later steps
     * check it before passing permissions back to ShellUtils.renameFile.
     */
    String parentPath = null;
    String permissions = null;

    public final Handler handler = new ZipMessageHandler(this);

    ProgressDialogHolder pathBuilder;
    long startTime = 0;

    String progressText;
    int extractedCount;

    public ExtractTask5(FileBrowserFragment host, FileBrowserFragment item)
    {
        this.host = host;
        this.item = item;
    }

    // Shows the progress dialog and starts the worker thread
    static void startWorker(ExtractTask5 task, int option)
    {
        task.pathBuilder = new ProgressDialogHolder(task.host.activity).init().setMessage("..").show();
        new ExtractTaskWorker(task, option).start();
    }

    public final void confirmOverwrite()
    {
        File parent = new File(item.path).getParentFile();

        if (FileUtils.isWritable(parent))
        {
            ExtractDialogListener listener = new ExtractDialogListener(this, item.activity, item.path);
            listener.show();
        }
        else
        {
            permissions = ShellUtils.readPermissions(parent.getPath());

            // Only a nine-character permission string is converted and used; any other result goes
            // straight to the toast.
            if (permissions.length() == 9)
            {
                permissions = ShellUtils.permissionsToOctal(permissions, false);
                ShellUtils.renameFile(parent.getPath(), "777");

                // If the parent is still not writable, the saved permissions are passed back and
                // the toast is shown.
                if (parent.canWrite())
                {
                    parentPath = parent.getPath();

                    DialogClickListener2 listener =  new DialogClickListener2(this);
                    host.activity.newBuilder()
                                 .setTitle(R.string.string017a)
                                 .setMessage(host.getString(R.string.string017a))
                                 .setPositiveButton(R.string.string01ca, listener)
                                 .setNegativeButton(R.string.string0052, listener)
                                 .show();
                    return;
                }

                ShellUtils.renameFile(parent.getPath(), permissions);
            }
            host.activity.showToast(host.activity.getStringById(R.string.string033e, host.path));
        }
    }
}
