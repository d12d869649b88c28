/*
 * Caches the title, value and type TextViews of one inflated row view, each looked up once by
 * resource id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;

final class ViewHolder {
    final TextView titleView;
    final TextView typeView;
    final TextView valueView;

    ViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(R.id.id0187);
        this.valueView = (TextView) view.findViewById(R.id.id018a);
        this.typeView = (TextView) view.findViewById(R.id.id018b);
    }
}
