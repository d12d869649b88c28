/*
 * Forwards a click on any view to the stored preference's performClick, passing that view along.
 */
package unnamed;

import android.support.v7.preference.Preference;
import android.view.View;

public final class PreferenceClickListener implements View.OnClickListener {
    final Preference preference;
	
	public PreferenceClickListener(Preference preference) {
		super();
		this.preference = preference;
	}
	
	@Override
	public final void onClick(View view) {
        preference.performClick(view);
	}
}
