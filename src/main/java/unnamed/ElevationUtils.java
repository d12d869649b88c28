/*
 * Routes view-compatibility calls to one ViewCompatImpl chosen by platform level. The static
 * initializer runs once at class load, tests levels from newest to oldest and stores the first
 * match in implementation. Every public static method then passes its arguments straight to that
 * object and returns its result unchanged. Behaviour differs between devices only through which
 * subclass was picked, and no method here adds checks of its own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ElevationUtils {

    /**
     * Shared by all callers; assigned in the static initializer, so it is set before any method
     * below runs.
     */
    static ViewCompatImpl implementation;

    // Picks the implementation matching the running platform version
    static {
        // Example: with SDK_INT 22 and the Nougat check reporting false, the M test (23) fails and
        // the LOLLIPOP test (21) succeeds, so ViewCompatApi23Impl is used.
        int version = Build.VERSION.SDK_INT;
        // Checked first, and through SdkUtils rather than SDK_INT, so whenever it reports true the
        // numeric tests below are skipped; PointerIconApi24 then supplies the setPointerIcon
        // override.
        if (SdkUtils.isAtLeastNougat()) {
            implementation = new PointerIconApi24();
        } else if (version >= Build.VERSION_CODES.M) {
            implementation = new ViewDragCallback();
        } else if (version >= Build.VERSION_CODES.LOLLIPOP) {
            implementation = new ViewCompatApi23Impl();
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            implementation = new ViewCompatApi21Impl();
        } else if (version >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            implementation = new ViewCompatApi18Impl();
        } else if (version >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            implementation = new ViewCompatJbMr1Impl();
        } else if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            implementation = new ViewCompatJbImpl();
        } else if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            implementation = new ClickListenerCheck();
        } else if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            implementation = new ViewPredicate();
        } else if (version >= Build.VERSION_CODES.HONEYCOMB) {
            implementation = new ViewCompatApi17Impl();
        } else {
            // Any level below HONEYCOMB falls through to here, so every level gets an
            // implementation.
            implementation = new ViewCompatBase();
        }
    }public static InsetsWrapper dispatchApplyWindowInsets(View v, InsetsWrapper insets) {
        return implementation.dispatchApplyWindowInsets(v, insets);
    }

    /**
     * The Z value goes to the implementation; getTranslationZ and getElevationValue read through
     * the same object, so what they return depends on that subclass.
     */
    public static void setZ(View v, float z) {
        implementation.setZ(v, z);
    }

    public static void setBoundsRect(View v, int left, int top, int right, int bottom) {
        implementation.setBoundsRect(v, left, top, right, bottom);
    }

    public static void setSaveFromParentEnabled(View v, boolean enabled) {
        implementation.setSaveFromParentEnabled(v, enabled);
    }public static boolean isLaidOutCompat(View v) {
        return implementation.isLaidOutCompat(v);
    }

    /**
     * action is passed as a raw int; its meaning is left to the implementation.
     */
    public static boolean hasAccessibilityAction(View v, int action) {
        return implementation.hasAccessibilityAction(v, action);
    }public static int getImportantForAccessibility(View v) {
        return implementation.getImportantForAccessibility(v);
    }

    public static boolean isOpaqueView(View v) {
        return implementation.isOpaqueView(v);
    }

    public static float getTranslationZ(View v) {
        return implementation.getTranslationZ(v);
    }

    public static void jumpDrawablesToCurrentState(View v) {
        implementation.jumpDrawablesToCurrentState(v);
    }

    public static int getLayoutDirectionRaw(View v) {
        return implementation.getLayoutDirectionRaw(v);
    }

    /**
     * Pairs with getPivotXValue; setPivotYValue handles the other axis.
     */
    public static void setPivotXValue(View v, float pivotX) {
        implementation.setPivotXValue(v, pivotX);
    }

    /**
     * Read counterpart of setBackgroundTintMode; setBackgroundTintList and getBackgroundTintList
     * form the matching pair for the colour list.
     */
    public static PorterDuff.Mode getBackgroundTintMode(View v) {
        return implementation.getBackgroundTintMode(v);
    }

    public static String getTransitionName(View v) {
        return implementation.getTransitionName(v);
    }

    public static void requestApplyInsetsFlag(View v) {
        implementation.requestApplyInsetsFlag(v);
    }

    public static int getMeasuredStateFlag(View v) {
        return implementation.getMeasuredStateFlag(v);
    }

    /**
     * Read counterpart of setAlphaValue further down.
     */
    public static float getAlphaValue(View v) {
        return implementation.getAlphaValue(v);
    }

    public static boolean hasNestedScrollingFlag(View v) {
        return implementation.hasNestedScrollingFlag(v);
    }

    public static void invalidateOutlineFlag(View v) {
        implementation.invalidateOutlineFlag(v);
    }

    public static int getOverScrollModeValue(View v) {
        return implementation.getOverScrollModeValue(v);
    }

    public static void setCameraDistanceValue(View v, float distance) {
        implementation.setCameraDistanceValue(v, distance);
    }

    public static boolean isPaddingRelativeFlag(View v) {
        return implementation.isPaddingRelativeFlag(v);
    }

    public static float getScaleXValue(View v) {
        return implementation.getScaleXValue(v);
    }

    /**
     * Takes no Runnable, unlike postOnAnimationCompat.
     */
    public static void postInvalidateOnAnimationFlag(View v) {
        implementation.postInvalidateOnAnimationFlag(v);
    }public static int getLabelForFlag(View v) {
        return implementation.getLabelForFlag(v);
    }

    /**
     * setRotationYValue handles the other axis; getRotationXValue reads this one back.
     */
    public static void setRotationXValue(View v, float rotationX) {
        implementation.setRotationXValue(v, rotationX);
    }

    /**
     * layerType is a raw int; setLayerPaint below takes the same value together with a Paint.
     */
    public static void setLayerTypeValue(View v, int layerType) {
        implementation.setLayerTypeValue(v, layerType);
    }

    public static boolean isFocusedFlag(View v) {
        return implementation.isFocusedFlag(v);
    }

    public static int getWindowSystemUiFlag(View v) {
        return implementation.getWindowSystemUiFlag(v);
    }

    public static boolean isAttachedFlag(View v) {
        return implementation.isAttachedFlag(v);
    }

    public static ViewParent getParentView(View v) {
        return implementation.getParentView(v);
    }

    public static void setRotationYValue(View v, float rotationY) {
        implementation.setRotationYValue(v, rotationY);
    }

    public static boolean isDirtyFlag(View v) {
        return implementation.isDirtyFlag(v);
    }

    public static ColorStateList getBackgroundTintList(View v) {
        return implementation.getBackgroundTintList(v);
    }

    public static boolean isHardwareAccelerated(View v) {
        return implementation.isHardwareAccelerated(v);
    }

    /**
     * Needs no View: the result comes only from the two ints and the selected implementation.
     * resolveSizeFlagsAll takes the child measured state as a third input.
     */
    public static int resolveSizeFlags(int size, int measureSpec) {
        return implementation.resolveSizeFlags(size, measureSpec);
    }

    public static int resolveSizeFlagsAll(int size, int measureSpec, int childMeasuredState) {
        return implementation.resolveSizeFlagsAll(size, measureSpec, childMeasuredState);
    }

    public static InsetsWrapper applyWindowInsets(View v, InsetsWrapper insets) {
        return implementation.applyWindowInsets(v, insets);
    }

    public static void setAlphaValue(View v, float alpha) {
        implementation.setAlphaValue(v, alpha);
    }

    /**
     * The delegate object is handed over as given; this class keeps no reference to it.
     */
    public static void setAccessibilityDelegate(View v, AccessibilityDelegateCompat accessibilityDelegate) {
        implementation.setAccessibilityDelegate(v, accessibilityDelegate);
    }

    public static void setNestedScrollListener(View view, WindowInsetsHandler listener) {
        implementation.setNestedScrollListener(view, listener);
    }

    /**
     * Forwards to setPointerIcon, which PointerIconApi24 overrides to unwrap the
     * ScrollChangeListener's icon; other implementations receive the same call.
     */
    public static void setPointerIconValue(View view, ScrollChangeListener pointerIcon) {
        implementation.setPointerIcon(view, pointerIcon);
    }

    public static void setBackgroundTintList(View v, ColorStateList tintList) {
        implementation.setBackgroundTintList(v, tintList);
    }

    /**
     * Takes only a Paint, unlike setLayerPaint below, which also takes a layer type.
     */
    public static void setLayerPaintOnly(View v, Paint paint) {
        implementation.setLayerPaintOnly(v,paint);
    }

    public static void setBackgroundTintMode(View v, PorterDuff.Mode tintMode) {
        implementation.setBackgroundTintMode(v, tintMode);
    }

    public static void setBackgroundCompat(View v, Drawable background) {
        implementation.setBackgroundCompat(v, background);
    }

    public static void setLayerPaint(View v, int layerType, Paint paint) {
        implementation.setLayerPaint(v, layerType, paint);
    }

    public static void setPaddingRelativeBounds(View v, int start, int top, int end, int bottom) {
        implementation.setPaddingRelativeBounds(v, start, top, end, bottom);
    }

    /**
     * postOnAnimationDelayedCompat is the same call with a delay in milliseconds.
     */
    public static void postOnAnimationCompat(View view, Runnable action) {
        implementation.postOnAnimationCompat(view, action);
    }

    public static void postOnAnimationDelayedCompat(View view, Runnable action, long delayMillis) {
        implementation.postOnAnimationDelayedCompat(view, action, delayMillis);
    }

    public static void setHasTransientStateFlag(View view, boolean hasTransientState) {
        implementation.setHasTransientStateFlag(view, hasTransientState);
    }public static boolean canScrollVerticallyBy(View view, int direction) {
        return implementation.canScrollVerticallyBy(view, direction);
    }

    /**
     * The only method here that takes a ViewGroup.
     */
    public static void setChildrenDrawingOrderFlag(ViewGroup viewGroup) {
        implementation.setChildrenDrawingOrderFlag(viewGroup);
    }

    public static boolean hasOverlappingRenderingFlag(View v) {
        return implementation.hasOverlappingRenderingFlag(v);
    }

    public static float getPivotXValue(View v) {
        return implementation.getPivotXValue(v);
    }

    public static void setPivotYValue(View v, float pivotY) {
        implementation.setPivotYValue(v, pivotY);
    }

    public static void setMinimumHeightValue(View v, int minHeight) {
        implementation.setMinimumHeightValue(v, minHeight);
    }

    /**
     * Returns whatever Matrix the implementation gives; this class neither copies nor caches it.
     */
    public static Matrix getMatrixCompat(View v) {
        return implementation.getMatrixCompat(v);
    }

    public static void updateDrawingCache(View view) {
        implementation.updateDrawingCache(view);
    }

    public static int getScrollIndicatorsFlag(View v) {
        return implementation.getScrollIndicatorsFlag(v);
    }

    public static void clearAnimationFlag(View v) {
        implementation.clearAnimationFlag(v);
    }

    public static void setTranslationYValue(View v, float translationY) {
        implementation.setTranslationYValue(v, translationY);
    }

    public static void setOverScrollModeValue(View v, int overScrollMode) {
        implementation.setOverScrollModeValue(v, overScrollMode);
    }

    public static int getWindowVisibilityValue(View v) {
        return implementation.getWindowVisibilityValue(v);
    }

    public static float getRotationXValue(View v) {
        return implementation.getRotationXValue(v);
    }

    public static Display getDisplayCompat(View v) {
        return implementation.getDisplayCompat(v);
    }

    public static float getElevationValue(View v) {
        return implementation.getElevationValue(v);
    }

    public static int getMeasuredWidthValue(View v) {
        return implementation.getMeasuredWidthValue(v);
    }

    public static void setScaleXValue(View v, float scaleX) {
        implementation.setScaleXValue(v, scaleX);
    }

    public static void setNextFocusValue(View v, int nextFocused) {
        implementation.setNextFocusValue(v, nextFocused);
    }

    public static float getTranslationXValue(View v) {
        return implementation.getTranslationXValue(v);
    }

    public static int getMinimumWidthFlag(View v) {
        return implementation.getMinimumWidthFlag(v);
    }

    /**
     * Each call goes through the implementation again; nothing is cached here.
     */
    public static AnimationTarget getViewPropertyAnimatorCompat(View v) {
        return implementation.getViewPropertyAnimatorCompat(v);
    }
}
