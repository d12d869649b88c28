/*
 * A content frame that lets an AppCompatDelegateImplV9 handle key events first. A touch-down that
 * lands outside the frame's bounds goes to that delegate and is consumed instead of reaching the
 * children.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AppCompatDelegateImplV9;
import android.support.v7.widget.ContentFrameLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;

public final class DialogContentLayout extends ContentFrameLayout {
    final AppCompatDelegateImplV9 delegate;

    public DialogContentLayout(AppCompatDelegateImplV9 host, Context context) {
        super(context);
        this.delegate = host;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate is asked first, and the frame's own dispatch runs only if the delegate
        // returns false.
        return this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked; every other action
        // goes straight to the default handling.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Coordinates are relative to the view, with 5 pixels of slack on each side. For
            // example, on a 100×50 view, x=104 still counts as inside, while x=106 or y=-6 goes to
            // the delegate.
            if (!(x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5)) {
                return super.onInterceptTouchEvent(motionEvent);
            }
            this.delegate.o0o();
            // Returning true consumes the outside touch, so no child receives it.
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        // The drawable is looked up through ColorResources rather than the framework's own lookup
        // and is then applied.
        setBackgroundDrawable(ColorResources.getDrawable(getContext(), resId));
    }
}
