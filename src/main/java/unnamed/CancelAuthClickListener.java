/*
 * Dialog button handler that cancels the held error handler, passes false to AuthActivity.o,
 * builds a result URL from AuthActivity.oO with "?resultCode=150" appended, hands it to
 * ResultUrlHandler and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.auth.AuthActivity;

final class CancelAuthClickListener implements DialogInterface.OnClickListener {
    final SslErrorPrompt parent;

    CancelAuthClickListener(SslErrorPrompt parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.handler.cancel();
        AuthActivity.o(this.parent.client.activity, false);
        String url = AuthActivity.oO(this.parent.client.activity);
        url = url + "?resultCode=150";
        ResultUrlHandler.handle(this.parent.client.activity, url);
        this.parent.client.activity.finish();
    }
}
