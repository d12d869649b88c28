/*
 * Acts on two view-listener callbacks for the AppCompat delegate that owns it; both work only on
 * the owner's o0O view and its _0OO animator.
 */
package unnamed;

import android.support.v7.app.AppCompatDelegateImplV9;
import android.view.View;

public final class ActionModeAnimListener extends ViewListenerAdapter {
  
  final AppCompatDelegateImplV9 owner;
  
  ActionModeAnimListener(AppCompatDelegateImplV9 owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onViewPressed(View view) {
    ElevationUtils.setTranslationYValue(this.owner.o0O, 1.0f);
    // The listener is detached before _0OO is set to null, so the owner holds no finished animator
    // and a later one can be stored in the field.
    this.owner._0OO.setListener((ViewCallback)null);
    this.owner._0OO = null;
  }
  
  @Override
  public final void onViewLongPressed(View view) {
    this.owner.o0O.setVisibility(0);
    // Makes o0O visible (0 is View.VISIBLE) and sends a window-state-changed accessibility event
    // (32). Insets are requested only when its parent is a View.
    this.owner.o0O.sendAccessibilityEvent(32);
    if (this.owner.o0O.getParent() instanceof View) {
      ElevationUtils.requestApplyInsets((View) this.owner.o0O.getParent());
    }
  }
}
