/*
 * When run, calls clear on PreferenceGroup.o(group) while holding this task's own lock, not the
 * group's.
 */
package unnamed;

import android.support.v7.preference.PreferenceGroup;

public final class PreferenceClearTask implements Runnable {
  final PreferenceGroup group;

  public PreferenceClearTask(PreferenceGroup group) {
    this.group = group;
  }

  @Override
  public final void run() {
    synchronized (this) {
      PreferenceGroup.o(group).clear();
    }
  }
}
