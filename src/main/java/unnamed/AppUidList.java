/*
 * Collects uid and name pairs, using Features.uid2name, for system uids and installed apps. When
 * the class loads it records each uid from 0 to 4999 and from 9000 to 9999 that has a name.
 * listInstalledApps returns a new list that starts with those entries and then adds installed app
 * uids of 10000 or more.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import bin.mt.plus.App;
import bin.mt.plus.Features;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppUidList {
  private static final ArrayList<AppInfo> APP_LIST = new ArrayList<>();

  // system uids are resolved once up front
  static {
    for (int i = 0; i < 5000; i++) {
      addUidEntry(i);
    }

    for (int i = 9000; i < 10000; i++) {
      addUidEntry(i);
    }
  }

  private static void addUidEntry(int i) {
    try {
      String name = Features.uid2name(i);
      if (name != null) {
        APP_LIST.add(new AppInfo(i, name));
      }
    } catch (Throwable e) {
      ErrorLogger.log(e);
    }
  }

  public static ArrayList<AppInfo> listInstalledApps(boolean sort) {
    ArrayList<AppInfo> res = new ArrayList<>();
    try {
      PackageManager pm = App.instance.getPackageManager();
      @SuppressWarnings({"ConstantConditions", "unchecked", "RedundantCast"})
      List<ApplicationInfo> apps = (List<ApplicationInfo>) (List) pm.getInstalledApplications(0);
      if (sort) Collections.sort(apps, new AppComparator());

      List<Integer> uids = new ArrayList<>(APP_LIST.size() + apps.size());
      res.addAll(APP_LIST);
      for (ApplicationInfo app : apps) {
        // Uids below 10000 are skipped, and a uid shared by several packages is added once, the
        // first time it gets a name.
        if (!(app.uid < 10000 || uids.indexOf(app.uid) != -1)) {
          try {
            @SuppressWarnings("ConstantConditions")
            String name = Features.uid2name(app.uid);
            if (name != null) {
              uids.add(app.uid);
              res.add(new AppInfo(app.uid, name));
            }
          } catch (Throwable e) {
            ErrorLogger.log(e);
          }
        }
      }
    } catch (RuntimeException ignored) {
    }
    // A RuntimeException while listing ends the scan, and whatever was collected so far is
    // returned.
    return res;
  }
}
