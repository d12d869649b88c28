/*
 * Computes a view's bounds. computeBounds sets the rectangle to the view's width and height at the
 * origin, then passes the group, view and rectangle to a hook. The hook is chosen once at class
 * load: TransitionHookApi11 from SDK level 11 up, TransitionHookBase below that.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public final class ViewBounds {
  private static TransitionHook viewOverlay;
  
  static
  {
    if (Build.VERSION.SDK_INT >= 11)
      viewOverlay = new TransitionHookApi11();
    else
      viewOverlay = new TransitionHookBase();
  }
  
  public static void computeBounds(ViewGroup group, View view, Rect rect) {
    rect.set(0, 0, view.getWidth(), view.getHeight());
    viewOverlay.applyTransition(group, view, rect);
  }
}
