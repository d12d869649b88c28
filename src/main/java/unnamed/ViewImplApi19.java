/*
 * Maps live-region, important-for-accessibility, laid-out and attached-to-window calls straight to
 * the platform View methods.
 */
package unnamed;

import android.view.View;

class ViewImplApi19 extends ViewImplPreApi19 {

  @Override
  public final void setAccessibilityLiveRegionPolite(View view) {
    // Polite means changes to this view are announced without interrupting current speech.
    view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
  }

  @Override
  public final boolean isLaidOut(View view) {
    return view.isLaidOut();
  }

  @Override
  public final void setImportantForAccessibility(View view, int mode) {
    view.setImportantForAccessibility(mode);
  }

  @Override
  public final boolean isAttachedToWindow(View view) {
    return view.isAttachedToWindow();
  }
}
