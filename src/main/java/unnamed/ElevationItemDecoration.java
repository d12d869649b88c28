/*
 * Works on a RecyclerView child during an item-touch gesture and restores it afterwards. While
 * active, drawChild records the child's getTranslationZ value in the view tag under
 * ViewTagKeys.scaleTagKey and passes one more than the highest sibling value to
 * ElevationUtils.setPivotXValue. clearView passes the recorded value back and empties the tag, so
 * the two calls must pair up around each gesture.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ElevationItemDecoration extends ItemTouchCallbackBase {
    @Override
    public final void drawChild(Canvas canvas, RecyclerView recyclerView, View child,
                                float x, float y, int state, boolean active) {
        if (active) {
            Object existingTag = child.getTag(ViewTagKeys.scaleTagKey);
            // The tag also marks that this gesture has already been handled, so later active draws
            // skip the sibling scan and the recorded value stays the one from before the gesture.
            if (existingTag == null) {
                Float originalElevation = ElevationUtils.getTranslationZ(child);
                int childCount = recyclerView.getChildCount();
                // Starts at zero, so if every sibling is at or below zero the child gets 1.0.
                // Siblings at 2.0 and 4.5 give 5.5.
                float maxElevation = 0.0F;

                float z;
                for (int i = 0; i < childCount; ++i) {
                    View sibling = recyclerView.getChildAt(i);
                    if (sibling != child) {
                        z = ElevationUtils.getTranslationZ(sibling);
                        if (z > maxElevation) {
                            maxElevation = z;
                        }
                    }
                }

                ElevationUtils.setPivotXValue(child, maxElevation + 1.0F);
                child.setTag(ViewTagKeys.scaleTagKey, originalElevation);
            }
        }

        super.drawChild(canvas, recyclerView, child, x, y, state, active);
    }

    @Override
    public final void clearView(View child) {
        Object stored = child.getTag(ViewTagKeys.scaleTagKey);
        if (stored != null && stored instanceof Float) {
            ElevationUtils.setPivotXValue(child, (Float) stored);
        }

        // Emptying the tag lets the next active draw record and recompute from scratch.
        child.setTag(ViewTagKeys.scaleTagKey, (Object) null);
        super.clearView(child);
    }
}
