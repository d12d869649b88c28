/*
 * Holds one list row's views, its position and depth, and its entry; viewType records
 * Theme.themeVersion when the holder is created.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder2
{
	public int position;
	public ImageView iconView;
	public TextView nameView;
	public int depth;

	public TextView sizeView;
	public TextView dateView;
	public TextView countView;

	final int viewType = Theme.themeVersion;
	FileEntry6 entry;
}
