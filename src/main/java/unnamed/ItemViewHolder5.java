/*
 * Keeps a list row's text view and click target, looked up once when the row is inflated so later
 * binds skip the lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public final class ItemViewHolder5 {
    final TextView textView;
    final View clickView;

    private ItemViewHolder5(View view) {
        textView = (TextView) view.findViewById(R.id.id0187);
        clickView = view.findViewById(R.id.id01ac);
    }

    ItemViewHolder5(View view, byte b) {
        this(view);
    }
}
