/*
 * Bookmark entry for a path, with view type 2. The shorter constructor makes the root entry "/"
 * with a fixed icon. The other constructor trims a trailing slash and uses the last segment as the
 * label. A click closes the drawer and opens the folder, or a file's parent folder. It then posts
 * a step that queues the path's name for selection and refreshes the list.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import java.io.File;

public final class FolderItem extends ClickableItem {

	final String displayName;
	final String path;
	final BitmapHolder icon;
	final BookmarkAdapter browser;

	FolderItem(BookmarkAdapter browser, ActivityHelper host) {
		super(host);
		this.browser = browser;
		this.displayName = "/";
		this.path = "/";
		this.icon = FileListConfig.drawableSlot28;
	}

	FolderItem(BookmarkAdapter browser, ActivityHelper host, String path, BitmapHolder icon) {
		super(host);
		this.browser = browser;
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		this.path = path;

		String name = this.path;
		// "/storage/emulated/0/Music" gives "Music"; a path with no slash keeps its full text as
		// the label.
		int start = name.lastIndexOf('/', name.length() - 2);
		if (start >= 0) name = name.substring(start + 1, name.length());
		this.displayName = name;
		this.icon = icon;
	}

	@Override
	public final int getViewType() {
		return 2;
	}

	@Override
	public final void onClick(View view) {
		host.main.navDrawer.close();
		File file = new File(this.path);
		SelectableFileList m = host.navigator.getCurrentManager();
		// A directory is opened itself, and a file's parent is opened; in both cases the path's
		// name is queued for selection afterwards.
		m.navigateTo(file.isDirectory() ? this.path : file.getParent(), true);
		// The selection step is posted, so it runs after this click handler returns and not during
		// navigateTo's call; it gets the current manager again at that time.
		new Handler().post(() -> {
			host.navigator.getCurrentManager().pendingSelectionPaths.add(file.getName());
			host.navigator.getCurrentManager().onNavigate(false, null, false);
		});
	}
}
