package unnamed;

import android.graphics.Paint;

/**
 * A text span from start to end offsets, with the number of its logical line and a cached width.
 */
public final class Line
{
	public int start;
	public int end;

	public int logicalLine;

	float width;

	Line()
	{
	}
	
	Line(int start,int end,int logicalLine,float width)
	{
		this.start = start;
		this.end = end;
		this.logicalLine = logicalLine;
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
	 * Moves both offsets by delta and the logical line by offset; the width is kept.
	 */
	final void shift(int delta,int offset)
	{
		start += delta;
		end += delta;
		logicalLine += offset;
	}
	
    final void set(int start,int end,int logicalLine,float width)
    {
        this.start = start;
        this.end = end;
        this.logicalLine = logicalLine;
        this.width = width;
    }

	@Override
	public final String toString()
	{
		return "Line(" + start + ", " + end + ", " + logicalLine + ")";
	}
}
