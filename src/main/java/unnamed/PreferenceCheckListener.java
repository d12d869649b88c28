/*
 * Copies a compound button's new checked state into a CheckBoxPreference, passing it first boxed
 * as a Boolean and then as a primitive.
 */
package unnamed;

import android.support.v7.preference.CheckBoxPreference;
import android.widget.CompoundButton;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBoxPreference preference;

    private PreferenceCheckListener(CheckBoxPreference preference) {
        this.preference = preference;
    }

    /**
     * The byte argument is unused; it only selects this public constructor.
     */
    public PreferenceCheckListener(CheckBoxPreference preference, byte flag) {
        this(preference);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preference.o(Boolean.valueOf(isChecked));
        preference.o0(isChecked);
    }
}
