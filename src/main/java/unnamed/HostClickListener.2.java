/*
 * Click listener that opens the informational dialog from SignDialog.showInfo, using the host
 * object of the file list it was given.
 */
package unnamed;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
    private final SelectableFileList host;

    HostClickListener(SelectableFileList host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SignDialog.showInfo(host.host);
    }
}
