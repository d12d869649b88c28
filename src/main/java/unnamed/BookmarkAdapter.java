/*
 * Shows the saved bookmarks from the "bookmarks" settings array as a collapsible list section,
 * with one FolderItem per non-empty entry. The constructor records itself in a static weak
 * reference and loads the entries, so the static reload() can later re-read settings and refresh
 * the most recently built section without keeping it alive. Each entry that names a path gets an
 * icon chosen from whether it is a directory, or else from its MIME type. Rows are bound from each
 * FolderItem, which is also the row's click listener. showBookmarkDialog builds a dialog wired to
 * BookmarkDeleteListener, DialogConfirmListener and DialogCancelListener for its positive,
 * negative and cancel actions.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BookmarkAdapter extends CollapsibleSection {
	/**
	 * Points at the most recently constructed section, since each constructor overwrites it. Once
	 * that section is collected, reload() does nothing.
	 */
	private static WeakReference<BookmarkAdapter> instance;
	/**
	 * Does nothing if no section was ever built or the last one is gone. Otherwise it re-reads
	 * settings and then redraws the whole list.
	 */
	public static void reload() {
		if (instance == null) {
			return;
		}
		BookmarkAdapter adapter = instance.get();
		if (adapter != null) {
			adapter.loadBookmarks();
			adapter.adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Clears children first, so repeated reloads never duplicate rows. A null settings array
	 * leaves the section empty, and zero-length entries are skipped.
	 */
	private void loadBookmarks() {
		children.clear();
		String[] bookmarks = App.settings.getStringArray("bookmarks");
		if (bookmarks != null) {
			for (String bookmark : bookmarks) {
				if (bookmark.length() == 0) {
					continue;
				}
				// A one-character entry becomes a FolderItem built without a path or icon, unlike
				// the path entries handled below.
				if (bookmark.length() == 1) {
					children.add(new FolderItem(this, host));
				} else {
					File bookmarkFile = new File(bookmark);
					ArrayList<ClickableItem> items = children;
					ActivityHelper context = host;
					String path = bookmarkFile.getPath();
					BitmapHolder icon;
					// Directories take drawableSlot03 whatever their name; only non-directories go
					// through the MIME lookup.
					if (bookmarkFile.isDirectory()) {
						icon = FileListConfig.drawableSlot03;
					} else {
						String mimeType = UrlHelper.getMimeType(bookmark);
						if (!mimeType.equals("*/*")) {
							if (mimeType.equals("application/vnd.android.package-archive")) {
								icon = FileListConfig.drawableSlot00;
							} else if (mimeType.equals("text/plain")) {
								icon = FileListConfig.drawableSlot13;
							} else if (mimeType.equals("application/x-sh") || mimeType.equals("application/x-rc")) {
								icon = FileListConfig.drawableSlot20;
							} else if (mimeType.startsWith("image/")) {
								icon = FileListConfig.drawableSlot09;
							} else if (mimeType.endsWith("zip") || mimeType.endsWith("x-rar-compressed") || mimeType.endsWith("x-tar")) {
								icon = FileListConfig.drawableSlot15;
							} else if (mimeType.equals("text/html")) {
								icon = FileListConfig.drawableSlot05;
							} else if (mimeType.equals("text/xml")) {
								icon = FileListConfig.drawableSlot19;
							} else if (mimeType.startsWith("video/")) {
								icon = FileListConfig.drawableSlot06;
							} else if (mimeType.startsWith("audio/")) {
								icon = FileListConfig.drawableSlot08;
							} else if (mimeType.equals("application/x-font-ttf")) {
								icon = FileListConfig.drawableSlot04;
							} else if (mimeType.equals("application/vnd.ms-excel")) {
								icon = FileListConfig.drawableSlot14;
							} else if (mimeType.equals("application/vnd.ms-powerpoint")) {
								icon = FileListConfig.drawableSlot11;
							} else if (mimeType.equals("application/msword")) {
								// application/msword reuses drawableSlot13, the same icon as
								// text/plain.
								icon = FileListConfig.drawableSlot13;
							} else if (mimeType.equals("application/pdf")) {
								icon = FileListConfig.drawableSlot12;
							} else if (mimeType.equals("application/jks")) {
								icon = FileListConfig.drawableSlot16;
							} else if (mimeType.equals("application/arsc")) {
								icon = FileListConfig.drawableSlot17;
							} else if (mimeType.equals("application/dex")) {
								icon = FileListConfig.drawableSlot18;
							} else if (mimeType.equals("application/oat")) {
								icon = FileListConfig.drawableSlot21;
							} else {
								icon = FileListConfig.drawableSlot02;
							}
						} else {
							icon = FileListConfig.drawableSlot02;
						}
					}
					items.add(new FolderItem(this, context, path, icon));
				}
			}
		}
	}

	public BookmarkAdapter(ActivityHelper activity, SectionAdapter parent) {
		// Registers as the target of reload() before loading, so the static refresh reaches this
		// section.
		super(activity, activity.getStringById(R.string.string004c), parent, 2);
		instance = new WeakReference<>(this);
		loadBookmarks();
	}

	/**
	 * Takes both the adapter and the tapped holder so each listener can act on that row. The
	 * message embeds the name currently shown in the holder.
	 */
	static void showBookmarkDialog(BookmarkAdapter adapter, BookmarkHolder holder) {
		new AlertDialog.Builder(adapter.host.main).setTitle(R.string.string0134)
				.setMessage(adapter.host.getStringById(R.string.string023e, holder.nameView.getText().toString()))
				.setPositiveButton(R.string.string01ca, new BookmarkDeleteListener(adapter, holder)).setNegativeButton(R.string.string0052, new DialogConfirmListener(adapter, holder))
				.setOnCancelListener(new DialogCancelListener(adapter, holder)).show();
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
		// Assumes every child is a FolderItem and every holder is a BookmarkHolder; any other type
		// throws ClassCastException.
		BookmarkHolder bookmarkHolder = (BookmarkHolder)viewHolder;
		FolderItem bookmark = (FolderItem) children.get(position);
		bookmarkHolder.nameView.setText(bookmark.displayName);
		bookmarkHolder.pathView.setText(bookmark.path);
		bookmarkHolder.iconView.setThumbnail(bookmark.icon);
		// Rebinding a recycled view replaces the previous item's click listener with this
		// bookmark's.
		viewHolder.itemView.setOnClickListener(bookmark);
	}
}
