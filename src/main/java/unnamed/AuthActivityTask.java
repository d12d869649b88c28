/*
 * Runnable that, when run, passes its captured AuthActivity to the static AuthActivity.Oo call and
 * does nothing else.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthActivityTask implements Runnable {
    final AuthActivity activity;

    public AuthActivityTask(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void run() {
        AuthActivity.Oo(this.activity);
    }
}
