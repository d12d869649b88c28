/*
 * Common scrolling interface so callers can use either ScrollerLegacy, which wraps Scroller, or
 * ScrollerWrapper, which wraps OverScroller, interchangeably.
 */
package unnamed;

public abstract class ScrollerBase {
   public abstract void forceFinish();

   public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

   public abstract boolean computeScrollOffset();

   public abstract int getCurrY();

   public abstract boolean isFinished();

   public abstract int getCurrX();
}
