/*
 * Provides view helpers that target API 21. resetOutlineBounds gives a view a bounds outline.
 * setElevation installs a StateListAnimator that animates the "elevation" property by view state.
 * loadStateListAnimator reads android:stateListAnimator from attributes or the default style and
 * installs the inflated animator. The duration comes from the integer resource
 * IntIds.defaultAnimDuration.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(21)
public final class ViewElevationHelper {
    /**
     * The array holds a single attribute, so the value is read at index 0.
     */
    private static final int[] STATE_LIST_ANIM_ATTRS = new int[]{android.R.attr.stateListAnimator};

    public static void resetOutlineBounds(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void setElevation(View view, float f) {
        final int defaultAnimDuration = view.getResources().getInteger(IntIds.defaultAnimDuration);

        StateListAnimator animator = new StateListAnimator();
        // StateListAnimator uses the first matching entry, so order matters. The negated ID means
        // attrIconTint must be absent. Enabled with attrPopupBackground and without attrIconTint
        // animates to 0 first.
        animator.addState(new int[]{android.R.attr.enabled, StateAttrIds.attrPopupBackground, -StateAttrIds.attrIconTint}, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration((long) defaultAnimDuration));
        // Any other enabled state animates to the given elevation. For example, an enabled view
        // without attrPopupBackground reaches f over defaultAnimDuration milliseconds.
        animator.addState(new int[]{android.R.attr.enabled}, ObjectAnimator.ofFloat(view, "elevation", new float[]{f}).setDuration((long) defaultAnimDuration));
        // The empty state set matches everything else, such as a disabled view, and drops to 0
        // instantly.
        animator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration(0));
        view.setStateListAnimator(animator);
    }

    public static void loadStateListAnimator(View view, AttributeSet attributeSet, int defStyleAttr) {
        Context context = view.getContext();
        // defStyleRes is 0, so only the attribute set and the theme's defStyleAttr supply the
        // value.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, STATE_LIST_ANIM_ATTRS, 0, defStyleAttr);
        try {
            // When the attribute is absent, the view keeps whatever animator it already has.
            if (obtainStyledAttributes.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, obtainStyledAttributes.getResourceId(0, 0)));
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if inflation throws.
            obtainStyledAttributes.recycle();
        }
    }
}
