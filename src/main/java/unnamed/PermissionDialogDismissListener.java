/*
 * When the settings-hint dialog is dismissed, hands the stored activity and callback to
 * PermissionHelper.openAppSettings. That method opens the app details screen and then reports
 * denial.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class PermissionDialogDismissListener
implements DialogInterface.OnDismissListener {

    private final AppCompatActivity activity;
    private final PermissionCallback callback;

    PermissionDialogDismissListener(AppCompatActivity appCompatActivity, PermissionCallback permissionCallback) {
        this.activity = appCompatActivity;
        this.callback = permissionCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PermissionHelper.openAppSettings(this.activity, this.callback);
    }
}
