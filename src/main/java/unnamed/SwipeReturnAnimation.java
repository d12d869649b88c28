/*
 * Each frame moves linearly from _0O_2 toward an end target and passes o the change relative to
 * o0.getTop(), while _00_2.o receives one minus the time.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeReturnAnimation extends Animation {
   final SwipeRefreshLayout refreshLayout;

   public SwipeReturnAnimation(SwipeRefreshLayout refreshLayout) {
      this.refreshLayout = refreshLayout;
   }

   @Override
   public final void applyTransformation(float interpolatedTime, Transformation transformation) {
      int endTarget;
      // Without oOo the target is Oo minus the magnitude of _0o_2.
      if (!this.refreshLayout.oOo) {
         endTarget = this.refreshLayout.Oo - Math.abs(this.refreshLayout._0o_2);
      } else {
         endTarget = this.refreshLayout.Oo;
      }

      // With a start of 100, an end of 20 and t 0.5 this gives 60; the cast truncates toward zero.
      int targetTop = (int)((endTarget - this.refreshLayout._0O_2) * interpolatedTime) + this.refreshLayout._0O_2;
      int offset = targetTop - this.refreshLayout.o0.getTop();
      this.refreshLayout.o(offset, false);
      this.refreshLayout._00_2.o(1.0F - interpolatedTime);
   }
}
