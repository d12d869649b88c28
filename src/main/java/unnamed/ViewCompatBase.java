/*
 * Baseline ViewCompatImpl where most property setters do nothing and getters return fixed
 * defaults: zero, one for alpha, null or false. A few methods forward to View itself or to
 * ViewCompatHelper. Others act only when the view implements TintableView2, NestedScrollable or
 * ScrollingView. Animation posting is emulated with postDelayed plus getPostDelay(), and the
 * offset methods move a view and then repaint the area it left and entered.
 * enableChildrenDrawingOrder calls ViewGroup's setChildrenDrawingOrderEnabled by reflection, with
 * the Method cached statically.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

class ViewCompatBase implements ViewCompatImpl {
    WeakHashMap<View, AnimationTarget> viewStates = null;
    /**
     * Shared by all instances; the lookup runs on the first enableChildrenDrawingOrder call and is
     * reused afterwards.
     */
    private static Method setChildrenDrawingOrderMethod;

    /**
     * Stands in for a frame callback; both posting methods add it, so overriding it in a subclass
     * changes both.
     */
    long getPostDelay() {
        return 10L;
    }

    @Override
    public int getImportantForAccessibility(final View view) {
        return 0;
    }

    @Override
    public void setAccessibilityDelegate(final View view, final AccessibilityDelegateCompat accessibilityDelegateCompat) {
    }

    @Override
    public void requestApplyInsets(final View view) {
    }

    @Override
    public int getMinimumWidth(View view) {
        // Delegates to ViewCompatHelper instead of reading a View getter here.
        return ViewCompatHelper.getMinWidth(view);
    }

    @Override
    public int getMinimumHeight(View view) {
        return ViewCompatHelper.getMinHeight(view);
    }

    @Override
    public void setScrollListener(View view, final ScrollChangeListener listener) {
    }

    @Override
    public void setLayerPaint(View view, int layerType, Paint paint) {
    }

    @Override
    public int getLayerType(View view) {
        // Reports no layer, matching setLayerPaint doing nothing.
        return View.LAYER_TYPE_NONE;
    }

    @Override
    public InsetsWrapper dispatchApplyWindowInsets(View view, InsetsWrapper insets) {
        // Insets pass through untouched, as no view consumes them in this base.
        return insets;
    }

    @Override
    public InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets) {
        return insets;
    }

    @Override
    public void setOnApplyWindowInsetsListener(View view, WindowInsetsHandler listener) {
    }

    @Override
    public boolean isTransitionGroup(View view) {
        return false;
    }

    public float getTranslationX(View view) {
        return 0.0f;
    }

    @Override
    public void setElevation(View view, float elevation) {
    }

    @Override
    public void setTranslationZ(View view, float translationZ) {
    }

    @Override
    public void setRotation(View view, float rotation) {
    }

    @Override
    public void setScaleY(View view, float scaleY) {
    }

    @Override
    public float getTranslationY(View view) {
        return 0.0f;
    }

    @Override
    public void setPivotX(View view, float pivotX) {
    }

    @Override
    public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        // childMeasuredState is ignored, so the result carries only the size and no measured-state
        // bits.
        return View.resolveSize(size, measureSpec);
    }

    @Override
    public float getRotation(View view) {
        return 0.0f;
    }

    @Override
    public float getAlpha(View view) {
        // Default is fully opaque, since setAlpha stores nothing.
        return 1.0f;
    }

    @Override
    public void setAlpha(View view, float alpha) {
    }

    @Override
    public float getTranslationZ(View view) {
        // Sums the X and Y translation getters, which gives 0 here unless a subclass overrides
        // those getters.
        return getTranslationX(view) + getTranslationY(view);
    }

    @Override
    public float getPivotX(View view) {
        return 0.0f;
    }

    @Override
    public void setScaleX(View view, float scaleX) {
    }

    @Override
    public void setTranslationY(View view, float translationY) {
    }

    @Override
    public void setPivotY(View view, float pivotY) {
    }

    @Override
    public int getAccessibilityLiveRegion(View view) {
        return 0;
    }

    @Override
    public Display getDisplay(View view) {
        // A display is returned only while the view is attached to a window, and then it is the
        // window manager's default display; a detached view yields null.
        if (ViewCompatHelper.hasWindowToken(view)) {
            return ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        } else {
            return null;
        }
    }

    @Override
    public boolean isScrollContainer(View view) {
        // Every view is reported as a scroll container, whatever the view says.
        return true;
    }

    @Override
    public String getTransitionName(View view) {
        return null;
    }

    @Override
    public float getPivotY(View view) {
        return 0.0f;
    }

    @Override
    public int getOverScrollMode(View view) {
        return 0;
    }

    @Override
    public float getY(View view) {
        // Uses the top edge alone, consistent with translation always reading 0 in this base.
        return view.getTop();
    }

    @Override
    public PorterDuff.Mode getBackgroundTintMode(View view) {
        // Tint state exists only for TintableView2 views; any other view reads null and its set
        // calls do nothing.
        return view instanceof TintableView2 ? ((TintableView2) view).getBackgroundTintMode() : null;
    }

    @Override
    public void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        if (view instanceof TintableView2) {
            ((TintableView2) view).setBackgroundTintMode(mode);
        }
    }

    @Override
    public void setBackgroundTintList(View view, ColorStateList tint) {
        if (view instanceof TintableView2) {
            ((TintableView2) view).setBackgroundTintList(tint);
        }
    }

    @Override
    public ColorStateList getBackgroundTintList(View view) {
        return view instanceof TintableView2 ? ((TintableView2) view).getBackgroundTintList() : null;
    }

    @Override
    public void postInvalidateOnAnimation(View view) {
    }

    @Override
    public void setBackgroundDrawable(View view, Drawable background) {
        view.setBackgroundDrawable(background);
    }

    @Override
    public void postOnAnimation(View view, Runnable action) {
        // Posted at a fixed delay instead of the next animation frame.
        view.postDelayed(action, getPostDelay());
    }

    @Override
    public void setHasTransientState(View view, boolean hasTransientState) {
    }

    @Override
    public void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
        // Example: delayMillis 100 is posted after 10 + 100 = 110 ms.
        view.postDelayed(action, getPostDelay() + delayMillis);
    }

    @Override
    public int getMeasuredWidth(View view) {
        return view.getMeasuredWidth();
    }

    @Override
    public boolean hasOverlappingRendering(View view) {
        return false;
    }

    @Override
    public Matrix getMatrix(View view) {
        return null;
    }

    @Override
    public void invalidateView(View view) {
        view.invalidate();
    }

    @Override
    public boolean isOpaque(View view) {
        return false;
    }

    @Override
    public int combineFlags(int first, int second) {
        // Flags merge by bitwise OR, e.g. 1 and 4 give 5.
        return first | second;
    }

    @Override
    public void setOverScrollMode(View view, int overScrollMode) {
    }

    @Override
    public void jumpDrawablesToCurrentState(View view) {
    }

    @Override
    public void clearAnimation(View view) {
    }

    @Override
    public boolean isPaddingRelative(View view) {
        return false;
    }

    @Override
    public boolean isNestedScrollingEnabled2(View view) {
        // False for any view that does not implement NestedScrollable.
        return view instanceof NestedScrollable && ((NestedScrollable) view).isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollAxes(View view, int axes) {
    }

    @Override
    public void stopNestedScrolling(View view) {
        if (view instanceof NestedScrollable) {
            ((NestedScrollable) view).stopNestedScroll();
        }
    }

    @Override
    public void setClipToOutline(View view, boolean clipToOutline) {
    }

    @Override
    public int getPaddingStart(View view) {
        // Start and end map straight to left and right, ignoring layout direction.
        return view.getPaddingLeft();
    }

    @Override
    public int getPaddingEnd(View view) {
        return view.getPaddingRight();
    }

    @Override
    public boolean hasOnClickListeners(View view) {
        return false;
    }

    @Override
    public boolean hasWindow(View view) {
        return ViewCompatHelper.hasWindowToken(view);
    }

    @Override
    public boolean hasNonZeroSize(View view) {
        // Both dimensions must be positive; a width of 0 gives false.
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Override
    public void setPaint(View view, Paint paint) {
    }

    @Override
    public int getScrollBarStyle(View view) {
        return View.SCROLLBARS_INSIDE_OVERLAY;
    }

    @Override
    public ViewParent getParentView(View view) {
        return view.getParent();
    }

    @Override
    public AnimationTarget getViewState(View view) {
        // A new AnimationTarget is made on every call, so callers never share one instance between
        // calls.
        return new AnimationTarget(view);
    }

    @Override
    public boolean canScrollVertically(View view, int direction) {
        // Only ScrollingView implementers can report scrollability; any other view gives false.
        if (view instanceof ScrollingView) {
            ScrollingView scrollingView = (ScrollingView) view;
            final int offset = scrollingView.computeVerticalScrollOffset();
            // Example: range 1000 minus extent 400 gives 600. A positive direction is true while
            // offset < 599, a negative one while offset > 0, and a range of 0 means the content
            // fits, so false.
            final int range = scrollingView.computeVerticalScrollRange() - scrollingView.computeVerticalScrollExtent();
            if (range != 0 && (direction < 0 ? offset > 0 : offset < range - 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPaddingValues(View view, int left, int top, int right, int bottom) {
        final View refView = view;
        refView.setPadding(left, top, right, bottom);
    }

    @Override
    public boolean canScrollHorizontally(View view, int direction) {
        if (view instanceof ScrollingView) {
            ScrollingView scrollingView = (ScrollingView) view;
            final int offset = scrollingView.computeHorizontalScrollOffset();
            final int range = scrollingView.computeHorizontalScrollRange() - scrollingView.computeHorizontalScrollExtent();
            if (range != 0 && (direction < 0 ? offset > 0 : offset < range - 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void offsetTopAndBottom(View view, int offset) {
        // The old top is captured before moving so the repainted region covers where the view was.
        int topBefore = view.getTop();
        view.offsetTopAndBottom(offset);
        if (offset != 0) {
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                // Example: top 100, height 50, offset 20 repaints y 80 to 170, covering both the
                // old span 100–150 and the new span 120–170.
                int extra = Math.abs(offset);
                ((View) parent).invalidate(view.getLeft(), topBefore - extra, view.getRight(), topBefore + view.getHeight() + extra);
            } else {
                // With no parent View, only the view itself is repainted.
                view.invalidate();
            }
        }
    }

    @Override
    public void offsetLeftAndRight(View view, int offset) {
        // Horizontal twin of offsetTopAndBottom, keeping the left edge before the move for the
        // same reason.
        int leftBefore = view.getLeft();
        view.offsetLeftAndRight(offset);
        if (offset != 0) {
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                int extra = Math.abs(offset);
                ((View) parent).invalidate(leftBefore - extra, view.getTop(), leftBefore + view.getWidth() + extra, view.getBottom());
            } else {
                view.invalidate();
            }
        }
    }

    @Override
    public void invalidateRect(View view, int left, int top, int right, int bottom) {
        view.invalidate(left, top, right, bottom);
    }

    @Override
    public final void enableChildrenDrawingOrder(ViewGroup container) {

        if (setChildrenDrawingOrderMethod == null) {
            try {
                setChildrenDrawingOrderMethod = ViewGroup.class.getDeclaredMethod("setChildrenDrawingOrderEnabled", Boolean.TYPE);
            } catch (NoSuchMethodException unused) {
            }

            // ViewGroup declares this method protected, so access must be opened before invoking
            // it from outside.
            setChildrenDrawingOrderMethod.setAccessible(true);
        }

        try {
            // Enabling it makes the group consult getChildDrawingOrder when drawing; invocation
            // failures are swallowed, so the caller sees no error.
            setChildrenDrawingOrderMethod.invoke(container, true);
        } catch (IllegalAccessException | IllegalArgumentException unused) {
        } catch (InvocationTargetException unused) {
        }
    }
}
