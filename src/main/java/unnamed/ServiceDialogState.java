/*
 * Gathers the mutable state shared by the recent-activities dialog, its adapter and its listeners:
 * the dialog, the adapter, the ActivityInfo list and the host helper. It also holds the
 * application lookup cache that AppListAdapter2 fills lazily. isEnabled reports whether this app's
 * ActivityRecordService appears among the enabled accessibility services.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.accessibility.AccessibilityManager;
import android.widget.BaseAdapter;

import bin.mt.plus.ActivityRecordService;

import java.util.List;
import java.util.Map;

public final class ServiceDialogState {
    public AlertDialog dialog;
    public BaseAdapter adapter;
    public List<ActivityInfo> items;

    public final ActivityHelper helper;
    /**
     * Stays null until the first unlabeled row is bound; packageManager is assigned at the same
     * moment.
     */
    Map<String, ApplicationInfo> packageInfos = null;
    PackageManager packageManager = null;

    public ServiceDialogState(ActivityHelper host) {
        this.helper = host;
    }

    public final boolean isEnabled() {
        AccessibilityManager am = (AccessibilityManager) helper.main.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services listed under FEEDBACK_GENERIC are checked, so a service enabled under
        // another feedback type is not seen here.
        for (AccessibilityServiceInfo info : am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {
            // Exact string match against the short form "<package>/.ActivityRecordService"; an id
            // written any other way does not match.
            if (info.getId().equals(helper.main.getPackageName() + "/." + ActivityRecordService.class.getSimpleName())) {
                return true;
            }
        }
        return false;
    }
}
