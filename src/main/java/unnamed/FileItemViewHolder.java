/*
 * Holds the icon, name and detail views of one file list row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class FileItemViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView detailView;

    FileItemViewHolder() {
    }
}
