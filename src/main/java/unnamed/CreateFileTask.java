/*
 * Background task that creates a remote directory or an empty remote file with the given name,
 * showing progress while it runs. The dialog button index picks which kind is created. When it
 * finishes, the page reloads if any created names are recorded; errors are logged and shown.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.ByteArrayInputStream;

final class CreateFileTask extends BackgroundTask2
{
    final NewNameDialogListener listener;
    final int which;
    final String name;
    
    CreateFileTask(NewNameDialogListener listener, int which, String name)
    {
        this.listener = listener;
        this.which = which;
        this.name = name;
    }
    
    @Override
    protected final void doInBackground()
    {
        listener.ftpPage.nextId();
        
        // The positive button means a directory. Any other button uploads a zero-byte stream,
        // which creates an empty file under that name.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            listener.ftpPage.ftpClient.createDirectory(name);
        }
        else
        {
            listener.ftpPage.ftpClient.storeFile(name, new ByteArrayInputStream(new byte[0]), null);
        }
        
        // Adds the name to the page's created list, which onSuccess checks before reloading.
        listener.ftpPage.createdNames.add(listener.input.getText().toString());
    }
    
    @Override
    protected final void onPreExecute()
    {
        showProgress(listener.ftpPage.host.activity);
    }
    
    @Override
    protected final void onError(Exception e)
    {
        ErrorLogger.log(e);
        listener.ftpPage.host.showError(e);
    }
    
    @Override
    protected final void onSuccess()
    {
        if (listener.ftpPage.createdNames.size() > 0)
        {
            listener.ftpPage.onNavigate(true, null, false);
        }
    }
    
    @Override
    protected final void onFinish()
    {
        dismissProgress();
    }
}
