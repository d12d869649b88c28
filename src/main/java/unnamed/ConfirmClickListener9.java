/*
 * Click handler that calls setLoading(false) on its FileBrowser; showAboutDialog installs it on
 * the dialog's neutral button.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener9 implements View.OnClickListener {
    private final FileBrowser fileBrowser;

    ConfirmClickListener9(FileBrowser fb) {
        this.fileBrowser = fb;
    }

    @Override
    public final void onClick(View v) {
        fileBrowser.setLoading(false);
    }
}
