/*
 * View holder for a storage row with a title, subtitle and icon, built only through create;
 * applyTheme colours the title with the text colour and the subtitle with the accent colour.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BinImage;

public final class StorageItemHolder extends ViewHolderBase {
    private final ProjectList callback;
    final TextView titleView;
    final TextView subtitleView;
    final BinImage iconView;
    
    private StorageItemHolder(ActivityHelper activityHelper, View itemView, ProjectList cb) {
        super(activityHelper, itemView, false, false);
        this.titleView = (TextView) itemView.findViewById(R.id.id00dc);
        this.subtitleView = (TextView) itemView.findViewById(R.id.id00da);
        this.iconView = (BinImage) itemView.findViewById(R.id.id0097);
        callback = cb;
    }
    
    /**
     * Inflates the row layout against the parent without attaching it, leaving attachment to the
     * list, and hands cb through to the holder.
     */
    public static ViewHolderBase create(ActivityHelper activityHelper,
                                        ViewGroup parent, ProjectList cb) {
        return new StorageItemHolder(activityHelper, LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout0083, parent, false), cb);
    }

    @Override
    public final void applyTheme() {
        titleView.setTextColor(Theme.textColor);
        subtitleView.setTextColor(Theme.accentColor);
    }
}
