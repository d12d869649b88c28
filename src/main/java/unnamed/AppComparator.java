package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.Comparator;

/**
 * Orders installed apps by uid, so they follow the system uids in ascending order.
 */
final class AppComparator implements Comparator<ApplicationInfo> {
    @Override
    public int compare(ApplicationInfo first, ApplicationInfo second) {
        return Integer.compare(first.uid, second.uid);
    }
}
