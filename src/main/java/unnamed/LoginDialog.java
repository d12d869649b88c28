/*
 * Shows the login dialog and restores a saved login at startup. show() sets the device code from
 * the stored user name and loads cached license data. It then compares the stored device
 * fingerprint with the current one; on a match it enables the license and confirms it through
 * startLicenseInit, and on a rejection it falls back to a fresh LoginDialog. A dialog instance
 * validates the user name and key on submit, then either calls startRemoteRegister with a
 * RegisterResultCallback or switches to RegisterForm or PinSetupPanel.
 */
package unnamed;

import android.support.v7.widget.AppCompatDrawableManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

public final class LoginDialog implements View.OnClickListener {
    /**
     * userNamePref holds the saved account key and macKeyPref the device fingerprint; both are
     * written by RegisterResultCallback after a successful login.
     */
    static String userNamePref = new String(new char[] {'u', 's', 'e', 'r', '_', 'n', 'a', 'm', 'e'});
    static String macKeyPref = new String(new char[] {'u', 's', 'e', 'r', '_', 'm', 'a', 'c', 'h', '2'});

    final ActivityHelper ownerCallback;
    BaseActivity activity;
    TextInputLayout userNameLayout;
    TextInputLayout passwordLayout;
    AppDialog loginDialog;
    /**
     * Set when a field shows an error, so a text watcher can clear the error once on the next
     * edit.
     */
    boolean hasUserNameError = false;
    boolean hasPasswordError = false;

    /**
     * Prefills the user name from settings (null if none is saved) and leaves the password empty.
     */
    public LoginDialog(ActivityHelper ownerCallback, BaseActivity activity) {
        this(
            ownerCallback,
            activity,
            App.settings.getString(LoginDialog.userNamePref, (String) null),
            null);
    }

    LoginDialog(
        ActivityHelper ownerCallback,
        BaseActivity activity,
        String userName,
        String password)
    {
        this.activity = activity;
        this.ownerCallback = ownerCallback;

        View content = activity.inflate(R.layout.layout007b);
        this.userNameLayout = content.findViewById(R.id.id017f);
        // Text is set before the watchers are attached, so prefilling doesn't trigger them.
        this.userNameLayout.o.setText(userName);
        this.passwordLayout = content.findViewById(R.id.id0180);

        if(password != null) {
            this.passwordLayout.o.setText(password);
        }

        UserNameWatcher userNameWatcher = new UserNameWatcher(this);
        this.userNameLayout.o.addTextChangedListener(userNameWatcher);
        PasswordTextWatcher passwordWatcher = new PasswordTextWatcher(this);
        this.passwordLayout.o.addTextChangedListener(passwordWatcher);

        // With a prefilled user name, focus starts in the password field.
        if(this.userNameLayout.o.length() > 0) {
            this.passwordLayout.requestFocus();
        }

        View button = content.findViewById(R.id.id0185);
        FileListConfig.applyThemeBackground(button);
        button.setOnClickListener(this);
        button = content.findViewById(R.id.id018a);
        FileListConfig.applyThemeBackground(button);
        button.setOnClickListener(this);
        content.findViewById(R.id.id0026).setOnClickListener(this);

        this.loginDialog = new DialogBuilder(activity).setView(content).show();
        // FocusHandler gets this dialog and handles the message 200 ms later, after show() has
        // returned.
        new FocusHandler(this).sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Shows a {@link LoginDialog} if necessary. If user has already logged in, then
     * the license info will be loaded from cache if necessary.
     */
    public static void show(ActivityHelper ownerCallback, BaseActivity activity) {
        // Runs on every call, using the saved user name or null when none is stored.
        LicenseManager.setDeviceCode(App.settings.getString(LoginDialog.userNamePref, (String) null));

        // All three conditions must hold (a non-null key, a non-empty key and a cache that loads);
        // otherwise the toolbar just shows the logged-out text.
        if(
            LicenseManager.getAppKey() != null &&
            LicenseManager.getAppKey().length() > 0 &&
            LicenseManager.loadCache(App.instance))
        {
            String fingerprint = getDeviceFingerprint();

            // A fingerprint that differs from the stored one logs the user out: the valid-until
            // value is reset and saved, license state is reset, and a new login dialog opens. A
            // missing stored value also counts as a mismatch.
            if(!App.settings.getString(macKeyPref, "").equals(fingerprint)) {
                LicenseManager.resetValidUntil();
                LicenseManager.saveCache(App.instance);
                LicenseManager.reset();
                DialogHelper.dismiss();

                ownerCallback.main.toolbar._0_4(R.string.string0306);
                new LoginDialog(ownerCallback, activity);

                activity.showToast(R.string.string02f8);
                TextActionsSection.updateItems();

                return;
            }

            // The toolbar shows the cached host name right away, before the remote check answers.
            ownerCallback.main.toolbar._0_6(LicenseManager.getHostName());
            LicenseManager.enable();

            // Code -1 leaves the cached login in place, and 0 refreshes the name. Any other code
            // logs out and reopens the dialog with the app key prefilled and an empty password.
            LicenseManager.startLicenseInit(activity, code -> {
                if(code != -1) {
                    if(code == 0) {
                        ownerCallback.main.toolbar._0_6(LicenseManager.getHostName());
                    } else {
                        LicenseManager.reset();
                        DialogHelper.dismiss();

                        ownerCallback.main.toolbar._0_4(R.string.string0306);
                        new LoginDialog(ownerCallback, activity, LicenseManager.getAppKey(), "");

                        activity.showToast(R.string.string02f8);
                        TextActionsSection.updateItems();
                    }
                }
            });
        } else {
            ownerCallback.main.toolbar._0_4(R.string.string0306);
        }
    }

    /**
     * Performs the same cache restore as show(), but without the fingerprint check or remote
     * confirmation; returns true at once when LicenseManager.isSupported().
     */
    public static boolean isLoggedIn(Context context) {
        if(LicenseManager.isSupported()) {
            return true;
        } else {
            LicenseManager.setDeviceCode(App.settings.getString(LoginDialog.userNamePref, (String) null));

            if(
                LicenseManager.getAppKey() != null &&
                LicenseManager.getAppKey().length() > 0 &&
                LicenseManager.loadCache(context))
            {
                LicenseManager.enable();
                return true;
            } else {
                return false;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    final void setLayoutError(TextInputLayout layout, int message) {
        if(message == -1) {
            layout._0_2(null);
            layout.o(false);
            layout.o.getBackground().setColorFilter(
                AppCompatDrawableManager.getPorterDuffColorFilter(Theme.backgroundColor, PorterDuff.Mode.SRC_IN));
        } else {
            layout._0_2(this.activity.getString(message));
            layout.o(true);
        }
    }

    /**
     * Joins the listed Build fields with a fixed suffix, hashes the bytes with HashUtil.digest,
     * and keeps the first 16 characters in upper case. Any change to these fields, such as after a
     * system update, changes the result and makes show() log out.
     */
    public static String getDeviceFingerprint() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD);
        sb.append(Build.BRAND);
        sb.append(Build.CPU_ABI);
        sb.append(Build.DEVICE);
        sb.append(Build.DISPLAY);
        sb.append(Build.TAGS);
        sb.append(Build.ID);
        sb.append(Build.BOOTLOADER);
        sb.append("vdsivmeo");
        return HashUtil.digest(sb.toString().getBytes()).substring(0, 16).toUpperCase();
    }

    @Override
    public final void onClick(View v) {
        // id0026 submits and id0185 opens RegisterForm; any other clicked view opens
        // PinSetupPanel. Both switches dismiss this dialog.
        if(v.getId() == R.id.id0026) {
            // Checks stop at the first failure, in this order: a user name of at least 4
            // characters, a key of at least 7, account validity, then key validity.
            if(this.userNameLayout.o.length() < 4) {
                setLayoutError(
                    this.userNameLayout,
                    R.string.string032c);
                this.userNameLayout.o.requestFocus();
                this.hasUserNameError = true;
            } else if(this.passwordLayout.o.length() < 7) {
                setLayoutError(
                    this.passwordLayout,
                    R.string.string030c);
                this.passwordLayout.o.requestFocus();
                this.hasPasswordError = true;
            } else {
                // The typed user name becomes the device code before the validity checks below
                // run.
                LicenseManager.setDeviceCode(this.userNameLayout.o.getText().toString());

                // The user name is rejected only when both checks fail.
                if(
                    !LicenseManager.isValidDeviceCode() &&
                    !LicenseManager.isValidAccount(LicenseManager.getAppKey()))
                {
                    setLayoutError(
                        this.userNameLayout,
                        R.string.string032a);
                    this.userNameLayout.o.requestFocus();
                    this.hasUserNameError = true;
                } else {
                    String key = this.passwordLayout.o.getText().toString();

                    if(!LicenseManager.isValidKey(key)) {
                        setLayoutError(
                            this.passwordLayout,
                            R.string.string030b);
                        this.passwordLayout.o.requestFocus();
                        this.hasPasswordError = true;
                    } else {
                        // The button stays disabled until RegisterResultCallback re-enables it, so
                        // the request can't be sent twice while it runs.
                        String activationCode = ApkSigningClient.encodePassword(key);
                        v.setEnabled(false);
                        LoadingDialog loadingDialog = new LoadingDialog(this.activity, R.string.string02f2).show();

                        LicenseManager.startRemoteRegister(
                            this.activity,
                            activationCode,
                            new RegisterResultCallback(this, loadingDialog, v));
                    }
                }
            }
        } else if(v.getId() == R.id.id0185) {
            new RegisterForm(this.ownerCallback, this.activity);
            this.loginDialog.dismiss();
        } else {
            new PinSetupPanel(this.ownerCallback, this.activity);
            this.loginDialog.dismiss();
        }
    }
}
