/*
 * Draws one line of text that moves between two rectangles, interpolating its position, size,
 * color and shadow by a fraction from 0 to 1. The setters store bounds, gravity, colors, text and
 * text appearance. updateDrawingState then measures the text at both end sizes to fix a baseline
 * and left edge for each end, and setExpandedFraction interpolates between those ends. Between the
 * ends the text is laid out at expandedTextSize, ellipsized to fit, and scaled on the canvas in
 * draw; before API 18 it is drawn from a cached bitmap instead. Bounds setters only flag changes,
 * so positions are valid only after a later updateDrawingState.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

public final class CollapsingTextHelper {

    private static final Paint EMPTY_PAINT = null;
    private static final boolean IS_PRE_JB_18;
    private final View view;
    private final TextPaint textPaint;
    private final Rect collapsedBounds;
    private final Rect expandedBounds;
    private final RectF currentBounds;
    /**
     * Animation fraction, clamped by setExpandedFraction; at 0 the text sits in expandedBounds and
     * at 1 in collapsedBounds.
     */
    public float expandedFractionValue;
    private boolean isRtl;
    public Typeface collapsedTypeface;
    public ColorStateList collapsedTextColor;
    public float collapsedTextSize;
    public CharSequence text;
    /**
     * Text after ellipsizing to the available width; null forces calculateUsingFontSize to rebuild
     * it.
     */
    private CharSequence displayedText;
    private Bitmap expandedBitmap;
    /**
     * Left edge of the text at fraction 0, taken from expandedBounds and expandedGravity.
     */
    private float expandedTop;
    /**
     * Canvas scale applied in draw: 1 at either end, otherwise the interpolated size divided by
     * expandedTextSize.
     */
    private float expandedFraction;
    /**
     * Baseline at fraction 0, taken from expandedBounds and expandedGravity.
     */
    private float collapsedTop;
    /**
     * Current left edge and baseline, interpolated by calculateCurrentOffsets and read by draw.
     */
    private float currentX;
    private float currentTop;
    /**
     * Left edge and baseline at fraction 1, taken from collapsedBounds and collapsedGravity.
     */
    private float currentLeft;
    private float currentBaseTop;
    private float collapsedShadowRadius, collapsedShadowDy, collapsedShadowDx;
    private int collapsedShadowColor;
    public Typeface expandedTypeface;
    public ColorStateList expandedTextColor;
    public float expandedTextSize;
    private float expandedShadowRadius, expandedShadowDx, expandedShadowDy;
    private int expandedShadowColor;
    /**
     * True before API 18 while the text is scaled, so draw uses expandedBitmap instead of
     * drawText.
     */
    private boolean useTexture;
    private Paint texturePaint;
    /**
     * Text size last chosen for the paint by calculateUsingFontSize.
     */
    private float collapsedTextSizeValue;
    /**
     * Paint metrics saved when expandedBitmap is built; draw uses ascent to place the top of the
     * bitmap.
     */
    private float ascent;
    private float descent;
    /**
     * Drawable state from setState, used to pick colors from the ColorStateLists; null means their
     * default colors.
     */
    private int[] currentTextColors;
    /**
     * True only when both rectangles have a positive width and height; draw paints nothing
     * otherwise.
     */
    private boolean canDraw;
    /**
     * Set when either rectangle changes, so the next calculateUsingFontSize re-ellipsizes even if
     * size and typeface are unchanged.
     */
    private boolean textSizeChanged;
    private Interpolator textSizeInterpolator;
    public Interpolator positionInterpolator;
    private Typeface currentTypeface;
    private int expandedGravity;
    private int collapsedGravity;

    public CollapsingTextHelper(View view) {
        this.expandedGravity = Gravity.CENTER_VERTICAL;
        this.collapsedGravity = Gravity.CENTER_VERTICAL;
        this.expandedTextSize = 15.0f;
        this.collapsedTextSize = 15.0f;
        this.view = view;
        // Flags 129 are anti-aliasing plus subpixel text positioning.
        textPaint = new TextPaint(129);
        collapsedBounds = new Rect();
        expandedBounds = new Rect();
        currentBounds = new RectF();
    }

    /**
     * Passes the fraction through the interpolator, when one is given, before handing it to
     * AnimationMath.lerp; with null the raw fraction is used.
     */
    private static float lerp(final float n, final float n2, final float n3, final Interpolator interpolator) {
        if (interpolator != null) {
            return AnimationMath.lerp(n, n2, interpolator.getInterpolation(n3));
        }
        return AnimationMath.lerp(n, n2, n3);
    }

    /**
     * Mixes two ARGB colors channel by channel, weighting the first by 1-n3 and the second by n3
     * and truncating each result; at n3 0.25 from opaque black to opaque white, each color channel
     * becomes 63 (255*0.25 = 63.75).
     */
    private static int blendColors(final int n, final int n2, final float n3) {
        final float n4 = 1.0f - n3;
        return Color.argb((int) (Color.alpha(n) * n4 + Color.alpha(n2) * n3), (int) (Color.red(n) * n4 + Color.red(n2) * n3), (int) (Color.green(n) * n4 + Color.green(n2) * n3), (int) (Color.blue(n) * n4 + Color.blue(n2) * n3));
    }

    /**
     * Treats sizes within 0.001 as equal, so an interpolated size that lands almost exactly on an
     * end size counts as that end.
     */
    private static boolean isNear(final float n, final float n2) {
        return Math.abs(n - n2) < 0.001f;
    }

    private static boolean isRectEqual(final Rect rect, final int n, final int n2, final int n3, final int n4) {
        return rect.left == n && rect.top == n2 && rect.right == n3 && rect.bottom == n4;
    }

    /**
     * Reads the first requested attribute of the style as a family name and creates a normal-style
     * typeface from it, returning null when the style does not set one; the TypedArray is recycled
     * in finally, also on the early return.
     */
    private Typeface loadTypeface(final int n) {
        final TypedArray obtainStyledAttributes = this.view.getContext().obtainStyledAttributes(n, new int[]{16843692});
        try {
            final String string = obtainStyledAttributes.getString(0);
            if (string == null) {
                return null;
            }
            return Typeface.create(string, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Recomputed on every bounds change; until both rectangles are laid out with a real size,
     * nothing is drawn.
     */
    private void calculateBaseOffsets() {
        canDraw = ((collapsedBounds.width() > 0 && collapsedBounds.height() > 0 && expandedBounds.width() > 0) && expandedBounds.height() > 0);
    }

    /**
     * Interpolates every animated property at fraction n: bounds, left edge and baseline between
     * the two ends, the text size through calculateUsingTextSize, the text color from the
     * collapsedTextColor end at 0 to the expandedTextColor end at 1, and the shadow layer.
     * Position uses positionInterpolator, size uses textSizeInterpolator, and the shadow uses no
     * interpolator.
     */
    private void calculateCurrentOffsets(final float n) {
        this.currentBounds.left = lerp(this.expandedBounds.left, this.collapsedBounds.left, n, this.positionInterpolator);
        this.currentBounds.top = lerp(this.collapsedTop, this.currentBaseTop, n, this.positionInterpolator);
        this.currentBounds.right = lerp(this.expandedBounds.right, this.collapsedBounds.right, n, this.positionInterpolator);
        this.currentBounds.bottom = lerp(this.expandedBounds.bottom, this.collapsedBounds.bottom, n, this.positionInterpolator);
        this.currentX = lerp(this.expandedTop, this.currentLeft, n, this.positionInterpolator);
        this.currentTop = lerp(this.collapsedTop, this.currentBaseTop, n, this.positionInterpolator);
        this.calculateUsingTextSize(lerp(this.expandedTextSize, this.collapsedTextSize, n, this.textSizeInterpolator));
        // When both ends hold the same ColorStateList object, blending is skipped and the expanded
        // color is taken directly.
        if (this.expandedTextColor != this.collapsedTextColor) {
            this.textPaint.setColor(blendColors((this.currentTextColors != null) ? this.collapsedTextColor.getColorForState(this.currentTextColors, 0) : this.collapsedTextColor.getDefaultColor(), this.getCurrentTextColor(), n));
        }
        else {
            this.textPaint.setColor(this.getCurrentTextColor());
        }
        // The shadow color runs from collapsedShadowColor at 0 to expandedShadowColor at 1.
        this.textPaint.setShadowLayer(lerp(this.expandedShadowRadius, this.collapsedShadowRadius, n, null), lerp(this.expandedShadowDy, this.collapsedShadowDx, n, null), lerp(this.expandedShadowDx, this.collapsedShadowDy, n, null), blendColors(this.collapsedShadowColor, this.expandedShadowColor, n));
        // Invalidates the view through ElevationUtils so the new state is drawn.
        ElevationUtils.postInvalidateOnAnimation(this.view);
    }

    /**
     * Picks the paint size, typeface, scale and available width for text size n, then
     * re-ellipsizes if any of them changed. At collapsedTextSize the text is laid out unscaled
     * with expandedTypeface; at any other size it is laid out at expandedTextSize with
     * collapsedTypeface and scaled by n/expandedTextSize in draw, so n 20 with expandedTextSize 30
     * gives 0.667.
     */
    private void calculateUsingFontSize(final float n) {
        if (this.text == null) {
            return;
        }
        // Starts as the width of collapsedBounds; only the scaled branch below changes it.
        float width = this.collapsedBounds.width();
        final float width2 = this.expandedBounds.width();
        boolean b = false;
        float collapsedTextSizeValue;
        if (isNear(n, this.collapsedTextSize)) {
            collapsedTextSizeValue = this.collapsedTextSize;
            this.expandedFraction = 1.0f;
            if (this.currentTypeface != this.expandedTypeface) {
                this.currentTypeface = this.expandedTypeface;
                b = true;
            }
            else {
                b = false;
            }
        }
        else {
            collapsedTextSizeValue = this.expandedTextSize;
            if (this.currentTypeface != this.collapsedTypeface) {
                this.currentTypeface = this.collapsedTypeface;
                b = true;
            }
            if (isNear(n, this.expandedTextSize)) {
                this.expandedFraction = 1.0f;
            }
            else {
                this.expandedFraction = n / this.expandedTextSize;
            }
            // The width is chosen so the scaled text still fits collapsedBounds. With
            // collapsedTextSize 15 and expandedTextSize 30 the ratio is 0.5; a 400-wide
            // expandedBounds times 0.5 is 200, more than a 150-wide collapsedBounds, so width
            // becomes min(150/0.5, 400) = 300, which at the 0.5 ratio fills 150.
            final float collapsedTextSize = this.collapsedTextSize / this.expandedTextSize;
            if (width2 * collapsedTextSize <= width) {
                width = width2;
            }
            else {
                width = Math.min(width / collapsedTextSize, width2);
            }
        }
        // With no usable width the stored size and textSizeChanged keep their values, so a later
        // call that has room still rebuilds.
        if (width > 0.0f) {
            b = ((this.collapsedTextSizeValue != collapsedTextSizeValue) || this.textSizeChanged || b);
            this.collapsedTextSizeValue = collapsedTextSizeValue;
            this.textSizeChanged = false;
        }
        // Skips ellipsizing when the text exists and size, typeface and bounds are unchanged.
        if (this.displayedText == null || b) {
            this.textPaint.setTextSize(this.collapsedTextSizeValue);
            this.textPaint.setTypeface(this.currentTypeface);
            // Linear text is on whenever the canvas will scale the text.
            this.textPaint.setLinearText(this.expandedFraction != 1.0f);
            final CharSequence ellipsize = TextUtils.ellipsize(this.text, this.textPaint, width, TextUtils.TruncateAt.END);
            // Text direction is recomputed only for new text, using TypeTable's strict variant
            // when the view's layout direction is 1; isRtl then feeds gravity resolution in
            // updateDrawingState.
            if (!TextUtils.equals(ellipsize, this.displayedText)) {
                this.displayedText = ellipsize;
                this.isRtl = (ElevationUtils.getLayoutDirection(this.view) == 1 ? TypeTable.EXTENDED_STRICT : TypeTable.EXTENDED).isRtl(this.displayedText, this.displayedText.length());
            }
        }
    }

    /**
     * Color of expandedTextColor for the current drawable state, or its default when no state was
     * set.
     */
    private int getCurrentTextColor() {
        if (this.currentTextColors != null) {
            return this.expandedTextColor.getColorForState(this.currentTextColors, 0);
        }
        return this.expandedTextColor.getDefaultColor();
    }

    /**
     * Recycles and drops the cached bitmap, so the next calculateUsingTextSize renders a new one.
     */
    private void clearTexture() {
        if (this.expandedBitmap != null) {
            this.expandedBitmap.recycle();
            this.expandedBitmap = null;
        }
    }

    /**
     * Reapplies the stored fraction after any input changed.
     */
    private void recalculate() {
        this.calculateCurrentOffsets(this.expandedFractionValue);
    }

    /**
     * Applies size n and then, only before API 18 and only while the text is scaled, renders
     * displayedText once into expandedBitmap for draw to scale. Nothing is cached when
     * expandedBounds is empty, the text is empty or a bitmap already exists.
     */
    private void calculateUsingTextSize(final float n) {
        this.calculateUsingFontSize(n);
        // Before API 18 scaled text is drawn from a pre-rendered bitmap
        this.useTexture = (CollapsingTextHelper.IS_PRE_JB_18 && this.expandedFraction != 1.0f);
        if (this.useTexture && this.expandedBitmap == null && !this.expandedBounds.isEmpty() && !TextUtils.isEmpty(this.displayedText)) {
            // Runs the offsets at fraction 0 first, so the paint holds that end's size, color and
            // shadow when the bitmap is measured and drawn.
            this.calculateCurrentOffsets(0.0f);
            this.ascent = this.textPaint.ascent();
            this.descent = this.textPaint.descent();
            final int round = Math.round(this.textPaint.measureText((CharSequence) this.displayedText, 0, this.displayedText.length()));
            // The bitmap height is the line height: with ascent -28 and descent 7 it is 35 px, and
            // the baseline sits at 35 - 7 = 28.
            final int round2 = Math.round(this.descent - this.ascent);
            // Zero-width or zero-height text leaves expandedBitmap null, so draw falls back to
            // drawText.
            if (round <= 0 || round2 <= 0) {
                ElevationUtils.postInvalidateOnAnimation(this.view);
                return;
            }
            this.expandedBitmap = Bitmap.createBitmap(round, round2, Bitmap.Config.ARGB_8888);
            new Canvas(this.expandedBitmap).drawText((CharSequence) this.displayedText, 0, this.displayedText.length(), 0.0f, round2 - this.textPaint.descent(), this.textPaint);
            if (this.texturePaint == null) {
                // Flags 3 turn on anti-aliasing and bitmap filtering for the scaled bitmap.
                this.texturePaint = new Paint(3);
            }
        }
        ElevationUtils.postInvalidateOnAnimation(this.view);
    }

    /**
     * A new gravity recomputes positions at once; the same value does nothing.
     */
    public final void setCollapsedGravity(final int collapsedGravity) {
        if (this.collapsedGravity != collapsedGravity) {
            this.collapsedGravity = collapsedGravity;
            this.updateDrawingState();
        }
    }

    /**
     * Stores the rectangle into collapsedBounds, the fraction-1 end, and only refreshes canDraw
     * and the ellipsize flag; positions are recomputed only by a later updateDrawingState.
     */
    public final void setExpandedBounds(final int n, final int n2, final int n3, final int n4) {
        if (!isRectEqual(this.collapsedBounds, n, n2, n3, n4)) {
            this.collapsedBounds.set(n, n2, n3, n4);
            this.textSizeChanged = true;
            this.calculateBaseOffsets();
        }
    }

    /**
     * Measures the text at both end sizes and resolves each gravity against the text direction to
     * fix the baseline and left edge of each end. It then puts the paint back to the size in use
     * before the call and reapplies the current fraction. Does nothing until the view has a
     * positive width and height.
     */
    public final void updateDrawingState() {
        if (this.view.getHeight() <= 0 || this.view.getWidth() <= 0) {
            return;
        }
        // Saved so the paint can return to the in-progress size once both end sizes have been
        // measured.
        final float collapsedTextSizeValue = this.collapsedTextSizeValue;
        this.calculateUsingFontSize(this.collapsedTextSize);
        float n;
        if (this.displayedText != null) {
            n = this.textPaint.measureText((CharSequence) this.displayedText, 0, this.displayedText.length());
        }
        else {
            n = 0.0f;
        }
        final int absoluteGravity = GravityUtils.getAbsoluteGravity(this.collapsedGravity, this.isRtl ? 1 : 0);
        // 0x70 masks vertical gravity: 48 is top, 80 is bottom, and anything else centers the
        // line. Centering in bounds with top 0 and bottom 100, with ascent -20 and descent 6,
        // gives a baseline of 50 + (26/2 - 6) = 57.
        switch (absoluteGravity & 0x70) {
            default: {
                this.currentBaseTop = this.collapsedBounds.centerY() + ((this.textPaint.descent() - this.textPaint.ascent()) / 2.0f - this.textPaint.descent());
                break;
            }
            case 48: {
                // Top gravity puts the ascent line on the top of the bounds: baseline = top -
                // ascent.
                this.currentBaseTop = this.collapsedBounds.top - this.textPaint.ascent();
                break;
            }
            case 80: {
                this.currentBaseTop = this.collapsedBounds.bottom;
                break;
            }
        }
        // 0x800007 masks horizontal gravity together with the relative bit; after
        // getAbsoluteGravity, 1 centers and 5 aligns right. Centered text 60 px wide in bounds
        // with centerX 100 starts at 70.
        switch (absoluteGravity & 0x800007) {
            default: {
                this.currentLeft = this.collapsedBounds.left;
                break;
            }
            case 1: {
                this.currentLeft = this.collapsedBounds.centerX() - n / 2.0f;
                break;
            }
            case 5: {
                this.currentLeft = this.collapsedBounds.right - n;
                break;
            }
        }
        // The same measurement at expandedTextSize for the fraction-0 end, using expandedBounds
        // and expandedGravity.
        this.calculateUsingFontSize(this.expandedTextSize);
        float n2;
        if (this.displayedText != null) {
            n2 = this.textPaint.measureText((CharSequence) this.displayedText, 0, this.displayedText.length());
        }
        else {
            n2 = 0.0f;
        }
        final int absoluteGravity2 = GravityUtils.getAbsoluteGravity(this.expandedGravity, this.isRtl ? 1 : 0);
        switch (absoluteGravity2 & 0x70) {
            default: {
                this.collapsedTop = this.expandedBounds.centerY() + ((this.textPaint.descent() - this.textPaint.ascent()) / 2.0f - this.textPaint.descent());
                break;
            }
            case 48: {
                this.collapsedTop = this.expandedBounds.top - this.textPaint.ascent();
                break;
            }
            case 80: {
                this.collapsedTop = this.expandedBounds.bottom;
                break;
            }
        }
        switch (absoluteGravity2 & 0x800007) {
            default: {
                this.expandedTop = this.expandedBounds.left;
                break;
            }
            case 1: {
                this.expandedTop = this.expandedBounds.centerX() - n2 / 2.0f;
                break;
            }
            case 5: {
                this.expandedTop = this.expandedBounds.right - n2;
                break;
            }
        }
        // The old bitmap was built from old metrics, so it is dropped before the paint is
        // restored.
        this.clearTexture();
        this.calculateUsingTextSize(collapsedTextSizeValue);
        this.recalculate();
    }

    /**
     * Clamps the fraction with FractionUtils.clamp and recomputes only when the clamped value
     * changes.
     */
    public final void setExpandedFraction(final float n) {
        final float fraction = FractionUtils.clamp(n);
        if (fraction != this.expandedFractionValue) {
            this.expandedFractionValue = fraction;
            this.recalculate();
        }
    }

    public final void setExpandedGravity(final int expandedGravity) {
        if (this.expandedGravity != expandedGravity) {
            this.expandedGravity = expandedGravity;
            this.updateDrawingState();
        }
    }

    /**
     * Stores the rectangle into expandedBounds, the fraction-0 end; like setExpandedBounds, it
     * needs a later updateDrawingState to update positions.
     */
    public final void setCollapsedBounds(final int n, final int n2, final int n3, final int n4) {
        if (!isRectEqual(this.expandedBounds, n, n2, n3, n4)) {
            this.expandedBounds.set(n, n2, n3, n4);
            this.textSizeChanged = true;
            this.calculateBaseOffsets();
        }
    }

    /**
     * Compared by reference, so passing the same ColorStateList again does not recompute.
     */
    public final void setExpandedTextColor(final ColorStateList expandedTextColor) {
        if (this.expandedTextColor != expandedTextColor) {
            this.expandedTextColor = expandedTextColor;
            this.updateDrawingState();
        }
    }

    /**
     * Draws displayedText at the current left edge and baseline, scaled about that point by
     * expandedFraction; the canvas is restored afterwards whether or not anything was drawn.
     */
    public final void draw(final Canvas canvas) {
        final int save = canvas.save();
        if (this.displayedText != null && this.canDraw) {
            float n = this.currentX;
            float n2 = this.currentTop;
            // The bitmap path needs both the flag and a built bitmap; otherwise the text is drawn
            // directly.
            final boolean b = this.useTexture && this.expandedBitmap != null;
            float n3;
            if (b) {
                n3 = this.ascent * this.expandedFraction;
            }
            else {
                final float n4 = 0.0f;
                this.textPaint.ascent();
                final float n5 = n4;
                this.textPaint.descent();
                n3 = n5;
            }
            if (b) {
                // drawBitmap takes the top edge, so the bitmap is moved up from the baseline by
                // the scaled ascent.
                n2 += n3;
            }
            final float expandedFraction = this.expandedFraction;
            // Scaling about (x, y) keeps the left edge and baseline fixed; expandedFraction 0.5 on
            // a 30 px paint shows 15 px text.
            if (expandedFraction != 1.0f) {
                canvas.scale(expandedFraction, expandedFraction, n, n2);
            }
            if (b) {
                canvas.drawBitmap(this.expandedBitmap, n, n2, this.texturePaint);
            }
            else {
                canvas.drawText((CharSequence) this.displayedText, 0, this.displayedText.length(), n, n2, this.textPaint);
            }
        }
        canvas.restoreToCount(save);
    }

    /**
     * Stores the interpolator that calculateCurrentOffsets applies to the text size, then
     * recomputes.
     */
    public final void setPositionInterpolator(final Interpolator interpolator) {
        this.textSizeInterpolator = interpolator;
        this.updateDrawingState();
    }

    /**
     * null always counts as a change; any change clears displayedText and the bitmap, so the new
     * text is ellipsized and rendered afresh.
     */
    public final void setText(final CharSequence charSequence) {
        if (charSequence == null || !charSequence.equals(this.text)) {
            this.text = charSequence;
            this.displayedText = null;
            this.clearTexture();
            this.updateDrawingState();
        }
    }

    /**
     * Stores the drawable state and recomputes only when one of the two colors is stateful; the
     * return value tells the caller whether anything was recomputed.
     */
    public final boolean setState(final int[] currentTextColors) {
        this.currentTextColors = currentTextColors;
        if ((this.expandedTextColor != null && this.expandedTextColor.isStateful()) || (this.collapsedTextColor != null && this.collapsedTextColor.isStateful())) {
            this.updateDrawingState();
            return true;
        }
        return false;
    }

    /**
     * Reads a text appearance style and writes expandedTextColor, collapsedTextSize (defaulting to
     * its current value), expandedShadowColor, the collapsed shadow offsets and radius, and on API
     * 16+ expandedTypeface, then recomputes. Missing color and size attributes keep their old
     * values, while missing shadow values become 0.
     */
    public final void setExpandedTextAppearance(final int n) {
        final StyledAttributes attrs = StyledAttributes.obtainStyledAttributes(this.view.getContext(), n, StyleableIds.TEXT_APPEARANCE);
        if (attrs.hasValue(StyleableIds.TEXT_APPEARANCE_TEXT_COLOR)) {
            this.expandedTextColor = attrs.getColorStateList(StyleableIds.TEXT_APPEARANCE_TEXT_COLOR);
        }
        if (attrs.hasValue(StyleableIds.TEXT_APPEARANCE_TEXT_SIZE)) {
            this.collapsedTextSize = (float)attrs.getDimensionPixelSize(StyleableIds.TEXT_APPEARANCE_TEXT_SIZE, (int)this.collapsedTextSize);
        }
        this.expandedShadowColor = attrs.getInt(StyleableIds.TEXT_APPEARANCE_SHADOW_COLOR, 0);
        this.collapsedShadowDx = attrs.getFloat(StyleableIds.TEXT_APPEARANCE_SHADOW_DX, 0.0f);
        this.collapsedShadowDy = attrs.getFloat(StyleableIds.TEXT_APPEARANCE_SHADOW_DY, 0.0f);
        this.collapsedShadowRadius = attrs.getFloat(StyleableIds.TEXT_APPEARANCE_SHADOW_RADIUS, 0.0f);
        attrs.impl.recycle();
        if (Build.VERSION.SDK_INT >= 16) {
            this.expandedTypeface = this.loadTypeface(n);
        }
        this.updateDrawingState();
    }

    /**
     * The counterpart writes collapsedTextColor, expandedTextSize, collapsedShadowColor,
     * expandedShadowDy from the dx attribute, expandedShadowDx from the dy attribute,
     * expandedShadowRadius and, on API 16+, collapsedTypeface.
     */
    public final void setCollapsedTextAppearance(final int n) {
        final StyledAttributes attrs = StyledAttributes.obtainStyledAttributes(this.view.getContext(), n, StyleableIds.TEXT_APPEARANCE);
        if (attrs.hasValue(StyleableIds.TEXT_APPEARANCE_TEXT_COLOR)) {
            this.collapsedTextColor = attrs.getColorStateList(StyleableIds.TEXT_APPEARANCE_TEXT_COLOR);
        }
        if (attrs.hasValue(StyleableIds.TEXT_APPEARANCE_TEXT_SIZE)) {
            this.expandedTextSize = (float)attrs.getDimensionPixelSize(StyleableIds.TEXT_APPEARANCE_TEXT_SIZE, (int)this.expandedTextSize);
        }
        this.collapsedShadowColor = attrs.getInt(StyleableIds.TEXT_APPEARANCE_SHADOW_COLOR, 0);
        this.expandedShadowDy = attrs.getFloat(StyleableIds.TEXT_APPEARANCE_SHADOW_DX, 0.0f);
        this.expandedShadowDx = attrs.getFloat(StyleableIds.TEXT_APPEARANCE_SHADOW_DY, 0.0f);
        this.expandedShadowRadius = attrs.getFloat(StyleableIds.TEXT_APPEARANCE_SHADOW_RADIUS, 0.0f);
        attrs.impl.recycle();
        if (Build.VERSION.SDK_INT >= 16) {
            this.collapsedTypeface = this.loadTypeface(n);
        }
        this.updateDrawingState();
    }

    static {
        // Evaluated once when the class loads; it decides whether calculateUsingTextSize uses the
        // bitmap fallback.
        IS_PRE_JB_18 = (Build.VERSION.SDK_INT < 18);
    }
}
