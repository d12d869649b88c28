/*
 * Adds view compatibility operations for scroll checks, fitsSystemWindows and accessibility
 * delegates, plus a per-view cache of AnimationTarget objects. hasAccessibilityDelegate reads
 * View's private delegate field by reflection and keeps the Field in a static shared by every
 * instance.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

class ViewImplApi14 extends ViewImplApi11 {
  static Field accessibilityDelegateField;
  static boolean delegateCheckFailed;

  @Override
  public final boolean canScrollVertically(View view, int direction) {
    return view.canScrollVertically(direction);
  }

  @Override
  public final AnimationTarget getViewState(View view) {
    // The map is created on first use and keyed weakly, so entries go once their views are no
    // longer referenced, and repeated calls for one view return the same AnimationTarget.
    if (this.viewStates == null) {
      this.viewStates = new WeakHashMap<>();
    }
    AnimationTarget target = this.viewStates.get(view);
    if (target == null) {
      target = new AnimationTarget(view);
      this.viewStates.put(view, target);
    }
    return target;
  }

  @Override
  public final void setAccessibilityDelegate(View view,
      AccessibilityDelegateBridge delegate) {
    // A null bridge clears the delegate; otherwise the bridge's delegateState is installed, so it
    // must be a View.AccessibilityDelegate.
    view.setAccessibilityDelegate(
        (View.AccessibilityDelegate) (delegate == null ? null : delegate.delegateState));
  }

  @Override
  public final void setFitsSystemWindows(View view, boolean fitSystemWindows) {
    view.setFitsSystemWindows(fitSystemWindows);
  }

  @Override
  public final boolean hasAccessibilityDelegate(View view) {
    // Reads the hidden field by reflection; after one failure it always answers false.
    if (delegateCheckFailed) {
      return false;
    }
    if (accessibilityDelegateField == null) {
      try {
        accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
        accessibilityDelegateField.setAccessible(true);
      } catch (Throwable t) {
        delegateCheckFailed = true;
        return false;
      }
    }
    try {
      Object delegate = accessibilityDelegateField.get(view);
      if (delegate == null) {
        return false;
      }
    } catch (Throwable t) {
      delegateCheckFailed = true;
      return false;
    }
    return true;
  }

  @Override
  public final boolean canScrollHorizontally(View view, int direction) {
    return view.canScrollHorizontally(direction);
  }
}
