/*
 * Click handler for the id00f5 row of the about dialog. It passes a text built from a char array
 * and the resource string02b6 to the host's copyText.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;

final class SupportClickListener2 implements View.OnClickListener {
    private final FileBrowser fileBrowser;

    SupportClickListener2(FileBrowser fb) {
        this.fileBrowser = fb;
    }

    @Override
    public final void onClick(View v) {
        fileBrowser.host.main.copyText(new String(new char[]{}), R.string.string02b6);
    }
}
