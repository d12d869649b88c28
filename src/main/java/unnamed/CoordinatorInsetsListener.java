/*
 * Applies new window insets to a CoordinatorLayout. It stores them, decides whether a status bar
 * background is drawn, and lets each child that fits system windows and has a behavior process the
 * insets in child order. It then requests layout. Insets equal to the last ones are ignored, and
 * the possibly updated insets are returned.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public final class CoordinatorInsetsListener implements WindowInsetsHandler {
    final CoordinatorLayout layout;

    public CoordinatorInsetsListener(CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override // unnamed.WindowInsetsHandler
    public final InsetsWrapper applyInsets(View view, InsetsWrapper insetsWrapper) {
        CoordinatorLayout coordinatorLayout = this.layout;
        // Equal insets skip all work, which avoids repeated layout passes.
        if (!ObjectUtils.equal(coordinatorLayout.mLastInsets, insetsWrapper)) {
            coordinatorLayout.mLastInsets = insetsWrapper;
            boolean z = false;
            if (insetsWrapper != null && insetsWrapper.getSystemWindowInsetTop() > 0) {
                z = true;
            }
            coordinatorLayout.mDrawStatusBarBackground = z;
            // Drawing is turned off only when there is neither a status bar strip nor a
            // background; a top inset of 24, for example, keeps drawing on.
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            if (!insetsWrapper.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (ViewSupport.getFitsSystemWindows(childAt) && ((CoordinatorParams) childAt.getLayoutParams()).behavior != null) {
                        // Each qualifying child's behavior receives whatever insets earlier
                        // children left, and the loop stops as soon as they are consumed.
                        insetsWrapper = CoordinatorLayout.Behavior.o(insetsWrapper);
                        if (insetsWrapper.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insetsWrapper;
    }
}
