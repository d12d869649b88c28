/*
 * Holds the shared constant state behind DrawableLoader instances. This includes the VGroupState
 * tree, tint list and mode, auto-mirroring, and fields for a cached bitmap with the paint and tint
 * settings it was drawn with. Both newDrawable overloads wrap this same state in a new
 * DrawableLoader, ignoring Resources. The copy constructor copies the group tree and gives the
 * copy its own fill and stroke Paint objects. It does not carry over any cache field, so the copy
 * starts with no cached bitmap.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

final class VectorDrawableState extends Drawable.ConstantState {
    int changingConfigs;
    Paint cachePaint;
    Bitmap cachedBitmap;
    ColorStateList cachedTintList;
    PorterDuff.Mode cachedTintMode;
    boolean cachedTinted;
    int cacheWidth;
    boolean dirty;
    VGroupState vectorState;
    ColorStateList tintList = null;
    /**
     * Tinting starts from DrawableLoader's default tint mode with no tint list.
     */
    PorterDuff.Mode tintMode = DrawableLoader.DEFAULT_TINT_MODE;
    boolean autoMirrored;

    public VectorDrawableState() {
        vectorState = new VGroupState();
    }

    /**
     * With a null argument every field keeps its default, including a null vectorState.
     */
    public VectorDrawableState(VectorDrawableState state) {
        if (state != null) {
            changingConfigs = state.changingConfigs;
            vectorState = new VGroupState(state.vectorState);
            if (state.vectorState.fillPaint != null) {
                // The paint is duplicated so that changes on the copy do not alter the source's
                // paint.
                vectorState.fillPaint = new Paint(state.vectorState.fillPaint);
            }

            if (state.vectorState.strokePaint != null) {
                vectorState.strokePaint = new Paint(state.vectorState.strokePaint);
            }

            // The tint list is shared by reference; only the paints are duplicated.
            tintList = state.tintList;
            tintMode = state.tintMode;
            autoMirrored = state.autoMirrored;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        return new DrawableLoader(this);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new DrawableLoader(this);
    }

    /**
     * cachedBitmap must already exist. It is cleared to transparent first, so pixels from the
     * previous render do not remain under the newly drawn tree.
     */
    public final void redraw(int w, int h) {
        cachedBitmap.eraseColor(0);
        Canvas canvas = new Canvas(cachedBitmap);
        VGroupState vg = vectorState;
        vg.draw(canvas, w, h);
    }
}
