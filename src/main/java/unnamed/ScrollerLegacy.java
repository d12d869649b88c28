/*
 * ScrollerBase implementation that forwards every call to a plain android.widget.Scroller.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public final class ScrollerLegacy extends ScrollerBase {
   private final Scroller scroller;

   public ScrollerLegacy(Context context) {
      this.scroller = new Scroller(context);
   }

   @Override
   public final void forceFinish() {
      // Stops the animation where it is; the current X and Y keep their last computed values.
      this.scroller.forceFinished(true);
   }

   @Override
   public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
      // The fling's end position is clamped to the given minimum and maximum bounds, with no
      // overscroll.
      this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
   }

   @Override
   public final boolean computeScrollOffset() {
      // Returns true while the animation is still running and updates the current position, which
      // callers then read through getCurrX and getCurrY.
      return this.scroller.computeScrollOffset();
   }

   @Override
   public final int getCurrY() {
      return this.scroller.getCurrY();
   }

   @Override
   public final boolean isFinished() {
      return this.scroller.isFinished();
   }

   @Override
   public final int getCurrX() {
      return this.scroller.getCurrX();
   }
}
