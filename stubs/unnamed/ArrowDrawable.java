/*
 * Small replacement for the material-menu library (not served by any registry), written from its
 * callers in this app: AbstractDrawerToggle and ProgressProperty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Menu icon that morphs between a burger, an arrow, a cross and a check mark. The icon is drawn in
 * a 24 x 24 box scaled to the bounds: the top and bottom bars with {@link #primaryPaint}, the middle
 * bar with {@link #secondaryPaint}. {@link #progress} runs from 0 to 2; its fraction is how far the
 * icon has gone from {@link #startStyle} to {@link #endStyle} (the caller swaps the two styles for
 * the second half), and past 1 the turn keeps its direction, so 0 to 2 is one full spin.
 */
public class ArrowDrawable extends Drawable {
    /** Side of the drawing box, in box units (one unit is one dp at the intrinsic size). */
    private static final float BOX = 24f;

    public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ToggleState state = ToggleState.BURGER_ARROW;
    public MenuIconState startStyle = MenuIconState.BURGER;
    public MenuIconState endStyle = MenuIconState.ARROW;
    public float progress;

    private final int size;
    private int alpha = 255;

    public ArrowDrawable(Context context, int color, ToggleConfig stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(BOX * density);
        setupPaint(primaryPaint, color, stroke);
        setupPaint(secondaryPaint, color, stroke);
    }

    private static void setupPaint(Paint paint, int color, ToggleConfig stroke) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Drawn in box units, so the width scales with the bounds like the bars.
        paint.setStrokeWidth(stroke.widthDp);
        paint.setColor(color);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float t = progress - (int) progress;
        Shape from = Shape.of(startStyle);
        Shape to = Shape.of(endStyle);
        float angle = lerp(from.rotation, to.rotation, t);
        if (progress > 1) {
            angle = 360f - angle;
        }
        float scale = Math.min(bounds.width(), bounds.height()) / BOX;

        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        canvas.scale(scale, scale);
        canvas.rotate(angle);
        canvas.translate(-BOX / 2, -BOX / 2);
        drawBar(canvas, primaryPaint, from.top, to.top, t, 1f);
        drawBar(canvas, secondaryPaint, from.middle, to.middle, t,
                lerp(from.middleAlpha, to.middleAlpha, t));
        drawBar(canvas, primaryPaint, from.bottom, to.bottom, t, 1f);
        canvas.restore();
    }

    private void drawBar(Canvas canvas, Paint paint, float[] from, float[] to, float t,
            float barAlpha) {
        int colorAlpha = paint.getAlpha();
        int a = Math.round(colorAlpha * (alpha / 255f) * barAlpha);
        if (a <= 0) {
            return;
        }
        paint.setAlpha(a);
        canvas.drawLine(lerp(from[0], to[0], t), lerp(from[1], to[1], t),
                lerp(from[2], to[2], t), lerp(from[3], to[3], t), paint);
        paint.setAlpha(colorAlpha);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        primaryPaint.setColorFilter(colorFilter);
        secondaryPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    /** Where the three bars of one icon shape lie in the box, before the turn. */
    private static final class Shape {
        private static final Shape BURGER = new Shape(0f,
                new float[] {3, 6, 21, 6}, new float[] {3, 12, 21, 12}, 1f,
                new float[] {3, 18, 21, 18});
        // Drawn pointing right and turned half round, so it points left.
        private static final Shape ARROW = new Shape(180f,
                new float[] {13, 5, 20, 12}, new float[] {4, 12, 20, 12}, 1f,
                new float[] {13, 19, 20, 12});
        private static final Shape X = new Shape(90f,
                new float[] {5, 5, 19, 19}, new float[] {12, 12, 12, 12}, 0f,
                new float[] {5, 19, 19, 5});
        private static final Shape CHECK = new Shape(0f,
                new float[] {4, 13, 9, 18}, new float[] {9, 18, 9, 18}, 0f,
                new float[] {9, 18, 20, 7});

        final float rotation;
        final float[] top;
        final float[] middle;
        final float middleAlpha;
        final float[] bottom;

        Shape(float rotation, float[] top, float[] middle, float middleAlpha, float[] bottom) {
            this.rotation = rotation;
            this.top = top;
            this.middle = middle;
            this.middleAlpha = middleAlpha;
            this.bottom = bottom;
        }

        static Shape of(MenuIconState style) {
            switch (style) {
                case ARROW:
                    return ARROW;
                case X:
                    return X;
                case CHECK:
                    return CHECK;
                default:
                    return BURGER;
            }
        }
    }
}
