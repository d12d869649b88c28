/*
 * Oval shape that draws a soft shadow ring behind its fill. A radial gradient from translucent
 * black to transparent, spanning the parent's shadowRadius, is painted as a full circle, then the
 * caller's paint fills a circle shrunk by that radius. The gradient is rebuilt on every resize.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

final class ShadowOvalShape extends OvalShape {

    final ShadowView parent;
    private RadialGradient gradient;
    private Paint shadowPaint = new Paint();

    ShadowOvalShape(ShadowView parent, int shadowRadius) {
        super();
        this.parent = parent;
        // The radius is stored on the parent view, which both the gradient and draw read.
        this.parent.shadowRadius = shadowRadius;
        updateGradient((int) rect().width());
    }

    private void updateGradient(int size) {
        // size / 2 is integer division before the float conversion, so an odd width of 41 gives
        // 20, not 20.5.
        float midPoint = (size) / 2;
        gradient = new RadialGradient(midPoint, midPoint, parent.shadowRadius, new int[]{
                0x3d000000, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        shadowPaint.setShader(gradient);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        int viewWidth = parent.getWidth();
        int viewHeight = parent.getHeight();
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2), shadowPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2) - parent.shadowRadius, paint);
    }

    @Override
    protected final void onResize(float width, float height) {
        super.onResize(width, height);
        updateGradient((int) width);
    }
}
