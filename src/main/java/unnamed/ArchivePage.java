/*
 * Shows the entries of one archive file as a browsable, selectable list. The archive is opened
 * through an ArchiveReader over a content Uri when StorageAccess gives one, otherwise over the
 * plain file; ArchiveItemLoader then builds the rows for currentPath, and createItemView draws
 * them. Every navigation step follows the same order: disable the list, record history, call
 * setPath, reload the items, call refreshAll, then enable the list again. The stream has to be
 * open before any load, so a page restored from saved state waits for clearPendingOpen before it
 * loads anything. OPEN_PATHS, the stream and cacheDir are torn down together in
 * onSelectionStateChanged.
 */
package unnamed;

import android.net.Uri;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.Main;
import bin.mt.preference.FileMenuSortPreference;
import bin.mt.ui.FastScrollerListView;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class ArchivePage extends SelectableFileList<FileListItem> {

	/**
	 * Shared by every page: the constructors add the path and onSelectionStateChanged removes it;
	 * being a set, two pages on one path leave a single entry.
	 */
	public static final HashSet<String> OPEN_PATHS = new HashSet<String>();

	public final String path;
	/**
	 * Not final because clearPendingOpen and LoadThread2 replace it with a freshly opened reader.
	 */
	public ArchiveReader stream;
	public final File cacheDir;

	final File file;
	final Uri uri;

	public ArchivePage(ActivityHelper ctrl, String path, FastScrollerListView view, boolean isPrimary, SelectableFileList source) {
		super(ctrl, view, isPrimary, source.instanceId);
		try {
			// The folder name is a CRC32 hex of the path followed by the current milliseconds
			// modulo 1000, a suffix from 0 to 999.
			cacheDir = new File(FileListConfig.mt2TempDir, ThumbnailCache2.crc32Hex(path) + System.currentTimeMillis() % 1000);
			// Removes leftovers from an earlier page that got the same folder name.
			if (cacheDir.exists()) FileDeleter.deleteRecursively(cacheDir);
			lastFolderId = source.lastFolderId;
			this.path = path;
			this.file = new File(path);
			OPEN_PATHS.add(path);
			uri = StorageAccess.getUriForPath(path);
			if (uri == null) {
				stream = new ArchiveReader(StreamOpener.open(file, "r"));
			} else {
				stream = new ArchiveReader(StreamOpener.open(uri, App.instance, true));
			}
			// The root is set before loading, so ArchiveItemLoader starts at the top of the
			// archive.
			setPath("/");
			// An unreadable archive aborts construction with a localized message instead of
			// leaving an empty page.
			if (stream.invalid) throw new IOException(host.getStringById(R.string.string01cc));
			items = ArchiveItemLoader.load(this);
		} catch (Throwable t) {
			// sneakyThrow lets the IOException escape a constructor that declares no checked
			// exceptions.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reads the path and then the mount path, in the same order saveState writes them after the
	 * superclass state.
	 */
	ArchivePage(ActivityHelper ctrl, StateReader state) {
		super(ctrl, state);
		try {
			path = state.readString();
			// saveState stores the mount path, so it is turned back into an index here.
			lastFolderId = MountPoints.indexOfMountPath(state.readString());
			cacheDir = new File(FileListConfig.mt2TempDir, ThumbnailCache2.crc32Hex(path) + System.currentTimeMillis() % 1000);
			file = new File(path);
			uri = StorageAccess.getUriForPath(path);
			OPEN_PATHS.add(path);
			// While restoring, opening is deferred: pendingRefresh is set, and clearPendingOpen
			// later opens the stream and loads the items.
			if (restoringState) {
				pendingRefresh = true;
			} else {
				if (uri == null) {
					stream = new ArchiveReader(StreamOpener.open(file, "r"));
				} else {
					stream = new ArchiveReader(StreamOpener.open(uri, App.instance, true));
				}
				if (stream.invalid) throw new IOException(host.getStringById(R.string.string01cc));
				restorePendingSelection();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Example: for file "a.zip" and currentPath "/lib/" this returns "a.zip/lib/"; it is used as
	 * the title and as part of the cache key.
	 */
	private String getDisplayName() {
		return file.getName() + currentPath;
	}

	/**
	 * The list stays disabled while items are swapped, so clicks cannot hit an index in the old
	 * array.
	 */
	@Override public final void onRefreshItems() {
		listView.setEnabled(false);
		setSelectionMode(false);
		items = ArchiveItemLoader.load(this);
		refreshAll();
		listView.setEnabled(true);
	}

	/**
	 * Acts as "go up": in selection mode it only clears the selection; at the archive root
	 * (navigateUp returns false) it closes the page when zipBackToParent is set, otherwise it
	 * reselects the tab.
	 */
	@Override public final void onPostRefresh() {
		if (selectionMode) {
			clearSelection();
		} else {
			listView.setEnabled(false);
			if (navigateUp()) {
				items = ArchiveItemLoader.load(this);
				refreshAll();
				restoreScrollPosition();
			} else {
				if (FileListConfig.zipBackToParent) {
					onSelectionStateChanged(true);
				} else {
					reselectTab();
				}
			}
			listView.setEnabled(true);
		}
	}

	/**
	 * Steps forward by popping historyStack and pushing the current place onto the back stack. It
	 * calls super.hasForwardHistory because the override in this class always returns true; with
	 * no forward entry it falls back to going up.
	 */
	@Override public final void onActivate() {
		if (selectionMode) return;
		if (!super.hasForwardHistory()) {
			onPostRefresh();
			return;
		}
		ScrollPosition s = historyStack.pop();
		pushNavigation();
		setPath(s.path);
		items = ArchiveItemLoader.load(this);
		refreshAll();
		listView.setSelection(s.position);
	}

	@Override final byte getKind() { return 2; }

	/**
	 * Gives each folder inside the archive its own file under cacheDir, named by a CRC32 hex of
	 * the path plus the display name.
	 */
	public final File updateStatusText() {
		return new File(cacheDir, ThumbnailCache2.crc32Hex(path + getDisplayName()));
	}

	/**
	 * Second half of a deferred restore: it opens the stream, loads the items and then applies the
	 * pending selection, in that order.
	 */
	@Override
	public final void clearPendingOpen() {
		try {
			super.clearPendingOpen();
			if (uri == null) {
				stream = new ArchiveReader(StreamOpener.open(file, "r"));
			} else {
				stream = new ArchiveReader(StreamOpener.open(uri, App.instance, true));
			}
			if (stream.invalid) {
				throw new IOException(host.getStringById(R.string.string01cc));
			}
			items = ArchiveItemLoader.load(this);
			restorePendingSelection();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final View createItemView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (view != null) {
			holder = (ItemViewHolder) view.getTag();
			// A holder made under an older Theme.themeVersion is discarded, so a theme change
			// forces the row to be inflated again.
			if (holder.viewType != Theme.themeVersion) view = null;
		}
		if (view == null) {
			view = host.main.getLayoutInflater().inflate(R.layout.layout0095, parent, false);
			holder = new ItemViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.id0082);
			holder.dateView = (TextView) view.findViewById(R.id.id0083);
			holder.infoView = (TextView) view.findViewById(R.id.id0081);
			holder.sizeView = (TextView) view.findViewById(R.id.id007f);
			holder.iconView = (ImageView) view.findViewById(R.id.id0080);
			view.setTag(holder);
		}
		// Rows past the end of a shorter, reloaded array are returned unbound.
		if (items.length > position) {
			FileListItem item = items[position];
			if (selectionMode) {
				// Background and title colour are set on every call because the selection and
				// scheduled flags change without the item changing.
				view.setBackgroundColor(item.flipped ? Theme.secondaryColor : 0);
			} else {
				view.setBackgroundColor(0);
			}
			if (item.scheduled) {
				holder.titleView.setTextColor(Theme.dividerColor);
			} else {
				holder.titleView.setTextColor(Theme.textColor);
			}
			// Text and icon are rebound only when the row shows a different item.
			if (holder.item != item) {
				holder.item = item;
				holder.titleView.setText(item.name);
				holder.infoView.setVisibility(View.INVISIBLE);
				holder.infoView.setText(null);
				// The parent entry shows neither a size nor a suffix; MODE_THREE items show no
				// size.
				if (!item.isParentEntry()) {
					if (item.kind == DisplayMode.MODE_THREE) {
						holder.dateView.setText(null);
					} else {
						holder.dateView.setText(SizeFormatter.format(item.size));
					}
					holder.sizeView.setText(item.suffix);
				} else {
					holder.dateView.setText(null);
					holder.sizeView.setText(null);
				}
				item.loadInto(holder.iconView, this);
			}
		}
		// Both holder fields start at 0, so any nonzero setting is applied on the first bind and
		// later only after it changes.
		if (holder.maxLines != FileListConfig.fileNameMaxLine) {
			holder.maxLines = FileListConfig.fileNameMaxLine;
			holder.titleView.setSingleLine(holder.maxLines == 1);
			holder.titleView.setMaxLines(holder.maxLines);
		}
		if (holder.textSizeMode != FileListConfig.fileListSize) {
			holder.textSizeMode = FileListConfig.fileListSize;
			// Size settings 1, 2 and 3 give 13/10, 14/11 and 15/11 sp for title/details; any other
			// value leaves the sizes as they were.
			if (FileListConfig.fileListSize == 1) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				holder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			} else if (FileListConfig.fileListSize == 2) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				holder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			} else if (FileListConfig.fileListSize == 3) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				holder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}
		}
		return view;
	}

	@Override
	public final void populateMenu(Menu menu) {
		// Item ids equal their string ids, which is what handleMenuItem switches on; the
		// select-all item is added only while isBusy() is true.
		menu.add(0, R.string.string0196, 0, R.string.string0196).setIcon(Theme.themedIcon09);
		if (isBusy()) menu.add(0, R.string.string0272, 0, R.string.string0272).setIcon(Theme.themedIcon12);
		menu.add(0, R.string.string01a2, 0, R.string.string01a2).setIcon(Theme.themedIcon13);
		if (FileListConfig.zipBackToParent) {
			menu.add(0, R.string.string018e, 0, R.string.string018e).setIcon(Theme.themedIcon28);
		} else {
			menu.add(0, R.string.string017d, 0, R.string.string017d).setIcon(Theme.themedIcon29);
		}
	}

	@Override
	public final void handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case R.string.string0196:
			onBack();
			break;
		case R.string.string0272:
			ForbidTipDialog.showById(host.main, "sel_all", R.string.string020c);
			setSelectionMode(true);
			selectAll();
			break;
		case R.string.string01a2:
			new RememberChoiceDialog(null, this, false);
			break;
		case R.string.string017d:
			onSelectionStateChanged(true);
			break;
		case R.string.string018e:
			reselectTab();
			break;
		}
	}

	@Override
	protected final void restoreState(MenuBuilder2 state) {
		// Adds entries in the user's menuSortOrder; the arrows point toward the other pane, with
		// the text ahead of the arrow in the primary pane and after it in the other. The first
		// entry is enabled only when the root page is a FileBrowserPage, which onPositionChange
		// casts it to.
		SelectableFileList nav = getRoot();
		for (int n : FileMenuSortPreference.menuSortOrder) {
			switch (n) {
			case 0:
				if (isPrimary) {
					state.addItem(host.getStringById(R.string.string018b) + " ->", Theme.themedIcon23, nav instanceof FileBrowserPage);
				} else {
					state.addItem("<- " + host.getStringById(R.string.string018b), Theme.themedIcon23, nav instanceof FileBrowserPage);
				}
				break;
			case 1:
				if (isPrimary) {
					state.addItem(host.getStringById(R.string.string0192) + " ->", -1, Theme.themedIcon19);
				} else {
					state.addItem("<- " + host.getStringById(R.string.string0192), -1, Theme.themedIcon19);
				}
				break;
			case 2:
				if (isPrimary) {
					state.addItem(host.getStringById(R.string.string0191) + " ->", -1, Theme.themedIcon21);
				} else {
					state.addItem("<- " + host.getStringById(R.string.string0191), -1, Theme.themedIcon21);
				}
				break;
			case 3:
				state.addItem(R.string.string019a, -1, Theme.themedIcon20);
				break;
			case 4:
				state.addItem(R.string.string0184, -1, Theme.themedIcon22);
				break;
			case 5:
				state.addItem(R.string.string017f, -1, Theme.themedIcon24);
				break;
			case 6:
				state.addItem(R.string.string0195, R.string.string0195, Theme.themedIcon25);
				break;
			case 7:
				state.addItem(R.string.string01a1, -1, Theme.themedIcon26);
				break;
			case 8:
				// Only enabled for a single selected file
				state.addItem(R.string.string0193, Theme.themedIcon27, !(selectedCount > 1 || items[currentIndex].isDirectory()));
				break;
			case 9:
				state.addItem(R.string.string017b, -1, Theme.themedIcon16);
				break;
			}
		}
	}

	@Override
	protected final void saveState(DataWriter state) {
		// The order here must match the restoring constructor: superclass state, path, mount path.
		super.saveState(state);
		state.writeString(path);
		// The mount path is stored instead of the folder id, so the constructor maps it back
		// through MountPoints.
		state.writeString(MountPoints.MOUNTS.get(lastFolderId).path);
	}

	@Override
	public final void onNavigate(boolean hasParent, String childName, boolean selectMatches) {
		if (childName != null) {
			// Example: "lib" becomes "/lib"; history is pushed only when this differs from
			// currentPath.
			if (!childName.startsWith("/")) childName = "/" + childName;
			if (!childName.equals(currentPath)) {
				pushHistory(true);
				setPath(childName);
			}
		}
		if (hasParent) {
			listView.setEnabled(false);
			setSelectionMode(false);
			items = ArchiveItemLoader.load(this);
			listView.setEnabled(true);
		}
		if (selectMatches) {
			setSelectionMode(true);
		}
		// Items named in pendingSelectionPaths are either selected (flipped and counted) or, when
		// selectMatches is false, scheduled, which greys their title in createItemView; all other
		// items are cleared. select keeps the first match so the list can scroll to it.
		int select = -1;
		for (int i = 0; i < items.length; i++) {
			FileListItem item = items[i];
			if (pendingSelectionPaths.contains(item.name)) {
				if (select == -1) {
					select = i;
				}
				if (selectMatches) {
					item.flipped = true;
					selectedCount++;
				} else {
					item.scheduled = true;
				}
			} else if (selectMatches) {
				item.flipped = false;
			} else {
				item.scheduled = false;
			}
		}
		// With nothing selected, selection mode is left again.
		if (selectedCount == 0) {
			setSelectionMode(false);
		}
		// Cleared so the next call starts with no pending names.
		pendingSelectionPaths.clear();
		// During a restore only the flags are set; reloading and scrolling are skipped.
		if (!restoringState) {
			reloadContent(!selectMatches);
			if (select != -1) {
				scrollToPosition(select);
			}
		}
	}

	@Override public final boolean handleAction(ListItem action) { return false; }

	@Override
	public final void onBack() {
		LoadingDialog loadingDialog = host.createPage(R.string.string0235);
		LoadHandler loadHandler = new LoadHandler(this, loadingDialog);
		setSelectionMode(false);
		// The old items are handed to LoadThread2, which puts them back if reopening fails.
		FileListItem[] itemsBefore = items;
		new LoadThread2(this, loadHandler, itemsBefore).start();
	}

	@Override public final void onLoadFinished() {
		// Only the page in the active pane (paneSwitched equal to isPrimary) updates the title and
		// status.
		if (!restoringState && Main.paneSwitched == isPrimary) {
			host.main.setTitle(getDisplayName());
			host.main.setStatus(statusText);
		}
	}

	@Override
	protected final void onPathSet(String childName) {
		listView.setEnabled(false);
		pushHistory(true);
		setPath(childName);
		items = ArchiveItemLoader.load(this);
		refreshAll();
		listView.setSelection(0);
		listView.setEnabled(true);
	}

	@Override
	public final void onDestroy() {
		// Steps back: pops navigationStack, records the current place as forward history, reloads
		// and restores the saved scroll position.
		if (!selectionMode && hasBackHistory()) {
			ScrollPosition position = navigationStack.pop();
			pushHistory(false);
			setPath(position.path);
			items = ArchiveItemLoader.load(this);
			refreshAll();
			listView.setSelection(position.position);
		}
	}

	@Override
	public final BookmarkItem createNavigationEntry() {
		SettingsSection section = Objects.requireNonNull(SettingsSection.getInstance());
		return new BookmarkItem(section, host, file.getName(), path, FileListConfig.zipArchiveIcon);
	}

	@Override
	public final boolean hasForwardHistory() { return true; }

	/**
	 * In selection mode the parent entry cannot be toggled. Otherwise folders are entered after
	 * saving the scroll and pushing history, images open a preview thread behind a loading dialog,
	 * and other files go to ApkUninstallController.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectionMode) {
			if (!items[position].isParentEntry()) {
				toggleItemSelection(view, position);
			}
		} else {
			currentIndex = position;
			FileListItem item = items[position];
			if (item.isParentEntry()) {
				onPostRefresh();
			} else if (item.isDirectory()) {
				listView.setEnabled(false);
				saveScrollForCurrentPath();
				pushHistory(true);
				enterFolder(item.name);
				items = ArchiveItemLoader.load(this);
				refreshAll();
				listView.setSelection(0);
				listView.setEnabled(true);
			} else if (item.mime.startsWith("image/")) {
				LoadingDialog loadingDialog = host.createPage(R.string.string00da).show();
				ImageLoadHandler loadHandler = new ImageLoadHandler(loadingDialog, this);
				new ImagePreviewThread(this, item, loadHandler).start();
			} else {
				ApkUninstallController.open(host, item.name, item.mime, new SaveActionListener(this, item));
			}
		}
	}

	@Override
	public final void onPositionChange(int i) {
		switch (i) {
		case R.string.string0193:
			// Handles the ids set up in restoreState.
			DownloadLauncher.startDownload(this, items[currentIndex], null);
			break;
		case R.string.string018b:
			CopyTask3 task = new CopyTask3(this, (FileBrowserPage) getRoot());
			MountPoint mp;
			// When the current folder's mount point is not writable, a confirmation dialog comes
			// first; otherwise the writable check runs straight away.
			if ((mp = task.fileItem.getCurrentFolder()) != null && !mp.writable) {
				task.activity.host.newBuilder()
						.setTitle(R.string.string018b)
						.setMessage(R.string.string00df)
						.setPositiveButton(R.string.string0198, new ToggleOptionListener(task, mp))
						.setNegativeButton(R.string.string0052, null)
						.show();
			} else {
				task.checkWritable();
			}
			break;
		case R.string.string0195:
			SelectionDetailsHelper ctrl = new SelectionDetailsHelper(this);
			FileInfoView dialog = new FileInfoView(ctrl.activity);
			List<FileListItem> selectedItems = ctrl.activity.getSelectedItems();
			if (selectedItems.size() == 1) {
				FileListItem fileItem = selectedItems.get(0);
				if (fileItem.isDirectory()) {
					dialog.selected = fileItem;
					dialog.infoFields[0].setText(fileItem.name);
					dialog.infoFields[1].setText(FileInfoView.pathOrRoot(fileItem.parentPath));
					LinkTextUtils.makeCopyable(dialog.infoFields[0]);
					LinkTextUtils.makeCopyable(dialog.infoFields[1]);
					dialog.infoFields[0].setOnLongClickListener(dialog);
					dialog.infoFields[1].setOnLongClickListener(dialog);
					dialog.infoFields[2].setText(R.string.string00f6);
					String root = fileItem.entry.name;
					int dirCount = 0;
					// directSize sums the uncompressed sizes and cachedSize the compressed sizes
					// of matching entries; each is shown as the formatted value followed by the
					// raw byte count, e.g. "(2048)".
					long directSize = 0, cachedSize = 0;
					int fileCount = 0;
					// Sum up every archive entry below this folder
					for (StreamEntry f : dialog.page.stream.entries) {
						if (f.name.startsWith(root)) {
							if (f.isDirectory()) {
								fileCount++;
							} else {
								dirCount++;
								directSize += f.getSize();
								cachedSize += f.getCompressedSize();
							}
						}
					}
					dialog.infoFields[3].setText(String.format("%s(%d)", SizeFormatter.format(directSize), directSize));
					dialog.infoFields[4].setText(String.format("%s(%d)", SizeFormatter.format(cachedSize), cachedSize));
					dialog.infoFields[5].setText(fileItem.prefix);
					dialog.permRow.setVisibility(View.GONE);
					dialog.infoFields[7].setText(String.valueOf(dirCount));
					dialog.infoFields[8].setText(String.valueOf(fileCount));
					dialog.dialog.show();
					return;
				}
				dialog.selected = fileItem;
				dialog.infoFields[0].setText(fileItem.name);
				dialog.infoFields[1].setText(FileInfoView.pathOrRoot(fileItem.parentPath));
				// The entry's CRC is shown as uppercase hex.
				dialog.infoFields[6].setText(Long.toHexString(fileItem.entry.getCrc()).toUpperCase());
				LinkTextUtils.makeCopyable(dialog.infoFields[0]);
				LinkTextUtils.makeCopyable(dialog.infoFields[1]);
				LinkTextUtils.makeCopyable(dialog.infoFields[6]);
				dialog.infoFields[0].setOnLongClickListener(dialog);
				dialog.infoFields[1].setOnLongClickListener(dialog);
				dialog.infoFields[2].setText(R.string.string00c7);
				dialog.infoFields[3].setText(SizeFormatter.format(fileItem.size) + "(" + fileItem.size + ")");
				dialog.infoFields[4].setText(SizeFormatter.format(fileItem.entry.getCompressedSize()) + "(" + fileItem.entry.getCompressedSize() + ")");
				dialog.infoFields[5].setText(fileItem.prefix);
				dialog.ownerRow.setVisibility(View.GONE);
				dialog.linkRow.setVisibility(View.GONE);
				dialog.dialog.show();
			} else {
				// Several selected items get the combined view.
				dialog.populate(selectedItems);
			}
			break;
		}
	}

	@Override
	public final void onSelectionStateChanged(boolean switchTab) {
		// Tears the page down: a close error is only logged, then items, the OPEN_PATHS entry and
		// cacheDir are dropped. With switchTab it activates the cached manager with the same
		// folderId, else the first one, and does nothing when none are cached.
		paused = true;
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				ErrorLogger.log(e);
			}
		}
		items = null;
		OPEN_PATHS.remove(path);
		if (cacheDir.exists()) FileDeleter.deleteRecursively(cacheDir);
		if (switchTab) {
			ManagerHub uM = host.navigator;
			for (int i = 0; i < uM.cachedManagers.size(); i++) {
				if (folderId == uM.cachedManagers.get(i).folderId) {
					uM.activateManager(i, isPrimary);
					return;
				}
			}
			if (uM.cachedManagers.size() != 0) {
				uM.activateManager(0, isPrimary);
			}
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is to an erased type variable, so it never fails at runtime; the declared
		// return type lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
