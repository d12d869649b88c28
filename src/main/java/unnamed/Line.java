package unnamed;

import android.graphics.Paint;

/**
 * A text span from start to end offsets, with its top position and a cached width.
 */
public final class Line
{
	public int start;
	public int end;

	public int top;

	float width;

	Line()
	{
	}
	
	Line(int start,int end,int top,float width)
	{
		this.start = start;
		this.end = end;
		this.top = top;
		this.width = width;
	}
	
	/**
	 * Measures the span with the given paint and stores the result in width.
	 */
	final float measureWidth(CharSequence str,Paint p)
	{
		return width = p.measureText(str,start,end);
	}
	
	/**
	 * Moves both offsets by delta and the top by offset; the width is kept.
	 */
	final void shift(int delta,int offset)
	{
		start += delta;
		end += delta;
		top += offset;
	}
	
    final void set(int start,int end,int top,float width)
    {
        this.start = start;
        this.end = end;
        this.top = top;
        this.width = width;
    }

	@Override
	public final String toString()
	{
		return "Line(" + start + ", " + end + ", " + top + ")";
	}
}
