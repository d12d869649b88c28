/*
 * Dialog of six buttons that reopens a file through Main.openFile under a chosen MIME type: image,
 * text, audio, video, any type, or one supplied by the caller. It closes after any tap.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;

public final class MediaTypeClickListener implements View.OnClickListener {
    private Main main;
    private final File file;
    private final String customMimeType;
    private final AlertDialog dialog;

    /**
     * Builds the dialog without showing it, and takes helper.main once for every later open.
     */
    MediaTypeClickListener(ActivityHelper helper, File file, String customMimeType) {
        this.file = file;
        this.customMimeType = customMimeType;
        main = helper.main;
        View view = helper.findViewById(R.layout.layout006b);
        int[] ids = {R.id.id0187, R.id.id018a, R.id.id018b, R.id.id018c, R.id.id018d, R.id.id018e};
        for (int i = 0; i < 6; i++) {
            view.findViewById(ids[i]).setOnClickListener(this);
        }
        dialog = helper.newBuilder().setView(view).create();
    }

    @Override
    public final void onClick(View view) {
        Main m = main;
        File f = file;
        switch (view.getId()) {
            case R.id.id018d:
                m.openFile(f, customMimeType);
                break;

            case R.id.id018a:
                m.openFile(f, "image/*");
                break;

            case R.id.id0187:
                m.openFile(f, "text/*");
                break;

            case R.id.id018c:
                m.openFile(f, "audio/*");
                break;

            case R.id.id018b:
                m.openFile(f, "video/*");
                break;

            case R.id.id018e:
                m.openFile(f, "*/*");
                break;
        }
        dialog.dismiss();
    }
}
