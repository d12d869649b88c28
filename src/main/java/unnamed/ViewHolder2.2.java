/*
 * Holds the views, position and type of one list row, with themeMode taken from
 * AppConfig.defaultTheme at creation; the byte argument is ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2
{
	final int themeMode = AppConfig.defaultTheme;
	public TextView infoView;
	public ImageView icon;
	public TextView nameView;
	public TextView sizeView;
	public TextView dateView;
	public int position;
	public int viewType;
	ListEntry entry;
	private ViewHolder2()
	{
	}
	ViewHolder2(final byte unused)
	{
		this();
	}
}
