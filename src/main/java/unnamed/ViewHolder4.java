/*
 * Caches a list row's icon and two text views, so a recycled row skips the view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder4 {

    ImageView iconView;
    TextView titleView;
    TextView valueView;
}
