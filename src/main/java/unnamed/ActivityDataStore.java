/*
 * Keeps a process-wide map from string keys to values tagged with an Activity class, so one screen
 * can hand data to another. putData stores a non-null value; getData reads it and leaves it in
 * place, getDataOrDefault reads and removes it, and clearActivityData drops every entry tagged
 * with a given Activity's class.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ActivityDataStore {

    private static final HashMap<String, ActivityRef> dataMap = new HashMap<String, ActivityRef>();

    @SuppressWarnings("unchecked")
    public static <T> T getData(String key) {
        ActivityRef ref = dataMap.get(key);

        if(ref == null) {
            return null;
        }

        Object data;

        // ActivityRef.getRef may yield null even for an entry that is present; that case reads as
        // a missing key.
        if((data = ActivityRef.getRef(ref)) == null) {
            return null;
        }

        return (T) data;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDataOrDefault(String key, T defaultValue) {
        // Unlike getData, this removes the entry, so a second call with the same key returns
        // defaultValue.
        ActivityRef ref = dataMap.remove(key);

        if(ref == null) {
            return defaultValue;
        }

        Object data;

        if((data = ActivityRef.getRef(ref)) == null) {
            return defaultValue;
        }

        return (T) data;
    }

    public static void clearActivityData(Activity activity) {
        Class<? extends Activity> clazz = activity.getClass();
        ArrayList<String> keys = null;

        // Keys are gathered first and removed after the loop, because removing from the HashMap
        // while iterating its entry set would throw ConcurrentModificationException; the match is
        // on the exact class, not subclasses.
        for(Map.Entry<String, ActivityRef> entry : dataMap.entrySet()) {
            if(entry.getValue().activityClass == clazz) {
                if(keys == null) {
                    keys = new ArrayList<String>();
                }
                keys.add(entry.getKey());
            }
        }

        if(keys != null) {
            for(String key : keys) {
                dataMap.remove(key);
            }
        }
    }

    public static void putData(String key, Object data, Class<? extends Activity> activityClass) {
        if(data == null) throw new NullPointerException("data is null");

        dataMap.put(key, new ActivityRef(activityClass, data));
    }
}
