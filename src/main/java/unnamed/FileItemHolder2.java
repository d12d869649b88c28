/*
 * Row view holder that inflates a title-and-icon layout and caches both views for binding;
 * applyTheme recolours the title from the current Theme.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BinImage;

public final class FileItemHolder2 extends ViewHolderBase {
    final TextView titleView;
    final BinImage iconView;
    
    /**
     * Private, so holders are made only through create, which inflates the layout against the
     * parent without attaching it.
     */
    private FileItemHolder2(ActivityHelper activityHelper, View itemView) {
        super(activityHelper, itemView, false, false);
        this.titleView = (TextView) itemView.findViewById(R.id.id00dc);
        this.iconView = (BinImage) itemView.findViewById(R.id.id0097);
    }
    
    public static ViewHolderBase create(ActivityHelper activityHelper, ViewGroup parent) {
        return new FileItemHolder2(activityHelper, LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout0085, parent, false));
    }

    @Override
    public final void applyTheme() {
        titleView.setTextColor(Theme.textColor);
    }
}
