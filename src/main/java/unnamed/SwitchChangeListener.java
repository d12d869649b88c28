/*
 * Forwards a compound button's checked state to a SwitchPreferenceCompat by calling its o method
 * with the boxed value and then o0 with the plain boolean.
 */
package unnamed;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.CompoundButton;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SwitchPreferenceCompat preference;

    private SwitchChangeListener(SwitchPreferenceCompat preference) {
        this.preference = preference;
    }

    /**
     * The byte argument is unused and only selects this public constructor.
     */
    public SwitchChangeListener(SwitchPreferenceCompat preference, byte b) {
        this(preference);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preference.o(Boolean.valueOf(isChecked));
        preference.o0(isChecked);
    }
}
