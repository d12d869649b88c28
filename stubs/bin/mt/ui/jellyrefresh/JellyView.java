package bin.mt.ui.jellyrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Stand-in for the jelly-refresh library's header (not served by any registry): draws the pulled
 * area as a bulge of the theme colour, pullHeight pixels deep at its middle.
 */
public class JellyView extends View {
    public int pullHeight;
    public boolean released;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public JellyView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pullHeight <= 0) {
            return;
        }
        int w = getWidth();
        int edge = released ? pullHeight : pullHeight / 2;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, edge);
        path.quadTo(w / 2f, pullHeight * 2 - edge, w, edge);
        path.lineTo(w, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
