/*
 * Draws a ring as an oval outline, stroked with a vertical linear gradient and optionally rotated
 * about its centre. The gradient is built lazily in draw. It is flagged for rebuild when the
 * bounds change or when the tint resolved from the tint list changes, so ordinary redraws reuse
 * the shader. Every gradient color is blended with the current tint color.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

class GradientRingDrawable extends Drawable
{
	int gradientStartColor
	, gradientEndColor
	, gradientMidColor
	, strokeColor;
	private int tintColor;
	float ringWidth
	, rotationAngle;
	private ColorStateList tintList;
	final Rect boundsRect = new Rect();
	final RectF ovalRect = new RectF();
	/**
	 * Starts true, so the first draw always builds the shader.
	 */
	boolean gradientDirty = true;
	final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GradientRingDrawable()
	{
		strokePaint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	public void draw(Canvas p1)
	{
		if (gradientDirty)
		{
			Paint paint = strokePaint;
			Rect bounds = boundsRect;
			copyBounds(bounds);
			// Converts the ring width into a fraction of the height. For width 4 and height 100
			// the stops are 0, 0.04, 0.5, 0.5, 0.96 and 1.
			float edge = ringWidth / bounds.height();
			int[] colors = {
				ColorMath.blend(strokeColor, tintColor),
				ColorMath.blend(gradientStartColor, tintColor),
				ColorMath.blend(ColorMath.withAlpha(gradientStartColor, 0), tintColor),
				ColorMath.blend(ColorMath.withAlpha(gradientEndColor, 0), tintColor),
				ColorMath.blend(gradientEndColor, tintColor),
				ColorMath.blend(gradientMidColor, tintColor)
			};
			// The two stops at 0.5 give a hard switch between the transparent start and end colors
			// at the middle.
			float[] positions = {0f, edge, 0.5f, 0.5f, 1f - edge, 1f};
			paint.setShader(new LinearGradient(0f, bounds.top, 0f, bounds.bottom, colors, positions, Shader.TileMode.CLAMP));
			
			gradientDirty = false;
		}
		
		float width = strokePaint.getStrokeWidth();
		// Insetting by half the stroke width keeps the whole stroke inside the bounds.
		float offset = width / 2f;
		RectF oval = ovalRect;
		copyBounds(boundsRect);
		oval.set(boundsRect);
		oval.left += offset;
		oval.top += offset;
		oval.right -= offset;
		oval.bottom -= offset;
		p1.save();
		p1.rotate(rotationAngle, oval.centerX(), oval.centerY());
		p1.drawOval(oval, strokePaint);
		p1.restore();
	}

	@Override
	public int getOpacity()
	{
		// With zero ring width nothing visible is drawn, so the drawable reports itself
		// transparent.
		return (ringWidth > 0f) ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
	}
	
	@Override
	public boolean getPadding(Rect p1)
	{
		// The rounded ring width is reported as padding on all four sides.
		int halfWidth = Math.round(ringWidth);
		p1.set(halfWidth, halfWidth, halfWidth, halfWidth);
		return true;
	}
	
	@Override
	public boolean isStateful()
	{
		return (tintList != null && tintList.isStateful()) || super.isStateful();
	}

	final void setRingTintList(ColorStateList list)
	{
		// The color for the current state is taken at once; the previous tint serves as the
		// fallback when the list has no match.
		if (list != null) tintColor = list.getColorForState(getState(), tintColor);
		tintList = list;
		gradientDirty = true;
		invalidateSelf();
	}
	
	@Override
	protected void onBoundsChange(Rect p1)
	{
		gradientDirty = true;
	}
	
	@Override
	protected boolean onStateChange(int[] p1)
	{
		if (tintList != null)
		{
			int color = tintList.getColorForState(p1, tintColor);
			if (color != tintColor)
			{
				gradientDirty = true;
				tintColor = color;
			}
		}
		if (gradientDirty) invalidateSelf();
		// This also returns true when a bounds change already requested a rebuild.
		return gradientDirty;
	}
	
	@Override
	public void setAlpha(int p1)
	{
		strokePaint.setAlpha(p1);
		invalidateSelf();
	}
	
	@Override
	public void setColorFilter(ColorFilter p1)
	{
		strokePaint.setColorFilter(p1);
		invalidateSelf();
	}
	
}
