package unnamed;

import android.view.View;

final class HostClickListener implements View.OnClickListener {

    private final SelectableFileList host;

    HostClickListener(SelectableFileList host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        SettingsRefresher.refresh(host.host);
    }
}
