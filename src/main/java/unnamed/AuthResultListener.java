/*
 * Callback that forwards each NativeMessage it receives, together with its captured AuthActivity,
 * to the static AuthActivity.o method.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthResultListener implements MessageCallback {

    final AuthActivity activity;

    public AuthResultListener(AuthActivity authActivity) {
        activity = authActivity;
    }

    @Override
    public final void onMessage(NativeMessage nativeMessage) {
        AuthActivity.o(this.activity, nativeMessage);
    }
}
