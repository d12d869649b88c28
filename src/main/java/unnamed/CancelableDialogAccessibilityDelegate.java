/*
 * Offers a dismiss accessibility action for a CancelableDialog only while its cancelable flag is
 * set; performing it cancels the dialog, and other actions go to the base delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class CancelableDialogAccessibilityDelegate extends AccessibilityDelegateBridge {
  final CancelableDialog activity;

  CancelableDialogAccessibilityDelegate(CancelableDialog dialog) {
    activity = dialog;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host,
      NodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);

    if (activity.cancelable) {
      // 0x00100000 is the dismiss action.
      info.addAction(0x00100000);
      info.setDismissable(true);
    } else {
      info.setDismissable(false);
    }
  }

  @Override
  public final boolean onPerformAccessibilityAction(View host, int c,
      Bundle args) {
    // The flag is checked again here because it may have changed since the node info was built.
    if (c == 0x00100000 && activity.cancelable) {
      activity.cancel();
      return true;
    }
    return super.onPerformAccessibilityAction(host, c, args);
  }
}
