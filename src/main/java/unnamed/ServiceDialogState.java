package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.BaseAdapter;

import bin.mt.plus.ActivityRecordService;

import java.util.List;
import java.util.Map;

/**
 * State shared by the activity-list dialog and its adapter and listeners.
 */
public final class ServiceDialogState {
    public AppDialog accessibilityOverlay;
    public BaseAdapter adapter;
    public List<ActivityInfo> activities;

    public final ActivityHelper host;
    /**
     * Both fields stay null until AppListAdapter2 meets an activity with an empty label.
     */
    Map<String, ApplicationInfo> packageInfos = null;
    PackageManager packageManager = null;

    public ServiceDialogState(ActivityHelper host) {
        this.host = host;
    }

    public final boolean isAccessibilityServiceEnabled() {
        AccessibilityManager am = (AccessibilityManager) host.main.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services with generic feedback are listed. The id must match
        // "<package>/.ActivityRecordService" exactly.
        for (AccessibilityServiceInfo info : am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {
            if (info.getId().equals(host.main.getPackageName() + "/." + ActivityRecordService.class.getSimpleName())) {
                return true;
            }
        }
        return false;
    }
}
