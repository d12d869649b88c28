/*
 * Drives a floating button's elevation, tint and show/hide animations. The constructor registers
 * one elevation animator per state set in StateTracker; onStateChanged picks the first set
 * matching the view's drawable state and swaps the running animator. applyTint builds the layered
 * background and wraps it in a ShadowDrawable handed to the shadow host, which updateShadowSize
 * and getPadding then rely on, so applyTint must run before getPadding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.util.StateSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class PanelView extends PanelViewBase {
    private final StateTracker stateTracker;
    ShadowDrawable shadowDrawable;

    public PanelView(VisibilityAwareImageButton view,     ShadowHost shadowViewDelegate, PanelHost panel) {
        super(view, shadowViewDelegate, panel);
        stateTracker = new StateTracker();
        // Order matters: onStateChanged takes the first matching entry, so pressed wins over
        // focused, focused over enabled, and the emptyStates entry is checked last.
        stateTracker.addState(pressedStates, createAnimator(new RaisedElevationListener(this)));
        stateTracker.addState(focusedStates, createAnimator(new RaisedElevationListener(this)));
        stateTracker.addState(enabledStates, createAnimator(new EnabledElevationListener(this)));
        stateTracker.addState(emptyStates, createAnimator(new DisabledElevationListener(this)));
    }

    /**
     * Each animator runs 0 to 1 over 100 ms; the same listener is registered as update and end
     * listener, so it must implement both interfaces or the casts throw.
     */
    private ShadowAnimator createAnimator(AnimatedValueListener listener) {
        ShadowAnimator animator = ResourceIds3.createAnimator();
        animator.setInterpolator(animInterpolator);
        animator.setDuration(100L);
        animator.addUpdateListener((AnimatorUpdateListener) listener);
        animator.addListener((AnimatorEndListener) listener);
        animator.setFloatValues(0.0f, 1.0f);
        return animator;
    }

    @Override
    void showAnimated(MarkerInterface listener, boolean fromUser) {
        if (isOrWillBeShown()) return;
        animState = 2;
        // Visibility 0, View.VISIBLE, is set before the animation starts so the button can be seen
        // while it plays.
        button.internalSetVisibility(0, fromUser);
        Animation animation = AnimationUtils.loadAnimation(button.getContext(), ThemeAttrIds.attrThemeTint);
        animation.setDuration(200L);
        animation.setInterpolator(AnimationInterpolators.showInterpolator);
        animation.setAnimationListener(new EndAnimationListener(this, listener));
        button.startAnimation(animation);
    }

    @Override
    void cancelAnimation() {
        // end rather than cancel, so the animator jumps to its final value before being dropped.
        StateTracker stateTracker = this.stateTracker;
        if (stateTracker.runningAnimator != null) {
            stateTracker.runningAnimator.impl.end();
            stateTracker.runningAnimator = null;
        }
    }

    @Override
    void updateShadowSize(float shadowPadding, float padding) {
        if (shadowDrawable != null) {
            // The maximum shadow size adds pressedTranslationZ to the resting size; e.g. 4 and 6
            // give 4 and 10. Nothing happens until applyTint has created shadowDrawable.
            shadowDrawable.setShadowSize(shadowPadding, pressedTranslationZ + shadowPadding);
            updatePadding();
        }
    }

    @Override
    final void setBackgroundTint(ColorStateList tint) {
        if (shapeDrawable != null) DrawableTintHelper.setTintList(shapeDrawable, tint);
        if (borderDrawable != null) borderDrawable.setBorderTint(tint);
    }

    @Override
    void applyTint(     ColorStateList tint, PorterDuff.Mode tintMode, int rippleColor,
                  int borderWidth) {
        shapeDrawable = DrawableTintHelper.wrap(createShapeDrawable());
        DrawableTintHelper.setTintList(shapeDrawable, tint);
        if (tintMode != null) DrawableTintHelper.setTintMode(shapeDrawable, tintMode);

        rippleDrawable = DrawableTintHelper.wrap(createShapeDrawable());
        // Ripple tint is rippleColor when focused or pressed; the empty state array matches every
        // other state and gives transparent 0.
        DrawableTintHelper.setTintList(rippleDrawable, new ColorStateList(new int[][] { focusedStates, pressedStates, new int[0] },
                new int[] { rippleColor, rippleColor, 0 }));
        Drawable[] layers;
        // Layers draw bottom to top: optional border, shape, ripple; a zero or negative width
        // drops the border and clears borderDrawable so setBackgroundTint skips it.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, tint);
            layers = new Drawable[]{borderDrawable, shapeDrawable, rippleDrawable};
        } else {
            borderDrawable = null;
            layers = new Drawable[]{shapeDrawable, rippleDrawable};
        }
        contentBackground = new LayerDrawable(layers);

        shadowDrawable = new ShadowDrawable(button.getContext(),
                contentBackground, shadowHost.getRadius(), elevation,
                elevation + pressedTranslationZ);
        shadowDrawable.addPaddingForCorners = false;
        shadowDrawable.invalidateSelf();
        shadowHost.setBackgroundDrawable(shadowDrawable);
    }

    @Override
    final void setTintMode(PorterDuff.Mode tintMode) {
        if (shapeDrawable != null) DrawableTintHelper.setTintMode(shapeDrawable, tintMode);
    }

    @Override
    void getPadding(Rect rect) {
        shadowDrawable.getPadding(rect);
    }

    @Override
    void hideAnimated(MarkerInterface listener, boolean fromUser) {
        if (isOrWillBeHidden()) return;
        // Visibility is left alone here; fromUser goes to the end listener together with the
        // caller's listener.
        animState = 1;
        Animation animation = AnimationUtils.loadAnimation(button.getContext(), ThemeAttrIds.hideAnimation);
        animation.setInterpolator(AnimationInterpolators.hideInterpolator);
        animation.setDuration(200L);
        animation.setAnimationListener(new AnimationEndListener(this, fromUser, listener));
        button.startAnimation(animation);
    }

    @Override
    void onStateChanged(int[] states) {
        StateTracker stateTracker = this.stateTracker;
        StateTuple tuple = null;
        for (int i = 0, count = stateTracker.tuples.size(); i < count; i++) {
            tuple = stateTracker.tuples.get(i);
            if (StateSet.stateSetMatches(tuple.specs, states)) break;
            else tuple = null;
        }

        // When the same entry matches again nothing restarts; otherwise the old animator is
        // cancelled, not ended, and the new entry's animator starts over its 0-to-1 range.
        if (tuple != stateTracker.lastMatch) {
            if (stateTracker.lastMatch != null && stateTracker.runningAnimator != null) {
                stateTracker.runningAnimator.impl.cancel();
                stateTracker.runningAnimator = null;
            }
            stateTracker.lastMatch = tuple;
            if (tuple != null) {
                stateTracker.runningAnimator = tuple.animator;
                stateTracker.runningAnimator.impl.start();
            }
        }
    }
}
