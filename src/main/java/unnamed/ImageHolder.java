/*
 * Header row holder with a title and an icon, inflated from its layout. The icon starts as
 * Theme.themedIcon40 and is public, so SectionToggleListener can rotate it; the title is reached
 * through getTitleView. applyTheme only recolours the title.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public final class ImageHolder extends ViewHolderBase {
    private final TextView titleView;
    public final ImageView iconView;

    private ImageHolder(ActivityHelper host, View view) {
        // Both flags are false, so the header is not selectable and isChecked returns false.
        super(host, view, false, false);
        titleView = (TextView) view.findViewById(R.id.id00da);
        iconView = (ImageView) view.findViewById(R.id.id0096);
        iconView.setImageDrawable(Theme.themedIcon40);
    }

    public static ViewHolderBase create(ActivityHelper host, ViewGroup group) {
        return new ImageHolder(host, LayoutInflater.from(group.getContext()).inflate(R.layout.layout0086, group, false));
    }

    public static TextView getTitleView(ImageHolder holder) {
        return holder.titleView;
    }

    @Override
    public final void applyTheme() {
        titleView.setTextColor(Theme.accentColor);
    }
}
