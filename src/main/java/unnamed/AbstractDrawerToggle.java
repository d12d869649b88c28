/*
 * Holds an ArrowDrawable and drives its morph from a toggle state and an offset in the range 0 to
 * 2, remembering the style the drawable now starts from.
 */
package unnamed;

import android.app.Activity;

/**
 * Base class that owns an {@link ArrowDrawable} and updates it from a {@link ToggleState}.
 */
public abstract class AbstractDrawerToggle implements FloatConsumer {
    public final ArrowDrawable drawable;
    /**
     * Current 'arrow' style, e.g. hamburger, back arrow etc.
     */
    public MenuIconState arrowStyle;

    public AbstractDrawerToggle(Activity activity, int i, ToggleConfig toggleConfig) {
        arrowStyle = MenuIconState.BURGER;
        drawable = new ArrowDrawable(activity, i, toggleConfig);
        // The subclass hook runs from the constructor, so onAttach sees the drawable already built
        // but subclass fields not yet initialized.
        onAttach(activity);
    }

    protected abstract void onAttach(Activity activity);

    public final void setBarColor(int color) {
        ArrowDrawable arrowDrawable = this.drawable;
        arrowDrawable.primaryPaint.setColor(color);
        arrowDrawable.secondaryPaint.setColor(color);
        arrowDrawable.invalidateSelf();
    }

    public final void consume(ToggleState toggleState, float offset) {
        ArrowDrawable arrowDrawable = this.drawable;
        if (offset < 0 || offset > 2) {
            throw new IllegalArgumentException(String.format("Value must be between %s and %s",
                    0.0f, 2.0f));
        }

        arrowDrawable.state = toggleState;
        // Offsets below 1, and exactly 2, keep the state's start-to-end order; offsets from 1 up
        // to just under 2 reverse it, so 0.5 morphs start to end and 1.5 end to start.
        boolean toEnd = offset < 1 || offset == 2;
        arrowDrawable.startStyle = toEnd ? toggleState.getStartStyle() : toggleState.getEndStyle();
        arrowDrawable.endStyle = toEnd ? toggleState.getEndStyle() : toggleState.getStartStyle();
        arrowDrawable.setProgress(offset);

        // After a reversed pass this is the state's end style.
        arrowStyle = arrowDrawable.startStyle;
    }
}
