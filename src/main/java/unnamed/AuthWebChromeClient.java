/*
 * Chrome client that watches page console output for messages tagged with the
 * "h5container.message: " prefix and forwards their payload to the AuthActivity; other console
 * messages get only the default handling.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthWebChromeClient extends WebChromeClient {
    final AuthActivity activity;

    private AuthWebChromeClient(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    public AuthWebChromeClient(AuthActivity authActivity, byte b) {
        this(authActivity);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        if (TextUtils.isEmpty(message)) {
            return super.onConsoleMessage(consoleMessage);
        }
        String str = null;
        // The prefix is stripped, e.g. "h5container.message: {a:1}" becomes "{a:1}"; untagged
        // messages leave str null and fall through.
        if (message.startsWith("h5container.message: ")) {
            str = message.replaceFirst("h5container.message: ", "");
        }
        if (TextUtils.isEmpty(str)) {
            return super.onConsoleMessage(consoleMessage);
        }
        // Super is still called afterwards, so the default console handling and its return value
        // apply in every branch.
        AuthActivity._0_3(this.activity, str);
        return super.onConsoleMessage(consoleMessage);
    }
}
