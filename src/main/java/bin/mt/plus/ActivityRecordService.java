/*
 * Accessibility service that keeps a most-recent-first list of activities shown by other apps. On
 * each window-state change it resolves the event's component to an ActivityInfo and pushes it onto
 * the front of the shared static list. It skips this app's own windows and a repeat of the
 * component recorded last. onCreate publishes a weak reference to the running instance.
 */
package bin.mt.plus;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ActivityRecordService extends AccessibilityService {

    public static WeakReference<ActivityRecordService> instance;
    public static LinkedList<ActivityInfo> recentActivities = new LinkedList<>();
    public static String lastPackageName, lastClassName;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            try {
                ComponentName component = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());
                // Windows that belong to this app are never recorded.
                if (component.getPackageName().equals(getPackageName())) return;
                ActivityInfo activity = getPackageManager().getActivityInfo(component, 0);
                if (!component.getPackageName().equals(lastPackageName) || !component.getClassName().equals(lastClassName)) {
                    // The list is trimmed only when it holds more than 30 entries, so it never
                    // holds more than 31: at 31 one is removed and one is added.
                    if (recentActivities.size() > 30) recentActivities.removeLast();
                    recentActivities.addFirst(activity);
                    lastPackageName = component.getPackageName();
                    lastClassName = component.getClassName();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = new WeakReference<>(this);
    }

    @Override
    public void onInterrupt() {
    }
}
