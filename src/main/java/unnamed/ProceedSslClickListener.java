/*
 * Dialog button handler that passes true to AuthActivity.o, lets the held error handler proceed,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.auth.AuthActivity;

final class ProceedSslClickListener implements DialogInterface.OnClickListener {
    final SslErrorPrompt parent;

    ProceedSslClickListener(SslErrorPrompt parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AuthActivity.o(this.parent.client.activity, true);
        this.parent.handler.proceed();
        dialog.dismiss();
    }
}
