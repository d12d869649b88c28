package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Sidebar section listing the paths stored under the "bookmarks" setting. The newest constructed
 * adapter is kept weakly so the static reload() can refresh it.
 */
public final class BookmarkAdapter extends CollapsibleSection {
	/**
	 * Weak so this static field never keeps an adapter, and through it the activity, alive. Each
	 * constructor overwrites it.
	 */
	private static WeakReference<BookmarkAdapter> instance;
	/**
	 * Does nothing if no adapter was built or it has been collected. Otherwise it rebuilds the
	 * children and notifies the parent section.
	 */
	public static void reload() {
		if (instance == null) {
			return;
		}
		BookmarkAdapter adapter = instance.get();
		if (adapter != null) {
			adapter.loadBookmarks();
			adapter.parent.observable.notifyChanged();
		}
	}
	/**
	 * Clears children first so repeated loads never duplicate rows. A null array leaves the list
	 * empty. Empty entries are skipped, and a one-character entry gets the FolderItem built
	 * without path or icon.
	 */
	private void loadBookmarks() {
		children.clear();
		String[] bookmarks = App.settings.getStringArray("bookmarks");
		if (bookmarks != null) {
			for (String bookmark : bookmarks) {
				if (bookmark.length() == 0) {
					continue;
				}
				if (bookmark.length() == 1) {
					children.add(new FolderItem(this, activity));
				} else {
					File bookmarkFile = new File(bookmark);
					ArrayList<ItemEntry> items = children;
					ActivityContext context = activity;
					String path = bookmarkFile.getPath();
					FileIconType icon;
					if (bookmarkFile.isDirectory()) {
						icon = FileIcons.FOLDER;
					} else {
						String mimeType = MimeTypes.getMimeType(bookmark);
						if (!mimeType.equals("*/*")) {
							if (mimeType.equals("application/vnd.android.package-archive")) {
								icon = FileIcons.APK;
							} else if (mimeType.equals("text/plain")) {
								icon = FileIcons.TEXT;
							} else if (mimeType.equals("application/x-sh") || mimeType.equals("application/x-rc")) {
								icon = FileIcons.SCRIPT;
							} else if (mimeType.startsWith("image/")) {
								icon = FileIcons.IMAGE;
							} else if (mimeType.endsWith("zip") || mimeType.endsWith("x-rar-compressed") || mimeType.endsWith("x-tar")) {
								icon = FileIcons.ARCHIVE;
							} else if (mimeType.equals("text/html")) {
								icon = FileIcons.HTML;
							} else if (mimeType.equals("text/xml")) {
								icon = FileIcons.XML;
							} else if (mimeType.startsWith("video/")) {
								icon = FileIcons.VIDEO;
							} else if (mimeType.startsWith("audio/")) {
								icon = FileIcons.AUDIO;
							} else if (mimeType.equals("application/x-font-ttf")) {
								icon = FileIcons.FONT;
							} else if (mimeType.equals("application/vnd.ms-excel")) {
								icon = FileIcons.EXCEL;
							} else if (mimeType.equals("application/vnd.ms-powerpoint")) {
								icon = FileIcons.POWERPOINT;
							} else if (mimeType.equals("application/msword")) {
								icon = FileIcons.TEXT;
							} else if (mimeType.equals("application/pdf")) {
								icon = FileIcons.PDF;
							} else if (mimeType.equals("application/jks")) {
								icon = FileIcons.KEYSTORE;
							} else if (mimeType.equals("application/arsc")) {
								icon = FileIcons.ARSC;
							} else if (mimeType.equals("application/dex")) {
								icon = FileIcons.DEX;
							} else if (mimeType.equals("application/oat")) {
								icon = FileIcons.OAT;
							} else {
								icon = FileIcons.OTHER;
							}
						} else {
							icon = FileIcons.OTHER;
						}
					}
					items.add(new FolderItem(this, context, path, icon));
				}
			}
		}
	}

	public BookmarkAdapter(ActivityContext activity, SectionAdapter parent) {
		super(activity, activity.getStringById(R.string.string004c), parent, 2);
		// Registers before loading, so a reload() issued from here on reaches this adapter.
		instance = new WeakReference<>(this);
		loadBookmarks();
	}

	static void showBookmarkDialog(BookmarkAdapter adapter, BookmarkHolder holder) {
		new DialogBuilder(adapter.activity.context).setTitle(R.string.string0134)
				.setMessage(adapter.activity.formatString(R.string.string023e, holder.nameView.getText().toString()))
				.setPositiveButton(R.string.string01ca, new BookmarkPositiveClick(adapter, holder)).setNegativeButton(R.string.string0052, new BookmarkNegativeClick(adapter, holder))
				.setOnCancelListener(new BookmarkDialogCancel(adapter, holder)).show();
	}

	@Override
	public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
		BookmarkHolder bookmarkHolder = (BookmarkHolder)viewHolder;
		// Every child must be a FolderItem, or the cast throws. The item itself handles the row
		// click.
		FolderItem bookmark = (FolderItem) children.get(position);
		bookmarkHolder.nameView.setText(bookmark.displayName);
		bookmarkHolder.pathView.setText(bookmark.path);
		bookmarkHolder.iconView.setThumbnail(bookmark.icon);
		viewHolder.itemView.setOnClickListener(bookmark);
	}
}
