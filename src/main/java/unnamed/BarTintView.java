package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip behind the status bar or the navigation bar of the main screen: its background, with
 * a tint colour drawn over it that the theme transition animates.
 */
public final class BarTintView extends View {
    private int tint;

    public BarTintView(Context context) {
        super(context);
    }

    public BarTintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTint(int color) {
        if (tint != color) {
            tint = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(tint);
    }
}
