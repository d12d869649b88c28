/*
 * Holds the views of one list row plus its position and layout id, and captures the
 * Theme.themeVersion current at creation, which never changes afterwards.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {

    final int themeVersion;
    public int position;
    public TextView label;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView summary;
    public int layoutId;
    ParentDirectoryEntry itemView;

    private ViewHolder2() {
        super();
        this.themeVersion = Theme.themeVersion;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    ViewHolder2(byte marker) {
        this();
    }
}
