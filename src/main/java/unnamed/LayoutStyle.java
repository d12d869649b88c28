package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.Editable;

/**
 * The part of the editor style that the layouts and the view read while drawing and editing:
 * colours, paddings, scrollbar sizes, handle drawables, zoom and the edit flags. EditorConfig adds
 * the paints and the metrics that follow the text size.
 */
public abstract class LayoutStyle {
    /** Fill paint for backgrounds, the gutter, the selection and the scrollbar; also draws line numbers. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean readOnly;
    public boolean showWhitespace;
    /** True when the system font is used instead of the monospace one. */
    public boolean enabled;
    public boolean highlightEnabled = true;
    public boolean cursorHidden;
    /** Two-finger pinches change the text size when set. */
    public boolean pinchEnabled = true;

    public float horizontalZoom = 1f;
    public float verticalZoom = 1f;
    public int fontColor;
    public int hintColor;
    public float marginLeft;
    public float marginTop;
    public int layoutFlags;
    public float lineSpacingMultiplier = 1f;

    /** Set when fileType names a file whose extension selected a highlighting language. */
    public boolean hasFileType;
    public String fileType;

    public int tint = 0xff3f51b5;
    public int backgroundColor = 0xffffffff;
    public int currentLineColor = 0xfff0f0f0;
    public int gutterColor = 0xffd0d0d0;
    public int gutterBackgroundColor = 0xfff7f7f7;
    public int selectedLineColor = 0xfffffae3;

    /** Left edge of the text when no line numbers are shown. */
    public int leftPadding;
    /** Room kept free right of the text when rows are broken. */
    public int rightPadding;
    /** Extra height below the last row. */
    public int verticalPadding;
    /** Continuation rows of a broken logical line are shifted right by this much. */
    public float spanGap;
    /** Horizontal margins kept between the cursor and the view edges when scrolling to it. */
    public float paddingLeft;
    public float paddingRight;
    /** Vertical margin kept below the cursor when scrolling to it. */
    public float paddingTop;

    public int scrollbarColor = 0x80888888;
    public int scrollbarTrackColor = 0x20888888;
    public int scrollbarThumbColor = 0x90888888;
    public int scrollbarActiveColor = 0xc0555555;
    public float scrollbarWidth;
    public float scrollbarTrackWidth;
    public float scrollbarThumbHeight;

    public Drawable startHandleDrawable;
    public Drawable endHandleDrawable;
    public Drawable cursorDrawable;
    /** Marks rows that continue the logical line of the row above. */
    public Drawable wrapMarker;

    protected LayoutStyle() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        leftPadding = (int) (6 * density);
        rightPadding = (int) (6 * density);
        verticalPadding = (int) (48 * density);
        spanGap = 12 * density;
        paddingLeft = 8 * density;
        paddingRight = 8 * density;
        paddingTop = 8 * density;
        scrollbarWidth = 4 * density;
        scrollbarTrackWidth = 6 * density;
        scrollbarThumbHeight = 48 * density;
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(15 * Resources.getSystem().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(density);

        int handleSize = (int) (22 * density);
        startHandleDrawable = oval(handleSize);
        endHandleDrawable = oval(handleSize);
        cursorDrawable = oval(handleSize);
        ShapeDrawable marker = new ShapeDrawable(new RectShape());
        marker.setIntrinsicWidth((int) (3 * density));
        marker.setIntrinsicHeight((int) (12 * density));
        marker.getPaint().setColor(0x60888888);
        wrapMarker = marker;
    }

    private static Drawable oval(int size) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(0xff3f51b5);
        return drawable;
    }

    public abstract boolean setTextSize(float size);

    /**
     * Stores the zoom of one axis and applies it as the text size, which EditorConfig clamps. The
     * line number paint follows the same size.
     */
    public final void setFontSize(boolean horizontal, float size) {
        if (horizontal) {
            horizontalZoom = size;
        } else {
            verticalZoom = size;
        }
        setTextSize(size);
        paint.setTextSize(size);
    }

    /**
     * Start of the char unit that holds offset: a low surrogate steps back to its high surrogate.
     */
    public final int charStart(Editable text, int offset) {
        if (offset > 0 && offset < text.length() && Character.isLowSurrogate(text.charAt(offset))
                && Character.isHighSurrogate(text.charAt(offset - 1))) {
            return offset - 1;
        }
        return offset;
    }

    /**
     * End of the char unit that starts at offset: two for a surrogate pair, otherwise one, and
     * never past the text end.
     */
    public final int charEnd(Editable text, int offset) {
        int length = text.length();
        if (offset >= length) {
            return length;
        }
        if (offset + 1 < length && Character.isHighSurrogate(text.charAt(offset))
                && Character.isLowSurrogate(text.charAt(offset + 1))) {
            return offset + 2;
        }
        return offset + 1;
    }

    /**
     * Walking back from offset, the position where a row may be broken: after the nearest space or
     * tab before offset, or one char unit back when there is none next to it.
     */
    public final int nextBreak(Editable text, int offset) {
        if (offset <= 0) {
            return 0;
        }
        char c = text.charAt(offset - 1);
        if (c == ' ' || c == '\t') {
            return offset - 1;
        }
        return charStart(text, offset - 1);
    }
}
