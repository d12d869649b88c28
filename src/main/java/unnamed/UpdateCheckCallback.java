/*
 * Handles the response to an update check for the FileBrowser host. The body is read as UTF-8
 * properties. If VersionCode is above a fixed threshold and VersionName, VersionInfo, Url and
 * Method are all present, a non-cancelable dialog is built and its positive button gets an
 * UpdateDownloadClickListener. Missing or malformed data becomes an IOException, which is rethrown
 * unchecked. When manualCheck is false, errors and no-update results close the toast and pass a
 * string resource to setPage.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import bin.emh.mt.pro.R;

import java.io.IOException;
import java.util.Map;

final class UpdateCheckCallback implements ResponseCallback {
    final FileBrowser host;
    final MessageToast callback;
    final boolean manualCheck;

    UpdateCheckCallback(FileBrowser host, MessageToast callback, boolean manualCheck) {
        this.host = host;
        this.callback = callback;
        this.manualCheck = manualCheck;

    }

    @Override
    public final void onError() {
        // Cleared before anything else, so the flag is reset even when later handling throws.
        host.checkingUpdate = false;

        if (!manualCheck) {
            callback.cancel();
            host.helper.setPage(R.string.string0075);
        }
    }

    @Override
    public final void onResponse(byte[] responseData) {
        String str = "UTF-8";
        host.checkingUpdate = false;

        try {
            int versionCode;
            Map versionData = PropertyParser.parse(new String(responseData, str));

            // A body without VersionCode, or with a non-numeric one, ends in an IOException.
            if (versionData.containsKey("VersionCode")) {
                try {
                    versionCode = Integer.parseInt((String) versionData.get("VersionCode"));
                } catch (NumberFormatException e) {
                    throw new IOException();
                }

                if (versionCode > 18042700) {
                    // All four keys are required; a missing one aborts with an IOException before
                    // any UI is created.
                    if (!versionData.containsKey("VersionName") || !versionData.containsKey("VersionInfo") || !versionData.containsKey("Url") || !versionData.containsKey("Method")) {
                        throw new IOException();
                    }

                    // Method is compared case-insensitively, so "Download" selects download mode;
                    // any other value makes the button open Url.
                    boolean downloadMode = ((String) versionData.get("Method")).toLowerCase().equals("download");
                    String updateUrl = (String) versionData.get("Url");
                    String versionName = (String) versionData.get("VersionName");

                    if (callback != null)
                        callback.cancel();

                    // This second toast goes to the click listener, which cancels it once a
                    // download starts.
                    MessageToast loading = MessageToast.create(host.helper.main, R.string.string01bf, 1);
                    loading.show();

                    String title = host.helper.getStringById(R.string.string0031) + versionName;

                    AlertDialog dialog = host.helper.newBuilder().setCancelable(false).setTitle(title)
                            .setMessage((CharSequence) versionData.get("VersionInfo")).setNegativeButton(R.string.string0052, null)
                            .setPositiveButton(R.string.string02d0, null).create();

                    // -1 is DialogInterface.BUTTON_POSITIVE. A listener set directly on the button
                    // runs instead of the dialog's default handling, so a click does not dismiss
                    // the dialog automatically.
                    dialog.getButton(-1).setOnClickListener(new UpdateDownloadClickListener(this,
                            downloadMode, versionName, versionData, updateUrl, dialog, loading));
                } else {
                    // A VersionCode at or below the threshold means there is no update.
                    if (!manualCheck) {
                        callback.cancel();
                        host.helper.setPage(R.string.string01c3);
                    }
                }
            } else {
                throw new IOException();
            }
        } catch (IOException e) {
            // sneakyThrow always throws, so this outer throw never runs; it only lets the catch
            // block end without a return.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked because of erasure, so the checked exception escapes
        // unchanged.
        throw (T) thrown;
    }
}
