/*
 * Draws a five-slot toolbar: a filled background, a press circle that grows under the touched slot
 * and fades after release, and one icon per slot whose look depends on a per-slot state and a
 * disabled flag. onTouchEvent picks the slot from the x position, sets the circle mode and press
 * time, and schedules a delayed long-press message. onDraw reads that shared mode and timing on
 * each frame and keeps posting redraws while anything animates. setExpanded moves all five slot
 * states at once and stamps one shared start time, which drawItems uses to run each slot's 250 ms
 * transition and then settle it.
 */
package bin.mt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AttrResources;
import android.support.graphics.drawable.VectorDrawableCompat;
import unnamed.SizeFormatter;
import unnamed.StateKind;
import unnamed.StateKindSwitchMap;
import unnamed.Theme;
import unnamed.ToolbarLongPressHandler;

@SuppressLint("HandlerLeak")
public class PaperToolbar extends View {
    /**
     * Slot kinds in itemKinds decide which state sequence advanceItem picks when the toolbar
     * collapses.
     */
    private static final int KIND_TOGGLE = 0x01;
    private static final int KIND_PRESS = 0x02;
    /**
     * Length in milliseconds of each slot transition run by drawItems; the elapsed time is divided
     * by it to get a 0..1 fraction.
     */
    private static final int ANIMATION_DURATION = 250;


    /**
     * Circle mode read by onDraw: 0x01 draws no growing circle, 0x02 grows it while the finger is
     * down, 0x03 fades it after release and drops back to 0x01 after 400 ms.
     */
    private int mode = 0x01;
    public int selectedIndex = -1;
    public int backgroundColor;
    public final Paint backgroundPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds;
    public final Drawable[] normalIcons = new Drawable[5];
    public final Drawable[] activeIcons = new Drawable[5];
    /**
     * True marks a slot as disabled through setItemEnabled; such slots draw at pressedAlpha and
     * ignore a touch while idle.
     */
    private final boolean[] itemToggled = new boolean[5];
    /**
     * One state per slot; every read goes through StateKindSwitchMap.cases at state minus one, so
     * each value must have an entry in that table.
     */
    private final int[] itemStates = new int[] {StateKind.IDLE, StateKind.IDLE, StateKind.IDLE, StateKind.IDLE, StateKind.IDLE};
    /**
     * Only slot 2 uses the toggle sequence; the other four use the press sequence.
     */
    public final int[] itemKinds = new int[] {KIND_PRESS, KIND_PRESS, KIND_TOGGLE, KIND_PRESS, KIND_PRESS};
    /**
     * Icon alpha out of 255 for enabled slots; pressedAlpha is the one used for disabled slots.
     */
    private int normalAlpha = 153;
    private int pressedAlpha = 51;
    /**
     * Start of the current press or release, used by onDraw to size and fade the circle.
     */
    private long pressTime;
    /**
     * X centre of the press circle, set to the middle of the touched slot.
     */
    private float circleCenterX;
    /**
     * Area of the pressed slot in parent coordinates; a move outside it cancels the pending
     * long-press message and blocks the click.
     */
    private Rect touchRect;
    private boolean touchMoved;
    /**
     * Shared start time of every slot's transition, so all slots animate on one clock.
     */
    private long animStartTime;
    /**
     * Receives message 0 half a second after a press is accepted; move, up and cancel remove it.
     */
    private final Handler longPressHandler = new ToolbarLongPressHandler(this);
    public boolean expanded = true;
    /**
     * Clip area built once on first use from the cached bounds and reused while the circle is
     * shown.
     */
    private Path clipPath;

    /**
     * Puts one slot on the expand path: the current state is mapped through the switch table and
     * two of its cases get a new state; any other state returns straight to IDLE.
     */
    private void resetItem(int index) {
        // item states are mapped to case numbers through the generated switch table
        switch (StateKindSwitchMap.cases[itemStates[index] - 1]) {
            case 1:
                itemStates[index] = StateKind.FLINGING;
                break;
            case 2:
                itemStates[index] = StateKind.HOLDING;
                break;
            default:
                itemStates[index] = StateKind.IDLE;
        }
    }

    /**
     * Builds the full-view rectangle from the width and height on first use and returns the same
     * object afterwards, so later size changes do not update it.
     */
    private RectF getBounds2() {
        if (bounds == null) {
            bounds = new RectF();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = getWidth();
            bounds.bottom = getHeight();
        }
        return bounds;
    }

    /**
     * A resource id of -1, the default when the attribute is absent, yields null, which leaves
     * that icon slot empty.
     */
    private static Drawable loadDrawable(Resources resources, int rid) {
        if (rid == -1) {
            return null;
        }

        return VectorDrawableCompat.create(resources, rid, null);
    }

    public PaperToolbar(Context context) {
        this(context, null);
    }

    public PaperToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the background colour and up to ten icons from styled attributes: indexes 2, 4, 6, 8,
     * 10 give the normal icons of slots 0 to 4 and 3, 5, 7, 9, 11 their active icons; index 1
     * gives the colour.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public PaperToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray selfAttributs = context.obtainStyledAttributes(attrs, AttrResources.styleableGroup46);
        this.backgroundColor = selfAttributs.getColor(1, 15658734);

        Resources resources = context.getResources();
        this.normalIcons[0] = loadDrawable(resources, selfAttributs.getResourceId(2, -1));
        this.normalIcons[1] = loadDrawable(resources, selfAttributs.getResourceId(4, -1));
        this.normalIcons[2] = loadDrawable(resources, selfAttributs.getResourceId(6, -1));
        this.normalIcons[3] = loadDrawable(resources, selfAttributs.getResourceId(8, -1));
        this.normalIcons[4] = loadDrawable(resources, selfAttributs.getResourceId(10, -1));
        this.activeIcons[0] = loadDrawable(resources, selfAttributs.getResourceId(3, -1));
        this.activeIcons[1] = loadDrawable(resources, selfAttributs.getResourceId(5, -1));
        this.activeIcons[2] = loadDrawable(resources, selfAttributs.getResourceId(7, -1));
        this.activeIcons[3] = loadDrawable(resources, selfAttributs.getResourceId(9, -1));
        this.activeIcons[4] = loadDrawable(resources, selfAttributs.getResourceId(11, -1));
        selfAttributs.recycle();

        // The theme tint is skipped in the layout editor, where the icons keep their own colours.
        if (!isInEditMode()) {
            ColorFilter tintFilter = Theme.createTintFilter();
            for (Drawable drawable : this.normalIcons) {
                if (drawable != null) {
                    drawable.setColorFilter(tintFilter);
                }
            }
            for (Drawable drawable : this.activeIcons) {
                if (drawable != null) {
                    drawable.setColorFilter(tintFilter);
                }
            }
        }

        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        // The press circle uses the background colour made 10 percent darker.
        this.circlePaint.setColor(PaperToolbar.darken(this.backgroundColor));
        setWillNotDraw(false);
        // The view is drawn in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Scales only the HSV value channel by 0.9, keeping hue and saturation; a colour with value
     * 1.0 comes back with value 0.9.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.9f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Lays the five slots out as equal columns and draws each icon centred in its column; with a
     * width of 500 each column is 100 wide and centres fall at 50, 150, 250, 350, 450.
     */
    private void drawItems(Canvas canvas) {
        int itemWidth = getWidth() / 5;
        int itemCenterX = itemWidth / 2;
        int centerY = getHeight() / 2;
        final int DURATION = ANIMATION_DURATION;
        float deltaTime = 0;
        for (int index = 0; index < 5; index++) {
            Drawable normalIcon = this.normalIcons[index];
            // An empty slot still advances the centre so the remaining icons keep their columns.
            if (normalIcon == null) {
                itemCenterX += itemWidth;
                continue;
            }
            // item states are mapped to case numbers through the generated switch table
            switch (StateKindSwitchMap.cases[this.itemStates[index] - 1]) {
                case 3:
                    deltaTime = (System.currentTimeMillis() - this.animStartTime );
                    if (deltaTime >= DURATION) {
                        this.itemStates[index] = StateKind.DRAGGING;
                    }
                    this.postInvalidate();
                    break;
                case 4:
                    deltaTime = (System.currentTimeMillis() - this.animStartTime );
                    if (deltaTime >= DURATION) {
                        this.itemStates[index] = StateKind.IDLE;
                    }
                    this.postInvalidate();
                    break;
                case 5:
                    deltaTime = (System.currentTimeMillis() - this.animStartTime );
                    if (deltaTime >= DURATION) {
                        this.itemStates[index] = StateKind.RELEASED;
                    }
                    this.postInvalidate();
                    break;
                case 6:
                    deltaTime = (System.currentTimeMillis() - this.animStartTime );
                    if (deltaTime >= DURATION) {
                        this.itemStates[index] = StateKind.IDLE;
                    }
                    this.postInvalidate();
                    break;
            }

            int intrinsicWidth = normalIcon.getIntrinsicWidth();
            int intrinsicHeight = normalIcon.getIntrinsicHeight();
            // Bounds are centred on the slot using the icon's intrinsic size; an odd size loses a
            // pixel through integer halving.
            normalIcon.setBounds(itemCenterX - intrinsicWidth / 2, centerY - intrinsicHeight / 2,
                    itemCenterX + intrinsicWidth / 2, centerY + intrinsicHeight / 2);

            switch (StateKindSwitchMap.cases[this.itemStates[index] - 1]) {
                case 1:
                    // Draws the normal icon turned 45 degrees about the slot centre; save and
                    // restoreToCount keep the rotation from reaching the next slot.
                    int count = canvas.save();
                    canvas.rotate(45f, itemCenterX, centerY);
                    if (this.itemToggled[index]) {
                        normalIcon.setAlpha(this.pressedAlpha);
                    } else {
                        normalIcon.setAlpha(this.normalAlpha);
                    }
                    normalIcon.draw(canvas);
                    canvas.restoreToCount(count);
                    break;
                case 2:
                    // Only the active icon is drawn here, reusing the normal icon's bounds;
                    // nothing appears if the slot has no active icon.
                    Drawable drawable = this.activeIcons[index];
                    if (drawable != null) {
                        drawable.setBounds(normalIcon.getBounds());
                        drawable.setAlpha(this.normalAlpha);
                        drawable.draw(canvas);
                    }
                    break;
                case 3:
                    count = canvas.save();
                    // The rotation grows from 0 to 45 degrees as the elapsed fraction goes from 0
                    // to 1, shaped by SizeFormatter.accelerate; at 125 ms the fraction is 0.5.
                    canvas.rotate(45f * SizeFormatter.accelerate((float)deltaTime / DURATION),
                            itemCenterX, centerY);
                    if (this.itemToggled[index]) {
                        normalIcon.setAlpha(this.pressedAlpha);
                    } else {
                        normalIcon.setAlpha(this.normalAlpha);
                    }
                    normalIcon.draw(canvas);
                    canvas.restoreToCount(count);
                    break;
                case 4:
                    count = canvas.save();
                    // Same rotation over the same range, shaped by SizeFormatter.decelerate
                    // instead.
                    canvas.rotate(45f * SizeFormatter.decelerate((float)deltaTime / DURATION),
                            itemCenterX, centerY);
                    if (this.itemToggled[index]) {
                        normalIcon.setAlpha(this.pressedAlpha);
                    } else {
                        normalIcon.setAlpha(this.normalAlpha);
                    }
                    normalIcon.draw(canvas);
                    canvas.restoreToCount(count);
                    break;
                case 5:
                    // Cross-fade: the normal icon's alpha is scaled by the smoothed fraction and
                    // the active icon's by one minus it, both drawn at the same bounds.
                    float alpha = SizeFormatter.smooth((float)deltaTime / DURATION);
                    float alpha2 = 1 - alpha;

                    if (this.itemToggled[index]) {
                        normalIcon.setAlpha((int)(this.pressedAlpha * alpha));
                    } else {
                        normalIcon.setAlpha((int)(this.normalAlpha * alpha));
                    }
                    drawable = this.activeIcons[index];
                    if (drawable != null) {
                        drawable.setAlpha((int)(this.normalAlpha * alpha2));
                        drawable.setBounds(normalIcon.getBounds());
                        drawable.draw(canvas);
                    }
                    normalIcon.draw(canvas);
                    break;
                case 6:
                    // The reverse cross-fade: the normal icon is scaled by one minus the fraction
                    // and the active icon by the fraction.
                    alpha = SizeFormatter.smooth((float)deltaTime / DURATION);
                    alpha2 = 1 - alpha;
                    if (this.itemToggled[index]) {
                        normalIcon.setAlpha((int)(this.pressedAlpha * alpha2));
                    } else {
                        normalIcon.setAlpha((int)(this.normalAlpha * alpha2));
                    }
                    drawable = this.activeIcons[index];
                    if (drawable != null) {
                        drawable.setAlpha((int)(this.normalAlpha * alpha));
                        drawable.setBounds(normalIcon.getBounds());
                        drawable.draw(canvas);
                    }
                    normalIcon.draw(canvas);
                    break;
                case 7:
                    if (this.itemToggled[index]) {
                        normalIcon.setAlpha(this.pressedAlpha);
                    } else {
                        normalIcon.setAlpha(this.normalAlpha);
                    }
                    normalIcon.draw(canvas);
                    break;
            }
            itemCenterX += itemWidth;
        }
    }

    /**
     * Lets code outside the class mark the current gesture as moved, which stops the next
     * ACTION_UP from calling performClick.
     */
    public static boolean markTouchMoved(PaperToolbar toolbar) {
        toolbar.touchMoved = true;
        return true;
    }

    /**
     * Starts the collapse sequence for one slot: press slots go from RELEASED to HOLDING and from
     * anything else to SETTLING; toggle slots go from DRAGGING to FLINGING and from anything else
     * to SCROLLING.
     */
    private void advanceItem(int index) {
        switch (this.itemKinds[index]) {
            case KIND_PRESS:
                if (this.itemStates[index] == StateKind.RELEASED) {
                    this.itemStates[index] = StateKind.HOLDING;
                } else {
                    this.itemStates[index] = StateKind.SETTLING;
                }
                break;
            case KIND_TOGGLE:
                if (this.itemStates[index] == StateKind.DRAGGING) {
                    this.itemStates[index] = StateKind.FLINGING;
                } else {
                    this.itemStates[index] = StateKind.SCROLLING;
                }
                break;
        }
    }

    /**
     * itemToggled stores the opposite of enabled, so the early return fires when the slot already
     * has the requested setting and only a real change triggers a redraw.
     */
    public final void setItemEnabled(int index, boolean enabled) {
        if (index < 0 || index >= 5) {
            throw new IndexOutOfBoundsException("PaperToolbar.setItemEnabled: index=" + index);
        }

        if (itemToggled[index] != enabled) {
            return;
        }

        this.itemToggled[index] = !enabled;
        invalidate();
    }

    /**
     * Repeating the current value does nothing, so the shared start time is not reset
     * mid-animation.
     */
    public final void setExpanded(boolean value) {
        if (value == this.expanded) {
            return;
        }

        if (this.expanded) {
            advanceItem(0);
            advanceItem(1);
            advanceItem(2);
            advanceItem(3);
            advanceItem(4);
        } else {
            resetItem(0);
            resetItem(1);
            resetItem(2);
            resetItem(3);
            resetItem(4);
        }
        this.expanded = value;
        animStartTime = System.currentTimeMillis();
        invalidate();
    }

    /**
     * Sizes the press circle from the mode and time, fills the background, draws the circle
     * clipped to the view while pressed or fading, then draws the icons on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int radius = 0;
        switch (this.mode) {
            case 0x02:
                // The 50 ms offset makes the circle start partly grown; with a width of 500,
                // elapsed 50 gives radius round(50*500*0.125/100) = 31, and from 100 on it stays
                // at 500*0.125 = 62.
                float elapsed = System.currentTimeMillis() - this.pressTime + 50L;
                this.circlePaint.setAlpha(255);
                radius = elapsed < 100 ? (int)Math.round(elapsed * getWidth()* 0.125d
                        / 100 ) : (int)(getWidth() * 0.125d);
                this.postInvalidate();
                break;
            case 0x03:
                // Over 400 ms the alpha follows decelerate of the fraction and the radius shrinks
                // slightly; with width 500 and 200 ms elapsed, radius is
                // round((400-40)*500*0.125/400) = 56.
                float divs= (System.currentTimeMillis() - this.pressTime);
                if( divs < 400) {
                    this.circlePaint.setAlpha((int)(SizeFormatter.decelerate(divs / 400) * 255f));
                    radius= (int)Math.round((400 - divs / 5) * getWidth()* 0.125d
                            / 400);
                } else {
                    this.mode = 0x01;
                    this.circlePaint.setAlpha(0);
                }
                this.postInvalidate();
                break;
        }

        canvas.drawRect(this.getBounds2(), this.backgroundPaint);

        canvas.save();
        if (this.mode == 0x02 || this.mode == 0x03) {

            if (this.clipPath == null) {
                this.clipPath = new Path();
                this.clipPath.addRect(this.getBounds2(), Path.Direction.CW);
            }
            canvas.clipPath(this.clipPath);
        }
        canvas.drawCircle(circleCenterX, this.getHeight() / 2, radius, this.circlePaint);
        canvas.restore();

        drawItems(canvas);
    }

    /**
     * Handles presses itself and always returns true so the view keeps receiving the rest of the
     * gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int itemWidth = getWidth() / 5;
                // Column index from the x position; with a width of 500, x = 250 gives slot 2, and
                // x = 500 gives 5, which the range check rejects.
                int pos = (int) (event.getX() / itemWidth);
                this.selectedIndex = pos;
                // A press is accepted on an idle enabled slot or on a slot in RELEASED or DRAGGING
                // state; other states and disabled idle slots get no circle and no click.
                if (selectedIndex >= 0 && selectedIndex <= 4 && (
                        itemStates[selectedIndex] == StateKind.IDLE && !itemToggled[selectedIndex]
                        || itemStates[selectedIndex] == StateKind.RELEASED
                        || itemStates[selectedIndex] == StateKind.DRAGGING
                        )) {
                    this.touchMoved = false;
                    this.touchRect = new Rect(pos * itemWidth, getTop(),
                            pos * itemWidth + itemWidth, getBottom());

                    // Centres the circle in the pressed column; for a width of 500 and slot 2 that
                    // is 100*2 + 50 = 250.
                    this.circleCenterX = (getWidth() / 5) * pos + getWidth() / 10;
                    this.mode = 0x02;
                    this.pressTime = System.currentTimeMillis();
                    this.invalidate();

                    longPressHandler.sendEmptyMessageDelayed(0, 500);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchRect !=null && !this.touchRect.contains(getLeft() +
                        (int) event.getX(), getTop() + (int) event.getY())) {

                    this.longPressHandler.removeMessages(0);
                    this.touchMoved = true;
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The fading circle starts on every release, even when the press was not accepted.
                this.mode = 0x03;
                if (selectedIndex >= 0 && selectedIndex < 5 && (
                        itemStates[selectedIndex] == StateKind.IDLE && !itemToggled[selectedIndex]
                                || itemStates[selectedIndex] == StateKind.RELEASED
                                || itemStates[selectedIndex] == StateKind.DRAGGING
                )) {
                    this.pressTime = System.currentTimeMillis();
                    this.invalidate();

                    if (!touchMoved) {
                        // Clicks only when the finger stayed inside the slot, and drops the
                        // pending long-press message so it does not also fire.
                        this.performClick();
                        longPressHandler.removeMessages(0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressHandler.removeMessages(0);
                // Cancel stops the circle at once without the fade.
                this.mode = 0x01;
                this.invalidate();
                break;
        }

        return true;
    }
}
