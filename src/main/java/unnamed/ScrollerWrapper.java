/*
 * ScrollerBase implementation over an OverScroller, which is protected so that ScrollerApi14 can
 * reach it. Callers start a fling, then each frame poll computeScrollOffset and read the current X
 * and Y.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class ScrollerWrapper extends ScrollerBase {
   protected final OverScroller scroller;
   private boolean animating = false;

   public ScrollerWrapper(Context context) {
      this.scroller = new OverScroller(context);
   }

   @Override
   public final void forceFinish() {
      this.scroller.forceFinished(true);
   }

   @Override
   public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
      // The two trailing zeros are the horizontal and vertical overscroll distances, so a fling
      // stops at the bounds without springing past them.
      this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
   }

   @Override
   public boolean computeScrollOffset() {
      if (this.animating) {
         this.scroller.computeScrollOffset();
         this.animating = false;
      }

      // True while the scroll is still moving; each call advances the current position.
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
