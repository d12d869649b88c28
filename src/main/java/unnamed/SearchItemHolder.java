/*
 * Inflates one list row, with the parent supplying layout params but without attaching the row,
 * and keeps the row's three TextViews.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;

/**
 * 列表项的视图持有者
 */
public final class SearchItemHolder {
    final TranslationMode activity;
    final View itemView;
    final TextView titleView;
    final TextView subtitleView;
    final TextView hintView;

    SearchItemHolder(TranslationMode activity, ViewGroup parent){
        this.activity = activity;

        //加载子项布局
        itemView = activity.getLayoutInflater().inflate(R.layout.layout009a, parent, false);

        titleView = (TextView)itemView.findViewById(R.id.id0187);
        subtitleView = (TextView)itemView.findViewById(R.id.id018a);
        hintView = (TextView)itemView.findViewById(R.id.id018b);
        // Storing the holder as the row's tag lets code that reuses the row get these views back
        // through getTag() without new lookups.
        itemView.setTag(this);
    }
}
