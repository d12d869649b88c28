/*
 * Callback invoked with a chosen Preference, returning a boolean result.
 */
package unnamed;

import android.support.v7.preference.Preference;

public interface PreferenceCallback {
  boolean onPreferenceChosen(Preference preference);
}
