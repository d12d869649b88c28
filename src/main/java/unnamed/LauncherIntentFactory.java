/*
 * Builds an explicit MAIN intent in the LAUNCHER category for the given component, the form a home
 * screen uses to open an app's entry activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

class LauncherIntentFactory implements IntentFactory {
    @Override
    public Intent createIntent(ComponentName componentName) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(componentName);
        intent.addCategory("android.intent.category.LAUNCHER");
        return intent;
    }
}
