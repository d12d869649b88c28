/*
 * Holds the measurements and colours used to draw the hex grid, and sizes a monospace font so that
 * a whole row fits the given width. The constructor loads the typeface once for all instances,
 * tints three icons with the theme background and picks one of two palettes from Theme.isDark.
 * fitTextSize derives char width, line height and spacing from the EditBuffer's addressWidth and
 * bytesPerLine, and setWidth or refreshWidth refit only when either of those has changed since the
 * last fit.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;

public final class CellMetrics {

    /**
     * bytesPerLine and addressWidth as they were at the last fit; setWidth compares against these
     * to decide whether to refit.
     */
    private int cachedBytesPerLine;
    private int cachedColumns;
    public int lineHeight;
    float textWidth;
    public int ascent;
    public Paint paint;
    public float charWidth;
    /**
     * Source of addressWidth and bytesPerLine, the two values the row layout depends on.
     */
    private final EditBuffer listener;
    public float charPadding;
    public int charGap;
    public final Drawable iconLeft, iconCenter, iconRight;
    public int backgroundColor, gridColor, textColor, altTextColor, headerColor, dividerColor, cursorColor, selectionBackground, errorColor;
    public int normalColor, dimColor, accentColor, highlightColor, secondaryColor;
    public float density, paddingSmall, paddingLarge, paddingTiny;
    /**
     * Last width passed to fitTextSize, reused by refreshWidth.
     */
    public int availableWidth;
    public static Typeface sharedTypeface;

    public CellMetrics(HexEditView view, EditBuffer listener) {
        this.listener = listener;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The typeface is static, so the asset is read only on the first construction and shared
        // by later instances.
        if (sharedTypeface == null) sharedTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "Mono.ttf");
        this.paint.setTypeface(sharedTypeface);
        this.paint.setStrokeWidth(1);
        density = view.getContext().getResources().getDisplayMetrics().density;
        highlightColor = 0xDD777777;
        accentColor = 0x39777777;
        paddingSmall = 8 * density;
        paddingLarge = 48 * density;
        secondaryColor = 0x77666666;
        paddingTiny = 4 * density;
        Resources res = view.getResources();
        iconLeft = res.getDrawable(R.drawable.drawable004d);
        iconRight = res.getDrawable(R.drawable.drawable0051);
        iconCenter = res.getDrawable(R.drawable.drawable004f);
        iconLeft.setAlpha(210);
        iconRight.setAlpha(210);
        final int background = Theme.backgroundColor;
        // SRC_IN keeps each icon's shape (its alpha) and replaces its colour with the background
        // colour.
        final PorterDuffColorFilter filter = new PorterDuffColorFilter(background, PorterDuff.Mode.SRC_IN);
        iconLeft.setColorFilter(filter);
        iconRight.setColorFilter(filter);
        iconCenter.setColorFilter(filter);
        normalColor = background;
        // The AND keeps the RGB bits and caps alpha at 0x60, giving a translucent form of the
        // background colour.
        dimColor = background & 0x60FFFFFF;
        if (Theme.isDark) {
            backgroundColor = 0xFFA9B7C6;
            selectionBackground = 0xFFF0A000;
            gridColor = 0xFF36383A;
            altTextColor = 0xFF666666;
            headerColor = 0xFF888888;
            dividerColor = 0xFF777777;
            textColor = 0xFF2B2B2B;
            cursorColor = 0xFF2B2B2B;
            errorColor = 0xFF373535;
        } else {
            backgroundColor = 0xFF000000;
            selectionBackground = 0xFFDD6600;
            gridColor = 0xFFF0F0F0;
            altTextColor = 0xFFB0B0B0;
            headerColor = 0xFFB0B0B0;
            dividerColor = 0xFFA0A0A0;
            textColor = 0xFFFFFFFF;
            cursorColor = 0xFFECF3FF;
            errorColor = 0xFFFFFAE3;
        }
    }

    /**
     * Searches in steps of 1% for the largest text size at which a row of `cells` character widths
     * fits inside the width minus 1.5 small paddings. Then it derives line height, baseline offset
     * and gaps from that size.
     */
    public final void fitTextSize(int width) {
        availableWidth = width;
        cachedColumns = listener.addressWidth;
        cachedBytesPerLine = listener.bytesPerLine;
        float targetWidth = width - paddingSmall * 1.5F;
        // Address column, hex cells (three chars per byte), separators and the text column.
        final float cells = cachedColumns + 1 + listener.bytesPerLine * 3 + 1 + 0.5F + 1.0F + cachedBytesPerLine;
        // Initial guess: for addressWidth 8 and bytesPerLine 16, cells is 8+1+48+1+0.5+1+16 =
        // 75.5, so width 1080 starts at about 14.3.
        float size = width / cells;
        paint.setTextSize(size);
        charWidth = paint.measureText("0");
        // If the guess overflows, it shrinks by 1% until the row fits. Otherwise it grows by 1%
        // while the row still fits, then steps back to the last size that fit.
        if (charWidth * cells > targetWidth) {
            do {
                size /= 1.01F;
                paint.setTextSize(size);
                charWidth = paint.measureText("0");
            } while (charWidth * cells > targetWidth);
        } else {
            while (true) {
                float larger = size * 1.01F;
                paint.setTextSize(larger);
                charWidth = paint.measureText("0");
                if (!(charWidth * cells < targetWidth)) {
                    paint.setTextSize(size);
                    charWidth = paint.measureText("0");
                    break;
                }
                size = larger;
            }
        }
        textWidth = charWidth * cells;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is the full ascent-to-descent span plus one pixel. Ascent is stored positive
        // as the baseline offset from the top of a line.
        lineHeight = (int) (fm.descent - fm.ascent) + 1;
        ascent = Math.round(-fm.ascent);
        charPadding = charWidth * 0.22F;
        charGap = Math.round(charWidth * 0.27F);
    }

    final void refreshWidth() {
        setWidth(availableWidth);
    }

    /**
     * Does nothing when the layout values are unchanged or the width is not positive, so repeated
     * calls with the same layout are cheap; a changed width alone does not trigger a refit.
     */
    public final void setWidth(int width) {
        if (cachedColumns != listener.addressWidth || cachedBytesPerLine != listener.bytesPerLine) {
            if (width > 0) fitTextSize(width);
        }
    }
}
