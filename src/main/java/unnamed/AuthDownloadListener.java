/*
 * Turns any download started in the web page into an ACTION_VIEW intent for the URL, so whichever
 * activity handles that URI receives it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthDownloadListener implements DownloadListener {
    final AuthActivity activity;

    public AuthDownloadListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; any failure, such as no activity able to view it, is swallowed and
        // the request is dropped.
        try {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            activity.startActivity(intent);
        } catch (Throwable e) {
            return;
        }
    }
}
