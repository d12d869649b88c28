/*
 * When constructed, builds and shows a list dialog of candidate folders. When an item is picked,
 * it passes the matching File to FtpServerDialog.shareFile. Labels and files are appended in the
 * same order, so the clicked index selects the matching File.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

import java.io.File;
import java.util.ArrayList;

final class FileChooserListener implements DialogInterface.OnClickListener {
    ArrayList<File> files = new ArrayList<>();

    FileChooserListener(ActivityHelper helper) {
        ArrayList<PathInfo> volumes = StorageListAdapter.volumes;
        ArrayList arrayList = new ArrayList();
        ManagerHub navigator = helper.navigator;
        // Each pane that is a FileBrowserPage contributes its current folder. A pane of any other
        // type is left out.
        if (navigator.leftManager instanceof FileBrowserPage) {
            File file = new File(navigator.leftManager.currentPath);
            String name = file.getName();
            // A path such as / has an empty name, so a fixed resource label is used in its place.
            if (name.length() == 0) {
                name = helper.getStringById(R.string.string0256);
            }
            arrayList.add(helper.getStringById(R.string.string007e, name));
            this.files.add(file);
        }
        if (navigator.rightManager instanceof FileBrowserPage) {
            File file = new File(navigator.rightManager.currentPath);
            String name = file.getName();
            if (name.length() == 0) {
                name = helper.getStringById(R.string.string0256);
            }
            arrayList.add(helper.getStringById(R.string.string007f, name));
            this.files.add(file);
        }
        arrayList.add(helper.getStringById(R.string.string029e));
        this.files.add(new File(FileListConfig.externalDir));
        if (!volumes.isEmpty()) {
            // A single volume gets a plain label. Several volumes each get the label plus their
            // folder name, so the entries can be told apart.
            if (volumes.size() == 1) {
                File file = volumes.get(0).file;
                arrayList.add(helper.getStringById(R.string.string0271));
                this.files.add(file);
            } else {
                for (PathInfo info : volumes) {
                    arrayList.add(helper.getStringById(R.string.string0271) + " " + info.file.getName());
                    this.files.add(info.file);
                }
            }
        }
        String[] strArr = new String[arrayList.size()];
        helper.newBuilder().setItems((CharSequence[]) arrayList.toArray(strArr), this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FtpServerDialog.shareFile(this.files.get(which));
    }
}
