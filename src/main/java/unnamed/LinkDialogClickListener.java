/*
 * Dialog button handler that opens the address given at construction through its FileBrowser's
 * host, whatever button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

final class LinkDialogClickListener implements DialogInterface.OnClickListener {
    private final FileBrowser fileBrowser;
    private final String url;

    LinkDialogClickListener(FileBrowser fb, String url) {
        this.fileBrowser = fb;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        fileBrowser.host.openUrl(this.url);
    }
}
