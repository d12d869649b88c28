/*
 * Holds the editor's text metrics, colours and arrow and fold drawables, and measures text using a
 * width cache tied to the current size. The constructor reads the display densities once into
 * static fields, then calls setTextSize. setTextSize fills the per-char width table, the CJK
 * width, line height, ascent and digit widths; setFont recomputes the same values with a chosen
 * typeface. The class also detects line separators, steps the caret over surrogate pairs and
 * two-char separators, and shares one scratch char buffer across measureText calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import bin.emh.mt.pro.R;

public final class EditorConfig extends LayoutStyle
{
	public float maxTextSize;
	public float minTextSize;

    public Paint textPaint;
    public String lineSeparator;
    public boolean autoIndent;
	public int spaceWidth;
    public int textColor;
    public int selectionColor;
	/**
	 * Widths of chars 0 to 127 at the current size, refilled by setTextSize and setFont.
	 */
	float[] charWidths = new float[128];
    public float ascentPad;
    public int cursorColor;
    float cjkWidth;
    Paint numberPaint;
    public int lineNumberColor;
    public int marginWidth;
    public Drawable arrowLeft;
    public Drawable arrowRight;
    public Drawable arrowDown;
    public int arrowWidth;
    public int arrowHeight;
    public int foldColor;
    Drawable foldDrawable;
    int foldPadding;
    public int cursorHue;
    public int selectHue;
    public float handleRadius;
    public float handleSize;
    public int markHue;
    float lineHeight;
    float caretOffset;
	public int gutterWidth;
	public int gutterPadding;
	float ascent;
	float ascentScaled;
	float digitWidth;
	float digitHalfWidth;

	/**
	 * Filled on the first construction, with -1 meaning not yet read; later configs reuse these
	 * values even when given another context.
	 */
	public static float scaledDensity = -1;
	public static float density = -1;
	public boolean wordWrap = false;
    public boolean showLineNumbers = true;
    public boolean highlightLine = false;

	@SuppressLint("PrivateResource")
	public EditorConfig(Context context)
	{
		if (density == -1)
		{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			density = dm.density;
			scaledDensity = dm.scaledDensity;
		}
        // Text size is clamped to 8 to 30 scaled pixels. With scaledDensity 2 that is 16 to 60 px,
        // and the starting 15 becomes 30 px.
        maxTextSize = scaledDensity * 30;
        minTextSize = scaledDensity * 8;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        lineSeparator = "\n";
        autoIndent = true;
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextAlign(Paint.Align.RIGHT);
        setTextSize(15 * scaledDensity);
		
        Resources res = context.getResources();
        arrowLeft = res.getDrawable(R.drawable.drawable004d);
        arrowRight = res.getDrawable(R.drawable.drawable0051);
        arrowDown = res.getDrawable(R.drawable.drawable004f);
        // arrowWidth is the largest of half the left width, half the right width and the full down
        // width. arrowHeight is the tallest arrow times 3/2, so 24 becomes 36, giving foldPadding
        // 12.
        arrowWidth = Math.max(arrowLeft.getIntrinsicWidth() / 2, arrowRight.getIntrinsicWidth() / 2);
        arrowWidth = Math.max(arrowWidth, arrowDown.getIntrinsicWidth());
        arrowHeight = Math.max(arrowLeft.getIntrinsicHeight(), arrowRight.getIntrinsicHeight());
        arrowHeight = Math.max(arrowHeight, arrowDown.getIntrinsicHeight());
        arrowHeight = arrowHeight * 3 / 2;
        arrowLeft.setAlpha(210);
        arrowRight.setAlpha(210);
        foldPadding = arrowHeight / 3;
        cursorHue = 0xdd777777;
        selectHue = 0x39777777;
        handleRadius = 8 * density;
        handleSize = 48 * density;
        markHue = 0x77666666;
        ascentPad = 4 * density;
        foldDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.drawable007e, null);
	}
	
	/**
	 * The separator is taken from the first '\n': "\r\n" if a '\r' comes right before it, else
	 * "\n". With no '\n' it is "\r" if any '\r' exists, and "\n" otherwise. For example, "a\r\nb"
	 * gives "\r\n".
	 */
	public static String lineSeparatorOf(CharSequence csq)
    {
        int i = TextUtils.indexOf(csq,'\n');
        if (i == -1)
        {
            if (TextUtils.indexOf(csq,'\r') == -1)
                return "\n";
            return "\r";
        }
        if (i > 0)
            if (csq.charAt(i - 1) == '\r')
                return "\r\n";
        return "\n";
    }
    
    private static char[] charBuffer;
    /**
     * The shared buffer is taken and the field nulled under the lock, so two threads never hold
     * the same array. A new array is made when none is free or the free one is shorter than cap.
     */
    private static char[] obtainCharBuffer(int cap)
    {
		char[] ret;
		synchronized (BaseLayout.class)
		{
			ret = charBuffer;
		    charBuffer = null;
		}
		if (ret == null || ret.length < cap)
			ret = new char[cap];
		return ret;
    }
    
    /**
     * Steps over a surrogate pair or a two-char lineSeparator as one unit. The check for len - 1 keeps
     * charAt(offset + 1) in bounds.
     */
    public final int nextCharOffset(Editable text,int offset)
	{
		int len = text.length();
		if (offset == len)
			return len;
		if (offset == len - 1)
			return len;
		char c = text.charAt(offset);
		if (c >= '\ud800' && c <= '\udbff')
		{
			c = text.charAt(++offset);
			if (c >= '\udc00' && c <= '\udfff')
				offset++;
		}
		else if (lineSeparator.length() == 2)
		{
			if (c == lineSeparator.charAt(0) && text.charAt(offset + 1) == lineSeparator.charAt(1))
				offset += 2;
			else
				offset++;
		}
		else
			offset++;
		return offset;
	}
	
    public final float measureText(CharSequence text,int start,int end)
    {
        int count = end - start;
        char[] buffer = obtainCharBuffer(count);
		TextUtils.getChars(text,start,end,buffer,0);
        float width = measureChars(buffer,0,count);
        // Only buffers of at most 1000 chars go back to the shared slot, so one long measurement
        // does not keep a large array alive.
        if (buffer.length <= 1000)
        {
            synchronized (BaseLayout.class)
            {
                charBuffer = buffer;
            }
        }
        return width;
    }
    
    public final float measureChars(char[] text,int start,int count)
    {
        float width = 0;
        Paint p = textPaint;
        // Each leading char in U+4E00 to U+9FA5 adds the cached cjkWidth. At the first other char,
        // the whole rest of the run is measured in one Paint call and the loop ends. For example,
        // two CJK chars then "ab" gives 2*cjkWidth plus the Paint width of "ab".
        while (count > 0)
        {
            char c = text[start];
            if ('\u4e00' <= c && c <= '\u9fa5')
            {
                width += cjkWidth;
                start++;
                count--;
            }
			else
			{
				width += p.measureText(text, start, count);
				break;
			}
        }
        return width;
    }
    
    public final int previousCharOffset(Editable text,int offset)
	{
		// Offsets 0 and 1 both step back to 0, which keeps charAt(offset - 2) below in bounds.
		if (offset == 0)
			return 0;
		if (offset == 1)
			return 0;
        char c = text.charAt(offset - 1);
		// A low surrogate after a high surrogate steps back two, and a lone low surrogate steps
		// back one. With a two-char separator such as "\r\n", the pair is stepped over as one
		// unit.
		if (c >= '\udc00' && c <= '\udfff')
		{
			c = text.charAt(offset - 2);
			return (c >= '\ud800' && c <= '\udbff') ?
                offset - 2 : offset - 1;
		}
		else if (lineSeparator.length() == 2)
		{
			return c == lineSeparator.charAt(1) && text.charAt(offset - 2) == lineSeparator.charAt(0) ?
				offset - 2 : offset - 1;
		}
		return offset - 1;
	}
	
	// in pixel
	public final void setFont(boolean systemFont,float size)
	{
		// Unlike setTextSize, the size is not clamped here, and the metrics are recomputed even
		// when the size is unchanged.
		textPaint.setTypeface(systemFont ? Typeface.DEFAULT : Typeface.MONOSPACE);
		textPaint.setTextSize(size);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		lineHeight = metrics.descent - metrics.ascent;
		// The width of one CJK ideograph stands in for every char that measureChars treats as CJK.
		cjkWidth = textPaint.measureText("我");
		char[] cs = new char[1];
		for (int i = 0; i < 128; i++)
		{
			cs[0] = (char)i;
			charWidths[i] = textPaint.measureText(cs, 0, 1);
		}
		ascent = -metrics.ascent;
		
		numberPaint.setTextSize(size);
		numberPaint.getFontMetrics(metrics);
		ascentScaled = -metrics.ascent;
		
		digitWidth = numberPaint.measureText("0");
		digitHalfWidth = digitWidth / 2;
    	// spaceWidth is 0.4 of a digit width, truncated: a 20 px '0' gives digitHalfWidth 10 and
    	// spaceWidth 8. caretOffset is then 0.7 of lineHeight minus that.
    	spaceWidth = (int)(digitHalfWidth * 0.8f);
		caretOffset = (lineHeight - spaceWidth) * 0.7f;
	}
    
    // set text size to the paint object
	// return false if size not changed
	public final boolean setTextSize(float size)
	{
		// Clamping comes first, so zooming past a limit returns false once the size already sits
		// at that limit.
		if (size > maxTextSize)
			size = maxTextSize;
		else if (size < minTextSize)
			size = minTextSize;
		if (textPaint.getTextSize() == size)
			return false;
		
		textPaint.setTextSize(size);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		lineHeight = metrics.descent - metrics.ascent;
		cjkWidth = textPaint.measureText("我");
		char[] cs = new char[1];
		for (int i = 0; i < 128; i++)
		{
			cs[0] = (char)i;
			charWidths[i] = textPaint.measureText(cs, 0, 1);
		}
		ascent = -metrics.ascent;
		
		numberPaint.setTextSize(size);
		numberPaint.getFontMetrics(metrics);
		ascentScaled = -metrics.ascent;
		
		digitWidth = numberPaint.measureText("0");
		digitHalfWidth = digitWidth / 2;
    	spaceWidth = (int)(digitHalfWidth * 0.8f);
		caretOffset = (lineHeight - spaceWidth) * 0.7f;

        return true;
	}
}
