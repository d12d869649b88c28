/*
 * Callback that receives an accepted Preference and returns nothing.
 */
package unnamed;

import android.support.v7.preference.Preference;

public interface PreferenceConsumer {
  void onPreferenceAccepted(Preference preference);
}
