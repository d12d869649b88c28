/*
 * Positive-button handler of the modified-temp-file dialog. It wraps the page and the file in a
 * DeleteOperation and runs it through a FileSaveTask.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

final class DeleteFileListener implements DialogInterface.OnClickListener
{
    private final FtpBrowserPage ftpPage;
    private final File file;

    DeleteFileListener(FtpBrowserPage ftpPage, File file)
    {
        this.ftpPage = ftpPage;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        FtpBrowserPage ftpPage = this.ftpPage;
        File file = this.file;
        DeleteOperation operation = new DeleteOperation(ftpPage, file);
        new FileSaveTask(operation).start();
    }
}
