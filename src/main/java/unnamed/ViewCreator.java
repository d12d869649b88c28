/*
 * Callback that builds a view for a tag name during inflation; ViewFactory delegates onCreateView
 * to it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface ViewCreator {
    View createView(View parent, String name, Context context, AttributeSet attrs);
}
