/*
 * Each frame passes OO scaled by one minus the interpolated time to o, so the value falls from OO
 * to zero (30 at t 0.25 with OO 40), and hands the time itself to _0_3.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeCollapseAnimation extends Animation {
   final SwipeRefreshLayout refreshLayout;

   public SwipeCollapseAnimation(SwipeRefreshLayout refreshLayout) {
      this.refreshLayout = refreshLayout;
   }

   @Override
   public final void applyTransformation(float interpolatedTime, Transformation transformation) {
      this.refreshLayout.o(this.refreshLayout.OO + -this.refreshLayout.OO * interpolatedTime);
      this.refreshLayout._0_3(interpolatedTime);
   }
}
