/*
 * Shows a grid of ten actions for one file and runs the one tapped. Viewers and editors open
 * through FileOpener, archive, APK and script actions go to their own classes, and two actions get
 * FileActionsTarget adapters that hand back this dialog's file and fragment. The neutral button
 * leads on to a MIME-type choice through MediaTypeClickListener. The dialog closes after each grid
 * tap.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;
import bin.mt.hex.HexEditor;
import bin.mt.plus.Main;
import bin.mt.plus.PhotoViewer;
import bin.mt.plus.ScriptExecutor;

import java.io.File;

public final class FileOptionsDialog implements DialogInterface.OnClickListener,
        View.OnClickListener {
    final SelectableFileList fragment;
    final File file;
    private final String fileName;
    private final AlertDialog dialog;

    /**
     * The dialog is built and shown here, so construction alone displays it; the listeners
     * registered on its views keep the instance reachable.
     */
    private FileOptionsDialog(SelectableFileList fragment, File file, String fileName) {
        this.fragment = fragment;
        this.file = file;
        this.fileName = fileName;
        View view = fragment.host.findViewById(R.layout.layout006a);
        // The loop bound of 10 equals ids.length, and every id must exist in the view, or
        // findViewById yields null.
        int[] ids = {R.id.id0187, R.id.id018a, R.id.id018b, R.id.id018c, R.id.id018d, R.id.id018e, R.id.id018f,
                R.id.id0190, R.id.id0191, R.id.id0188};
        for (int i = 0; i < 10; i++) {
            view.findViewById(ids[i]).setOnClickListener(this);
        }
        // The positive button has a null listener, so it only closes the dialog; the neutral
        // button calls back into onClick(DialogInterface, int).
        dialog = fragment.host.newBuilder()
                .setView(view)
                .setNeutralButton(R.string.string02c4, this)
                .setPositiveButton(R.string.string0063, null).show();
    }

    /**
     * No reference is returned, because the shown dialog and its listeners hold the instance.
     */
    public static void show(SelectableFileList fragment, File file, String fileName) {
        new FileOptionsDialog(fragment, file, fileName);
    }

    /**
     * Builds a MediaTypeClickListener for the same file, passing fileName as the third argument,
     * which that class uses as its custom MIME type.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityHelper main = fragment.host;
        File file = this.file;
        String fileName = this.fileName;
        new MediaTypeClickListener(main, file, fileName);
    }

    /**
     * Maps the tapped view id to one action; for example, id018b opens the file in HexEditor. Ids
     * not listed fall through and only close the dialog.
     */
    @Override
    public final void onClick(View v) {
        Main main = fragment.host.main;
        File f;
        switch (v.getId()) {
            case R.id.id018a:
                f = file;
                FileOpener.openFileWith(main, f, PhotoViewer.class);
                break;

            case R.id.id018b:
                f = file;
                FileOpener.openFileWith(main, f, HexEditor.class);
                break;

            case R.id.id0187:
                f = file;
                FileOpener.openFileWith(main, f, TextEditor.class);
                break;

            case R.id.id018c:
                new ArchiveOpener(fragment.host, file);
                break;

            case R.id.id018d:
                ApkUninstallController.uninstall(fragment, file.getPath());
                break;

            case R.id.id018e:
                f = file;
                new ApkInfoDialog(fragment, f.getPath());
                break;

            // This adapter and FileActionsListener below behave alike: pickFile yields this
            // dialog's file, and openWith opens it with main.
            case R.id.id018f:
                ApkUninstallController.pickTarget(fragment.host, new FileOptionsCallback(this, main));
                break;

            case R.id.id0190:
                ApkUninstallController.handleFile(fragment.host, file);
                break;

            case R.id.id0191:
                ApkUninstallController.openTarget(fragment.host, new FileActionsListener(this, main));
                break;

            case R.id.id0188:
                f = file;
                ScriptExecutor.openScriptOrPrompt(fragment.host, f);
                break;
        }
        // Runs after every branch, including unlisted ids, so the options dialog closes after each
        // grid tap.
        dialog.dismiss();
    }
}
