package unnamed;

import android.graphics.Rect;
import android.support.v7.app.AppCompatDelegateImplV9;

/**
 * Lets the delegate adjust the top inset of a rectangle.
 */
public final class WindowInsetsAdjuster implements RectAdjuster {

  final AppCompatDelegateImplV9 owner;
  
  public WindowInsetsAdjuster(AppCompatDelegateImplV9 owner) {
    this.owner = owner;
  }

  @Override
  public final void adjustTop(Rect toAdjust) {
    toAdjust.top = this.owner._0O_3(toAdjust.top);
  }
}
