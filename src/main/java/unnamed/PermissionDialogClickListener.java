/*
 * Forwards the button index chosen in the permission rationale dialog to
 * PermissionHelper.onPermissionDialogResult, together with the activity and callback this listener
 * was built with.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class PermissionDialogClickListener
implements DialogInterface.OnClickListener {
    private final AppCompatActivity activity;
    private final PermissionCallback callback;
    
    PermissionDialogClickListener(AppCompatActivity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionHelper.onPermissionDialogResult(this.activity, this.callback, which);
    }
}
