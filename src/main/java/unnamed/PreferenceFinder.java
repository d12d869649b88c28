/*
 * Lookup contract that returns the Preference for a given key.
 */
package unnamed;

import android.support.v7.preference.Preference;

public interface PreferenceFinder {
    Preference findPreference(CharSequence key);
}
