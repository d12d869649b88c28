/*
 * Closes the given ArscQuerySettings activity by calling finish on every click of the view it is
 * attached to.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.ArscQuerySettings;

public final class FinishOnClickListener implements View.OnClickListener {

    private final ArscQuerySettings activity;

    public FinishOnClickListener(ArscQuerySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
