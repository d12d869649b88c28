/*
 * Builds a dialog with three input fields and two buttons. The first field is prefilled from a
 * saved setting, and LengthWatchers with indexes 0 to 2 make any edit clear that field's error. If
 * the first field is prefilled, focus moves to the second, and RefreshHandler2 is scheduled to
 * show the keyboard after 200 ms. onClick first checks the first field for both buttons. The
 * submit button then checks the account and starts remote verification. The other button requires
 * a six-digit number and starts a query.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

final class PinSetupPanel implements View.OnClickListener {
    private Button submitButton;
    TextInputLayout passwordLayout;
    private TextInputLayout confirmLayout;
    TextInputLayout pinLayout;
    final ActivityHelper host;
    BaseActivity activity;
    AppDialog dialog;
    /**
     * Index 0 is passwordLayout, 1 confirmLayout and 2 pinLayout. A flag is set when validation
     * fails and reset by that field's LengthWatcher on the next edit.
     */
    boolean[] errors = new boolean[3];

    PinSetupPanel(ActivityHelper host, BaseActivity activity) {
        this.host = host;
        this.activity = activity;

        final View panel = activity.inflate(R.layout.layout0079);
        passwordLayout = (TextInputLayout) panel.findViewById(R.id.id017f);
        // With no saved value the default is null, which leaves the field empty and skips the
        // focus move below.
        passwordLayout.mEditText.setText(App.settings.getString(LoginDialog
                .userNamePref, (String) null));
        confirmLayout = (TextInputLayout) panel.findViewById(R.id.id0180);
        pinLayout = (TextInputLayout) panel.findViewById(R.id.id0181);
        submitButton = (Button) panel.findViewById(R.id.id0026);
        Button loginButton = (Button) panel.findViewById(R.id.id0027);

        submitButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordLayout.mEditText.addTextChangedListener(
                new LengthWatcher(this, passwordLayout, 0));
        confirmLayout.mEditText.addTextChangedListener(
                new LengthWatcher(this, confirmLayout, 1));
        pinLayout.mEditText.addTextChangedListener(
                new LengthWatcher(this, pinLayout, 2));
        dialog = new DialogBuilder(activity)
                .setView(panel).create();

        if (passwordLayout.mEditText.length() > 0) {
            confirmLayout.mEditText.requestFocus();
        }
        // Posts one empty message with a 200 ms delay; the handler ignores the message contents.
        new RefreshHandler2(this).sendEmptyMessageDelayed(0, 200);
    }

    /**
     * -1 is a sentinel: it removes the message, disables the error state and re-tints the edit
     * background with Theme.backgroundColor using SRC_IN. Any other value is treated as a string
     * resource id.
     */
    final void setError(TextInputLayout layout, int stringRes) {
        if (stringRes == -1) {
            layout.setError(null);
            layout.setErrorEnabled(false);
            layout.mEditText.getBackground()
                    .setColorFilter(ColorFilterCache.get(Theme.backgroundColor,
                            PorterDuff.Mode.SRC_IN));
        } else {
            layout.setError(activity.getString(stringRes));
            layout.setErrorEnabled(true);
        }
    }

    @Override
    public final void onClick(View view) {
        // Both buttons pass through these checks first. Example: a 3-character value fails here
        // without calling LicenseManager.
        if (passwordLayout.mEditText.length() < 4) {
            errors[0] = true;
            setError(passwordLayout, R.string.string032c);
            passwordLayout.mEditText.requestFocus();
            return;
        }

        // The code is stored before it is checked, so a value that is then rejected has still been
        // passed to setDeviceCode.
        LicenseManager.setDeviceCode(passwordLayout.mEditText.getText().toString());
        if (!LicenseManager.isValidDeviceCode()) {
            errors[0] = true;
            setError(passwordLayout, R.string.string032b);
            passwordLayout.mEditText.requestFocus();
            return;
        }

        if (view == submitButton) {
            String email = confirmLayout.mEditText.getText().toString();
            if (!LicenseManager.isValidAccount(email)) {
                errors[1] = true;
                setError(confirmLayout, R.string.string02e8);
                return;
            }

            // Disabled until PinResultCallback re-enables it, so the request cannot be sent twice
            // while pending.
            view.setEnabled(false);
            LoadingDialog loading = new LoadingDialog(activity, R.string.string0328).display();
            LicenseManager.startRemoteVerify(activity, email,
                    new PinResultCallback(this, loading, view));
        } else {
            // Length alone is not enough: "12a456" passes this check and then fails parseInt.
            // "001234" passes both but becomes the int 1234, so leading zeros are lost.
            if (pinLayout.mEditText.length() != 6) {
                errors[2] = true;
                setError(pinLayout, R.string.string02e0);
                return;
            }
            int pin;

            try {
                pin = Integer.parseInt(pinLayout.mEditText.getText().toString());
            } catch (NumberFormatException e) {
                errors[2] = true;
                setError(pinLayout, R.string.string02e0);
                return;
            }

            view.setEnabled(false);
            LoadingDialog progress = new LoadingDialog(activity, R.string.string0328).display();
            // The clicked button and progress dialog go to PinQueryCallback, which is left to
            // restore them.
            LicenseManager.startQuery(activity, pin,
                    new PinQueryCallback(this, progress, view));
        }
    }
}
