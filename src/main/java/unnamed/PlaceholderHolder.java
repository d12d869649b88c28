/*
 * Row holder that only shows a title; it passes clickable false, so the row gets no click listener
 * and onClick stays empty.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public final class PlaceholderHolder extends BaseItemHolder {

    final TextView titleView;

    public PlaceholderHolder(View view, ListItemHolder adapter) {
        super(view, adapter, false);
        this.titleView = (TextView) view.findViewById(R.id.id0185);
    }

    @Override
    public final void onClick(View view) {
    }
}
