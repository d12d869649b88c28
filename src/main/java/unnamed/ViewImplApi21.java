/*
 * Adds view compatibility operations for elevation, Z, nested scrolling, transition names,
 * background tint and window insets by calling platform View methods. Insets travel through
 * InsetsWrapper: they are unwrapped to WindowInsets, handed to the view, and the result is wrapped
 * again. The offset methods move the view through ViewOffsets, then invalidate the part of the
 * parent the view now covers if it started wholly outside the parent's bounds. The tint setters
 * add a background re-set on SDK 21 only.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;

class ViewImplApi21 extends ViewImplApi19 {

  @Override
  public final InsetsWrapper dispatchApplyWindowInsets(View view, InsetsWrapper insets) {
    Object data = InsetsWrapper.unwrap(insets);
    WindowInsets unwrapped = (WindowInsets) data;
    WindowInsets result = view.dispatchApplyWindowInsets(unwrapped);
    // When the view returns a different object, a copy of it is wrapped; when it returns the same
    // one, the original unwrapped object is wrapped again.
    return InsetsWrapper.wrap(result != unwrapped ? new WindowInsets(result) : data);
  }

  @Override
  public final float getElevation(View view) {
    return view.getElevation();
  }

  @Override
  public final void requestApplyInsets(View view) {
    view.requestApplyInsets();
  }

  @Override
  public final boolean isNestedScrollingEnabled(View view) {
    return view.isNestedScrollingEnabled();
  }

  @Override
  public final ColorStateList getBackgroundTintList(View view) {
    return view.getBackgroundTintList();
  }

  @Override
  public final String getTransitionName(View view) {
    return view.getTransitionName();
  }

  @Override
  public final void setElevation(View view, float value) {
    view.setElevation(value);
  }

  @Override
  public void offsetTopAndBottom(View view, int offset) {
    // Shared temporary rect: it first holds the parent's bounds, then, after intersect, the
    // overlap to invalidate.
    final Rect parentRect = ViewApi21Support.getTempRect();
    final ViewParent parent = view.getParent();
    boolean needInvalidateWorkaround;
    if (parent instanceof View) {
      View parentView = (View) parent;
      parentRect.set(parentView.getLeft(), parentView.getTop(),
          parentView.getRight(), parentView.getBottom());
      // Only when the view lay outside its parent's bounds before the move.
      needInvalidateWorkaround = !parentRect.intersects(view.getLeft(), view.getTop(),
          view.getRight(), view.getBottom());
    } else {
      needInvalidateWorkaround = false;
    }
    ViewOffsets.offsetTopAndBottom(view, offset);
    // intersect both tests for overlap and shrinks parentRect to it, so only that area is
    // invalidated; e.g. parent 0,0,100,100 and a view moved to 80,90,120,130 leave 80,90,100,100.
    if (needInvalidateWorkaround && parentRect.intersect(view.getLeft(), view.getTop(),
        view.getRight(), view.getBottom())) {
      ((View) parent).invalidate(parentRect);
    }
  }

  @Override
  public final PorterDuff.Mode getBackgroundTintMode(View view) {
    return view.getBackgroundTintMode();
  }

  @Override
  public final float getTranslationZ(View view) {
    return view.getTranslationZ();
  }

  @Override
  public final void stopNestedScroll(View view) {
    view.stopNestedScroll();
  }

  @Override
  public final float getZ(View view) {
    return view.getZ();
  }

  @Override
  public final InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets) {
    Object data = InsetsWrapper.unwrap(insets);
    WindowInsets unwrapped = (WindowInsets) data;
    WindowInsets result = view.onApplyWindowInsets(unwrapped);
    // Same rewrap rule as dispatchApplyWindowInsets.
    return InsetsWrapper.wrap(result != unwrapped ? new WindowInsets(result) : data);
  }

  @Override
  public final void setOnApplyWindowInsetsListener(final View view,
      final WindowInsetsHandler listener) {
    // A null handler removes the listener; otherwise it is adapted through InsetsListenerAdapter,
    // which is also given this implementation.
    if (listener == null) {
      ViewApi21Support.setOnApplyWindowInsetsListener(view, null);
    } else {
      ViewApi21Support.setOnApplyWindowInsetsListener(view,
          new InsetsListenerAdapter(this, listener));
    }
  }

  @Override
  public final void setBackgroundTintList(View view, ColorStateList tint) {
    view.setBackgroundTintList(tint);
    // Only SDK 21 takes this step, and only when there is a background and both a tint list and a
    // tint mode.
    if (Build.VERSION.SDK_INT == 21) {
      // Re-set the background so that the tint is drawn.
      Drawable background = view.getBackground();
      boolean hasTint = (view.getBackgroundTintList() != null)
          && (view.getBackgroundTintMode() != null);
      if (background != null && hasTint) {
        // A stateful background first gets the view's current drawable state, so re-setting it
        // keeps the view's current look.
        if (background.isStateful()) {
          background.setState(view.getDrawableState());
        }
        view.setBackground(background);
      }
    }
  }

  @Override
  public final void setBackgroundTintMode(View view, PorterDuff.Mode tintMode) {
    view.setBackgroundTintMode(tintMode);
    // Same SDK 21 step as setBackgroundTintList, run after the mode changes.
    if (Build.VERSION.SDK_INT == 21) {
      // Re-set the background so that the tint is drawn.
      Drawable background = view.getBackground();
      boolean hasTint = (view.getBackgroundTintList() != null)
          && (view.getBackgroundTintMode() != null);
      if (background != null && hasTint) {
        if (background.isStateful()) {
          background.setState(view.getDrawableState());
        }
        view.setBackground(background);
      }
    }
  }

  @Override
  public void offsetLeftAndRight(View view, int offset) {
    final Rect parentRect = ViewApi21Support.getTempRect();
    final ViewParent parent = view.getParent();
    boolean needInvalidateWorkaround;
    if (parent instanceof View) {
      View parentView = (View) parent;
      parentRect.set(parentView.getLeft(), parentView.getTop(),
          parentView.getRight(), parentView.getBottom());
      // Only when the view lay outside its parent's bounds before the move.
      needInvalidateWorkaround = !parentRect.intersects(view.getLeft(), view.getTop(),
          view.getRight(), view.getBottom());
    } else {
      needInvalidateWorkaround = false;
    }
    // Same rule as offsetTopAndBottom for a horizontal move: the parent is invalidated only where
    // the moved view now overlaps it, and only if the view overlapped none of it before.
    ViewOffsets.offsetLeftAndRight(view, offset);
    if (needInvalidateWorkaround && parentRect.intersect(view.getLeft(), view.getTop(),
        view.getRight(), view.getBottom())) {
      ((View) parent).invalidate(parentRect);
    }
  }
}
