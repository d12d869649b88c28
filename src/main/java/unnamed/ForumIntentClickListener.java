/*
 * Tries to open the forum app through a custom intent action in a new task. If starting the
 * activity throws, for example because nothing handles that action, it falls back to host.openUrl.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class ForumIntentClickListener implements View.OnClickListener {
    private final FileBrowser fileBrowser;

    ForumIntentClickListener(FileBrowser fb) {
        this.fileBrowser = fb;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("cc.binmt.bbs.APP");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            fileBrowser.host.main.startActivity(intent);
        } catch (Exception e) {
            fileBrowser.host.openUrl(new String(new char[]{}));
        }
    }
}
