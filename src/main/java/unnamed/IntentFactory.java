/*
 * Builds an Intent for the given component.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

interface IntentFactory {
	Intent createIntent(ComponentName component);
}
