/*
 * Runs a script by loading it as a "javascript:" URL on the object AuthActivity._0O_2 returns,
 * e.g. "f()" becomes "javascript:f()"; exceptions are swallowed.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class JavascriptRunnable implements Runnable {

    final AuthActivity activity;

    final String script;

    public JavascriptRunnable(AuthActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            AuthActivity._0O_2(this.activity).loadUrl("javascript:" + this.script);
        } catch (Exception e) {
        }
    }
}
