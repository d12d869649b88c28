/*
 * Handles clicks on the update dialog's positive button. In download mode, it installs an apk that
 * was already downloaded if its SHA1 matches the advertised one. Otherwise it starts a
 * FileDownloadTask for Url and cancels the loading toast. Outside download mode, it opens Url and
 * dismisses the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.util.Map;

final class UpdateDownloadClickListener implements View.OnClickListener {
    private final UpdateCheckCallback parent;
    private final boolean manual;
    private final String apkName;
    private final Map versionInfo;
    private final String downloadUrl;
    private final AlertDialog dialog;
    private final MessageToast progressDialog;

    UpdateDownloadClickListener(UpdateCheckCallback parent, boolean manual, String apkName, Map versionInfo,
                                String downloadUrl, AlertDialog dialog, MessageToast progressDialog) {
        this.parent = parent;
        this.manual = manual;
        this.apkName = apkName;
        this.versionInfo = versionInfo;
        this.downloadUrl = downloadUrl;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateCheckCallback testVar = parent;
        // The field named manual holds the download-mode flag taken from Method, and apkName holds
        // the version name.
        boolean downloadMode = manual;
        String versionName = apkName;
        Map versionData = versionInfo;
        String updateUrl = downloadUrl;
        AlertDialog dialog = this.dialog;
        MessageToast loading = progressDialog;

        if (downloadMode) {
            view.setEnabled(false);
            // The target is MT<versionName>.apk in the parent of the temp folder. getName keeps
            // only the last path segment, so a slash in the version name can't put the file in
            // another folder.
            File apkFile = new File(FileListConfig.mt2TempDir.getParentFile(),
                    new File("MT" + versionName + ".apk").getName());

            // reuse an already downloaded apk if its checksum matches
            if (!versionData.containsKey("SHA1") || !apkFile.exists() || !((String) versionData.get("SHA1")).equals(FileDeleter.computeDigest(apkFile, "SHA1"))) {
                // This path runs when SHA1 is missing, the file is absent or its digest differs.
                // The button is made non-clickable before the task starts, and the task receives
                // the button, the dialog and the expected SHA1.
                view.setEnabled(true);
                view.setClickable(false);
                new FileDownloadTask(testVar.host, (Button) view, updateUrl, apkFile,
                        testVar.host.helper, dialog, (String) versionData.get("SHA1")).execute();
                loading.cancel();
            } else {
                FileBrowser.installApk(testVar.host, apkFile);
                view.setEnabled(true);
            }
        } else {
            testVar.host.helper.openUrl(updateUrl);
            dialog.dismiss();
        }
    }
}
