/*
 * Handles the login result from LoginDialog. Code 0 saves the account key and device fingerprint
 * to settings, updates the toolbar and text actions, and closes the login dialog. It then stores
 * the key with KeyStore, and either shakes a toolbar view when the license is active or shows a
 * toast. Other codes reset the toolbar to the logged-out text and show a toast or mark a field
 * error.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.lang.reflect.Field;

final class RegisterResultCallback implements ResultListener {
    private final LoginDialog dialog;
    private final LoadingDialog loadingDialog;
    private final View button;

    RegisterResultCallback(LoginDialog dialog, LoadingDialog loadingDialog, View button) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
        this.button = button;
    }

    @Override
    public final void onResult(int code) {
        LoginDialog dialog = this.dialog;
        LoadingDialog loadingDialog = this.loadingDialog;
        View button = this.button;

        loadingDialog.dismiss();
        button.setEnabled(true);

        if(code == 0) {
            // LoginDialog.show reads these values on the next start; the fingerprint must still
            // match then, or the user is logged out.
            App.settings.edit()
                .putString(LoginDialog.userNamePref, LicenseManager.getAppKey())
                .putString(LoginDialog.macKeyPref, LoginDialog.getDeviceFingerprint())
                .apply();

            dialog.ownerCallback.main.toolbar._0_6(LicenseManager.getHostName());
            TextActionsSection.updateItems();

            dialog.loginDialog.dismiss();

            KeyStore.save(LicenseManager.getAppKey());

            // Only an active license gets the animation; otherwise a toast is shown, though the
            // login itself is already saved.
            if(LicenseManager.isActive()) {
                Toolbar toolbar = dialog.ownerCallback.main.toolbar;
                View view;

                try {
                    // Reads the Toolbar's private field named "oO" by reflection. If the lookup
                    // fails, the error is logged and only the animation is skipped.
                    Field field = Toolbar.class.getDeclaredField("oO");
                    field.setAccessible(true);
                    view = (View) field.get(toolbar);
                } catch(Exception e) {
                    ErrorLogger.log(e);
                    return;
                }

                // The rotation swings left and right with shrinking amplitude (55, 45, then 35
                // degrees) and ends at 0, over one second with deceleration.
                ObjectAnimator animator = ObjectAnimator
                    .ofFloat(
                        view,
                        "rotation",
                        0.0f, -55.0f, 0.0f, 55.0f, 0.0f, -45.0f, 0.0f, 45.0f, 0.0f, -35.0f, 0.0f, 35.0f, 0.0f)
                    .setDuration(1000);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            } else {
                dialog.activity.showToast(R.string.string02f9);
            }
        } else {
            // Every failure, including -1, first resets the toolbar to the logged-out text.
            dialog.ownerCallback.main.toolbar._0_4(R.string.string0306);

            switch(code) {
                case -1:
                    dialog.activity.showToast(R.string.string0075);
                    break;
                case 2011:
                    if(dialog.userNameLayout.o.getText().toString().indexOf('@') == -1) {
                        dialog.setLayoutError(
                            dialog.userNameLayout,
                            R.string.string02fa);
                    } else {
                        dialog.setLayoutError(
                            dialog.userNameLayout,
                            R.string.string02f5);
                    }

                    dialog.userNameLayout.o.requestFocus();
                    // Setting the flag lets UserNameWatcher clear this error on the next edit.
                    dialog.hasUserNameError = true;
                    break;
                case 2012:
                    dialog.setLayoutError(dialog.passwordLayout, R.string.string02f7);
                    dialog.passwordLayout.o.requestFocus();
                    dialog.hasPasswordError = true;
                    break;
                default:
                    dialog.activity.showToast(R.string.string02f6);
                    break;
            }
        }
    }
}
