/*
 * Forwards a child drawable's invalidate, schedule and unschedule callbacks to the owning
 * OwnerDrawable, so the child's requests act on the owner. The drawable argument is ignored in all
 * three methods.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class DrawableCallbackProxy implements Drawable.Callback {
    final OwnerDrawable owner;

    DrawableCallbackProxy(OwnerDrawable owner) {
        this.owner = owner;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        owner.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        owner.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        owner.unscheduleSelf(runnable);
    }
}
