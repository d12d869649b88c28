/*
 * Auto-complete text field that shows suggestions no matter how much text has been typed.
 * enoughToFilter returns filterAlways, so while that flag is true even an empty field filters. The
 * threshold is only stored so that getThreshold returns it, and setThreshold clamps negative
 * values to zero.
 */
package bin.mt.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class InstantAutoComplete extends AppCompatAutoCompleteTextView {
    /**
     * Returned by getThreshold. Because enoughToFilter ignores it, it has no effect on when
     * filtering happens.
     */
    private int threshold;
    /**
     * Public switch: set it to false to stop suggestion filtering entirely.
     */
    public boolean filterAlways = true;
    
    public InstantAutoComplete(Context ctx) {
        super(ctx);
    }

    public InstantAutoComplete(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public InstantAutoComplete(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        return filterAlways;
    }

    @Override
    public int getThreshold() {
        return this.threshold;
    }

    @Override
    public void setThreshold(int threshold) {
        // Negative thresholds are stored as 0. For example, setThreshold(-3) leaves threshold at
        // 0.
        if (threshold < 0) {
            threshold = 0;
        }
        this.threshold = threshold;
    }
}
