/*
 * Dialog click handler that opens the chosen file in one of two editor activities: choice 0
 * launches TextEditor and any other index launches AXmlStringsEditor, each through a VIEW intent
 * carrying the file's Uri.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import bin.mt.apk.AXmlStringsEditor;
import bin.mt.edit.TextEditor;
import bin.mt.plus.Main;

import java.io.File;

final class EditorChooserListener implements DialogInterface.OnClickListener {
    private final ActivityHelper helper;
    private final File file;

    EditorChooserListener(final ActivityHelper helper, final File file) {
        super();
        this.helper = helper;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActivityHelper helper = this.helper;
        File file = this.file;
        dialogInterface.dismiss();
        Class<?> aClass;
        if (which == 0) {
            // The static flag is raised before the activity starts, and only on the TextEditor
            // path.
            TextEditor.sharedInitialized = true;
            aClass = TextEditor.class;
        } else {
            aClass = AXmlStringsEditor.class;
        }
        Main main = helper.main;
        Intent intent = new Intent(main, aClass);
        // Intent.FLAG_ACTIVITY_NEW_TASK, added so the activity can be started from the context
        // held by the helper.
        intent.addFlags(268435456);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.fromFile(file));
        main.startActivity(intent);
    }
}
