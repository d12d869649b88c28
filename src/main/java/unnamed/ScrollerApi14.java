/*
 * OverScroller-based scroller whose computeScrollOffset calls the OverScroller directly, skipping
 * the parent's extra step.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public final class ScrollerApi14 extends ScrollerWrapper {
   public ScrollerApi14(Context context) {
      super(context);
   }

   @Override
   public final boolean computeScrollOffset() {
      return this.scroller.computeScrollOffset();
   }
}
