package unnamed;

import android.app.Activity;

import java.lang.ref.SoftReference;

/**
 * An entry of {@link ActivityDataStore}: the value, held softly so the system can reclaim a large
 * one (a loaded dex project) when memory runs short, and the activity class it belongs to.
 */
final class ActivityRef {
    final Class<? extends Activity> activityClass;
    private final SoftReference<Object> data;

    ActivityRef(Class<? extends Activity> activityClass, Object data) {
        this.activityClass = activityClass;
        this.data = new SoftReference<>(data);
    }

    /** Returns the value, or null once it has been reclaimed. */
    static Object getRef(ActivityRef ref) {
        return ref.data.get();
    }
}
