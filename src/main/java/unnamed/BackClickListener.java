/*
 * Click listener that forwards every click on its view to the given preference's onBackPressed,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import bin.mt.preference.BasePreference;

public final class BackClickListener implements View.OnClickListener {
    private final BasePreference preference;

    public BackClickListener(BasePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        preference.onBackPressed();
    }
}
