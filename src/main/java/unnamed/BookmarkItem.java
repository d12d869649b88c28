/*
 * Clickable drawer entry for a path in a SettingsSection, with a label, an icon and view type 3.
 * The second constructor works out the label: a fixed string for "/", otherwise a volume path from
 * StorageListAdapter if the lookup finds one, else the last path segment. A click closes the
 * drawer and selects the entry's index in the section through the navigator.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

public final class BookmarkItem extends ClickableItem {
	final String displayName;
	final String path;
	final BitmapHolder icon;
	final SettingsSection section;
	
	public BookmarkItem(SettingsSection section, ActivityHelper host, String displayName, String path, BitmapHolder icon) {
		super(host);
		this.section = section;
		this.displayName = displayName;
		this.path = path;
		this.icon = icon;
	}
	
	public BookmarkItem(SettingsSection section, ActivityHelper host, String path, BitmapHolder icon) {
		super(host);
		this.section = section;
		String displayName = null;
		if (path.equals("/")) {
			displayName = host.getStringById(R.string.string0256);
			this.path = path;
		} else {
			// Trims a single trailing slash, so "/sdcard/" and "/sdcard" give the same path and
			// label.
			if (path.endsWith("/")) {
				path = path.substring(0, path.length() - 1);
			}
			this.path = path;
			// A NullPointerException from the volume lookup is dropped, and the label falls back
			// to the path-based one below.
			try {
				String volumePath = StorageListAdapter.getVolumePath(this.path);
				if (volumePath != null) {
					displayName = volumePath;
				}
			} catch (NullPointerException ignored) {}
			if (displayName == null) {
				displayName = this.path;
				// Takes the text after the last slash; "/sdcard/Download" gives "Download", and a
				// path with no slash keeps its full text.
				int start = displayName.lastIndexOf('/', displayName.length() - 2);
				if (start >= 0) {
					displayName = displayName.substring(start + 1, displayName.length());
				}
			}
		}
		this.displayName = displayName;
		this.icon = icon;
	}
	
	@Override
	public final int getViewType() {
		return 3;
	}
	
	@Override
	public final void onClick(View view) {
		host.main.navDrawer.close();
		// indexOf compares with equals, which none of the shown classes override, so the result is
		// this object's own place in the section.
		int i = this.section.children.indexOf(this);
		host.navigator.selectIndex(i, Main.paneSwitched);
	}
}
