/*
 * Click handler that passes the ActivityHelper captured at construction to
 * FtpServerDialog.showDialog and ignores the clicked view.
 */
package unnamed;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
    private final ActivityHelper helper;

    ActionClickListener2(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        FtpServerDialog.showDialog(this.helper);
    }
}
