package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;

/**
 * Opens a file: either in one of the app's own activities, or with the apps that handle its MIME
 * type (through the chooser of Main's FileActionsController).
 */
public final class FileOpener {

    private FileOpener() {
    }

    /**
     * Starts the given activity with a VIEW intent whose data is the file's Uri. A missing
     * activity is reported as an error rather than crashing the caller.
     */
    public static void openFileWith(Context context, File file, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /**
     * Lists the apps that can view the file as mimeType (any type when null) and lets the user
     * pick one.
     */
    public static void openFileWith(FileBrowserPage page, File file, String mimeType) {
        Main main = page.host.main;
        if (main.fileOpener == null) {
            main.fileOpener = new FileActionsController(main);
        }
        FileActionsController actions = main.fileOpener;
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actions.intent = intent;
        actions.showAction = true;
        actions.mimeType = mimeType;
        actions.uri = uri;
        actions.titleResId = R.string.string0193;
        actions.startLoading();
    }
}
