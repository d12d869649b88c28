/*
 * Holds the state for extracting an archive, named relative to the page's current folder, into
 * that folder or a subfolder of it. showFolderChooser checks that the current folder is writable,
 * temporarily chmods it to 777 if it is not, and records the old mode. It then shows a dialog
 * whose positive button calls openFolder. openFolder records the new top-level entry, shows the
 * progress dialog and starts FileCopyThread. The thread writes title, message and progress into
 * these fields and posts codes to the handler, which reads them back on the thread that built this
 * object.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import bin.emh.mt.pro.R;

import java.io.File;

public final class FolderBrowser {
    public final FileBrowserPage page;
    String title, message, selectedPathOrig = null, originalPermissionsCopy = null;
    final File target;
    ProgressDialogHelper2 progress;
    int primaryProgress, secondaryProgress;
    public final Handler handler = new TaskResultHandler4(this);
    long timestamp = 0;
    boolean inRoot = false;

    public FolderBrowser(FileBrowserPage page, String path) {
        this.page = page;
        target = new File(page.currentPath + path);
    }

    /**
     * Cuts at the last dot: "a.tar.gz" gives "a.tar", while a leading dot such as ".zip", or no
     * dot at all, keeps the whole string.
     */
    private static String stripExtension(String path) {
        int o = path.lastIndexOf('.');
        if (o <= 0)
            o = path.length();
        return path.substring(0, o);
    }

    public final void showFolderChooser() {
        File file = new File(page.currentPath);
        // An unwritable folder is loosened to 777 with its old mode saved, so the Cancel button,
        // the handler or the copy thread can put it back.
        if (!FileUtils3.isWritable(file)) {
            originalPermissionsCopy = PathUtils.getPermissions(file.getPath());
            // Only a 9-character permission string is converted and used; any other result skips
            // straight to the error message.
            if (originalPermissionsCopy.length() == 9) {
                originalPermissionsCopy = PathUtils.convertPermissions(originalPermissionsCopy, false);
                PathUtils.chmod(file.getPath(), "777");
                // If chmod did not make it writable, control falls through to restore the old mode
                // and show the error.
                if (file.canWrite()) {
                    selectedPathOrig = file.getPath();
                    View view = page.activity.inflate(R.layout.layout0076);
                    RadioButton distMode = (RadioButton) view.findViewById(R.id.id00fb);
                    EditText distPath = (EditText) view.findViewById(R.id.id006e);
                    distPath.setText(stripExtension(target.getName()) + '/');
                    // Not cancelable, so the dialog closes only through its buttons, and Cancel
                    // restores the saved mode through RestorePathListener.
                    AppDialog dialog = page.activity.dialogBuilder().setView(view).setNotCancelable().setPositiveButton(R.string.string01ca, null)
                            .setNegativeButton(R.string.string0063, new RestorePathListener(this)).show();
                    // The positive listener is attached after show() so an invalid name can keep
                    // the dialog open instead of the builder's automatic dismiss.
                    Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positive.setOnClickListener(new FolderCreateViewListener(this, distMode, dialog, distPath));
                    return;
                }
                PathUtils.chmod(file.getPath(), originalPermissionsCopy);
            }
            page.activity.showMessage(page.activity.getString(R.string.string033f, file.getPath()));
            return;
        }
        // A writable folder gets the same dialog, but cancelable and with no permissions to
        // restore.
        View view = page.activity.inflate(R.layout.layout0076);
        RadioButton distMode = (RadioButton) view.findViewById(R.id.id00fb);
        EditText distPath = (EditText) view.findViewById(R.id.id006e);
        distPath.setText(stripExtension(target.getName()) + '/');
        AppDialog dialog = page.activity.dialogBuilder().setView(view).setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0063, null).show();
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new FolderCreateClickListener(this, distMode, dialog, distPath));
    }

    final void openFolder(String uri) {
        // osdf is true when extracting straight into the current folder.
        final boolean osdf = uri.equals(page.currentPath);
        if (!osdf) {
            // Records the first segment below the current folder; current "/sdcard/" and uri
            // "/sdcard/foo/bar/" give "foo/bar/", cut at index 3 to "foo".
            String buffer = uri.substring(page.currentPath.length());
            int catHeaderLen = buffer.indexOf('/');
            if (catHeaderLen == -1)
                catHeaderLen = buffer.length();
            page.newEntries.add(buffer.substring(0, catHeaderLen));
        }
        // The progress dialog must exist before the thread starts, because the thread and the
        // handler both read browser.progress.
        progress = new ProgressDialogHelper2(page.activity).setCancelTitle().setMessage("..").show();
        FileCopyThread t = new FileCopyThread(this, uri, osdf);
        t.start();
    }
}
