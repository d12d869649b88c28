/*
 * Click listener that ShrinkListener attaches to the neutral dialog button; it calls
 * SettingsRefresher.refresh with the host's activityHost.
 */
package unnamed;

import android.view.View;

final class OpenFolderClickListener implements View.OnClickListener {
    private final SelectableFileList host;

    OpenFolderClickListener(SelectableFileList host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        SettingsRefresher.refresh(
            host.activityHost);
    }
}
