/*
 * Caches one row's views and the settings last applied to them, so rows are restyled only when a
 * setting changes.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for the rows of ArchivePage.
 */
final class ItemViewHolder {
	/**
	 * Captured when the row is created and compared with the current theme version.
	 */
	final int viewType = Theme.themeVersion;
	public int textSizeMode;
	public int maxLines;
	FileListItem item;
	public ImageView iconView;
	public TextView titleView;
	public TextView dateView;
	public TextView infoView;
	public TextView sizeView;
}
