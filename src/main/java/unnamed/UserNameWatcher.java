/*
 * Clears the user name error in a LoginDialog as soon as the text changes after an error was
 * shown. The other two TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class UserNameWatcher implements TextWatcher {
    final LoginDialog dialog;

    UserNameWatcher(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The flag check resets the error and the background tint once per error instead of on
        // every keystroke.
        if(this.dialog.hasUserNameError) {
            this.dialog.hasUserNameError = false;
            this.dialog.setLayoutError(this.dialog.userNameLayout, -1);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
