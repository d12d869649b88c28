/*
 * Shows a dialog that asks for a name, then creates a remote directory or an empty file with it
 * depending on which button is pressed. The dialog is shown after 150 ms and the keyboard is
 * requested at 350 ms, so the input is showing before it gets focus. Names are checked locally
 * before the background task starts.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

public final class NewNameDialogListener implements DialogInterface.OnClickListener
{
    final FtpBrowserPage ftpPage;
    final EditText input;
    
    private final AppDialog dialog;
    
    public NewNameDialogListener(FtpBrowserPage ftpPage)
    {
        this.ftpPage = ftpPage;
        
        View layout = ftpPage.host.inflateLayout(R.layout.layout0052);
        ((TextView) layout.findViewById(R.id.id0197)).setText(R.string.string007d);
        
        input = (EditText) layout.findViewById(R.id.id006f);
        
        // Both create buttons share this listener; the neutral button has no listener.
        dialog = ftpPage.host.newDialog().setView(layout)
                .setPositiveButton(R.string.string00f6, this)
                .setNegativeButton(R.string.string00c7, this)
                .setNeutralButton(R.string.string0052, null).create();
        
        Main.postToUiDelayed(DialogShowRunnable.of(dialog), 150);
        Main.postToUiDelayed(new ShowKeyboardRunnable2(this), 350);
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Empty input creates nothing.
        if (input.getText().length() == 0)
        {
            return;
        }
        
        String name = input.getText().toString();
        // Either slash is refused, so the name stays a single path component.
        if (name.contains("\\") || name.contains("/"))
        {
            ftpPage.host.showMessage(R.string.string00d8);
            return;
        }
        // Matches case-insensitively against the current listing, so "A.txt" is refused when
        // "a.txt" exists.
        for (FileEntry6 entry : ftpPage.entries)
        {
            if (entry.name.equalsIgnoreCase(name))
            {
                ftpPage.host.showMessage(R.string.string00d0);
                return;
            }
        }
        
        // which is passed on so the task can tell the directory button from the file button.
        new CreateFileTask(this, which, name).start();
    }
}
