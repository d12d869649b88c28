/*
 * Shows one local directory of a two-pane file manager as a list. It keeps the listing in items,
 * the path without a trailing slash in currentPath2, the matching mount point in lastFolderId and
 * a used/total space text in freeSpaceText. Navigation changes the path through setPath, lists it
 * with FileLister.listFiles, recomputes the space text with nextId and then redraws. Back and
 * forward moves trade SelectionState entries between historyStack and navigationStack. The entry
 * action menu built in restoreState depends on what the other pane, reached through getRoot, is
 * showing, and onPositionChange turns the chosen id into a job, dialog, comparison or send intent.
 * handleAction keeps the panes in step when a folder changes, copying another page's listing
 * instead of listing again where it can.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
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
import bin.mt.plus.TextComparator;
import bin.mt.preference.FileMenuSortPreference;
import bin.mt.ui.FastScrollerListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A list page over FileEntry2 rows. Most decisions in the action menu and in onPositionChange look
 * at the page returned by getRoot, which is treated as the other pane and cast to the concrete
 * page type that the chosen action expects.
 */
public final class FileBrowserPage extends SelectableFileList<FileEntry2> {

    /**
     * One static instance shared by every page of this class. Its entries list decides whether
     * populateMenu offers the string026a item, and the same object is passed to FileSearchDialog
     * from both string019e and string026a.
     */
    private static ClipboardStore clipboard = new FolderEventHandler();
    /**
     * Written only by isCompareReady together with selectedFile, and read by the string017e case
     * of onPositionChange. Both are reset to null at the start of every isCompareReady call, so a
     * failed check never leaves an old pair behind.
     */
    private File otherFile;
    /**
     * currentPath after PathUtils.normalize and setPath2, so it has no trailing slash unless it is
     * a single character such as "/". Comparisons with the other pane, the mount lookup and the
     * free space query all use this form rather than currentPath.
     */
    public String currentPath2;
    private File selectedFile;
    /**
     * Filled by nextId after each listing. It is an empty string when the path cannot be queried
     * or reports a zero total size, and onLoadFinishedTitle appends it straight after statusText
     * in the subtitle.
     */
    public String freeSpaceText = null;
    /** The host, under the other names that dialogs and tasks of this page use for it. */
    public final ActivityHelper activity;
    public final ActivityHelper helper;
    public final ActivityHelper uiContext;
    /** When set, FileLister keeps only the directories of a listing. */
    public boolean mediaOnly;

    /**
     * setPath runs before listing so that currentPath2 and lastFolderId already match the new
     * folder when FileLister reads this page. nextId then takes the space figures from the same
     * normalized path.
     */
    public FileBrowserPage(ActivityHelper activityHelper, FastScrollerListView listView, String path, boolean paneRight) {
        super(activityHelper, listView, paneRight, -1);
        activity = helper = uiContext = activityHelper;
        setPath(path);
        this.items = FileLister.listFiles(this);
        nextId();
    }

    /**
     * Lists whatever path the superclass restored from the reader, then computes the space text.
     * restoreSelectionState is called only after items has been filled, so there are entries to
     * apply the saved selection to.
     */
    public FileBrowserPage(ActivityHelper activityHelper, StateReader dataReader) {
        super(activityHelper, dataReader);
        activity = helper = uiContext = activityHelper;
        this.items = FileLister.listFiles(this);
        nextId();
        restoreSelectionState();
    }

    /**
     * Despite its name, builds a send intent for the selected entries and hands it to the
     * FileActionsController kept on Main. Exactly one entry gives ACTION_SEND with its Uri as both
     * TEXT and STREAM extras. Any other count gives ACTION_SEND_MULTIPLE with the list of Uris.
     * The controller is given the intent, the type, a null uri and a title, and startLoading is
     * called. onPositionChange reaches this method through the string01a1 action.
     */
    private void updateStatusText() {
        List<FileEntry2> selected = getSelectedItems();
        if (selected.size() == 1) {
            FileEntry2 entry = selected.get(0);
            Main main = host.main;
            Uri uri = entry.getUri();
            String mimeType = entry.mimeType;
            // The controller is created lazily and then stored on Main, so later calls from either
            // branch reuse the same object.
            if (main.fileOpener == null) {
                main.fileOpener = new FileActionsController(main);
            }
            FileActionsController actions = main.fileOpener;
            if (mimeType == null) {
                mimeType = "*/*";
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", uri);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(mimeType);
            actions.intent = intent;
            actions.showAction = false;
            actions.mimeType = mimeType;
            actions.uri = null;
            actions.titleResId = R.string.string01a1;
            actions.startLoading();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        String mimeType = null;
        for (FileEntry2 entry : selected) {
            uris.add(entry.getUri());
            if (mimeType == null) {
                mimeType = entry.mimeType;
            } else if (!mimeType.equals(entry.mimeType)) {
                mimeType = "*/*";
            }
        }
        Main main = host.main;
        if (main.fileOpener == null) {
            main.fileOpener = new FileActionsController(main);
        }
        FileActionsController actions = main.fileOpener;
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.TEXT", uris);
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(mimeType);
        actions.intent = intent;
        actions.showAction = false;
        actions.mimeType = mimeType;
        actions.uri = null;
        actions.titleResId = R.string.string01a1;
        actions.startLoading();
    }

    /**
     * Builds new FileEntry2 objects from the given array rather than reusing them. Flags such as
     * selected and highlighted, when set on this page's rows, therefore stay off the other page's
     * objects. A null array becomes an empty listing.
     */
    private void setItems(FileEntry2[] files) {
        if (files == null) {
            this.items = new FileEntry2[0];
            return;
        }
        this.items = new FileEntry2[files.length];
        for (int i = 0; i < files.length; i++) {
            this.items[i] = new FileEntry2(files[i]);
        }
    }

    /**
     * Returns two spaces followed by the string009f text filled with used size and total size,
     * where used is total minus available. Example: block size 4096, 1000 blocks, 250 available
     * gives a total of 4,096,000, free 1,024,000 and used 3,072,000 bytes. A zero total or any
     * Throwable, such as a path that StatFs cannot read, gives an empty string.
     */
    @TargetApi(18)
    private String formatFreeSpace(String path) {
        try {
            StatFs sf = new StatFs(path);
            // API 18 added the long getters. Older releases only have the int ones used below.
            if (Build.VERSION.SDK_INT >= 18) {
                long blockSize = sf.getBlockSizeLong();
                long totalBlocks = sf.getBlockCountLong();
                long freeSize = sf.getAvailableBlocksLong() * blockSize;
                long totalSize = totalBlocks * blockSize;
                if (totalSize == 0) {
                    return "";
                }
                return "  " + host.getString(R.string.string009f, SizeFormatter.format(totalSize - freeSize), SizeFormatter.format(totalSize));
            }
            // The int counts are multiplied by a long block size, so the products are computed as
            // long even on this older path.
            long blockSize = sf.getBlockSize();
            long totalBlocks = sf.getBlockCount();
            long freeSize = sf.getAvailableBlocks() * blockSize;
            long totalSize = totalBlocks * blockSize;
            if (totalSize == 0) {
                return "";
            }
            return "  " + host.getString(R.string.string009f, SizeFormatter.format(totalSize - freeSize), SizeFormatter.format(totalSize));
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Opens with the file's own type only when exactly one entry is selected. Any other count does
     * nothing.
     */
    private void openFile() {
        List<FileEntry2> selected = getSelectedItems();
        if (selected.size() == 1) {
            FileEntry2 entry = selected.get(0);
            FileOpener.openFileWith(this, new File(entry.getPath()), entry.mimeType);
        }
    }

    /**
     * Tells whether the current row of this page and the single selected file of the other page
     * form a pair to compare. This page may have at most one selection, items[currentIndex] must
     * be a file, and the other page must be a FileBrowserPage in selection mode with exactly one
     * selected entry. That entry must be a file at a different path. Only on success are otherFile
     * and selectedFile both set.
     */
    private boolean isCompareReady() {
        FileEntry2 selectedOther = null;
        this.otherFile = null;
        this.selectedFile = null;

        if (this.selectedCount > 1) {
            return false;
        }

        // currentIndex is the row last clicked or pressed, set in onItemClick, so this reads that
        // row even when nothing is selected here.
        FileEntry2 currentFile = this.items[this.currentIndex];
        if (!currentFile.isFile()) {
            return false;
        }

        SelectableFileList<?> root = getRoot();
        if (!(root instanceof FileBrowserPage)) {
            return false;
        }

        FileBrowserPage rootPage = (FileBrowserPage) root;
        if (!rootPage.selectionMode || rootPage.selectedCount != 1) {
            return false;
        }

        // Takes the first selected row. Since selectedCount was checked to be 1 above, that is the
        // only one.
        FileEntry2[] rootItems = rootPage.items;
        for (FileEntry2 item : rootItems) {
            if (item.selected) {
                selectedOther = item;
                break;
            }
        }

        if (selectedOther != null && selectedOther.isFile()) {
            String currentPath = currentFile.getPath();
            String otherPath = selectedOther.getPath();
            // Both panes pointing at the same file, for example the same folder open on both
            // sides, is not a pair.
            if (currentPath.equals(otherPath)) {
                return false;
            }
            this.otherFile = new File(otherPath);
            this.selectedFile = new File(currentPath);
            return true;
        }
        return false;
    }

    /**
     * Drops one trailing slash unless the path is one character long. Example: "/sdcard/" becomes
     * "/sdcard", while "/" stays "/" so the root keeps a usable path.
     */
    private void setPath2(String path) {
        this.currentPath2 = (path.length() <= 1 || !path.endsWith("/")) ? path : path.substring(0, path.length() - 1);
    }

    @Override
    public final void enterFolder(String path) {
        // super.enterFolder updates currentPath first, and only then can the normalized copy and
        // the mount lookup be derived from it.
        super.enterFolder(path);
        setPath2(PathUtils.normalize(this.currentPath));
        this.lastFolderId = MountPoints.findMountByPath(this.currentPath2);
    }

    @Override
    public final String getCurrentPath() { return this.currentPath2; }

    /**
     * A refresh is a full reload through onLoadFinished, which also drops any selection.
     */
    @Override
    public final void onRefreshItems() { onLoadFinished(); }

    /**
     * Reached from a click on the parent link. In selection mode it only cancels the selection and
     * does not move. Otherwise the list is disabled while navigateUp changes the path and the new
     * folder is listed, so taps on stale rows are ignored. The result of navigateUp is not
     * checked, so the current folder is listed again when no move happens.
     */
    @Override
    public final void onPostRefresh() {
        if (this.selectionMode) {
            cancelSelection();
            return;
        }
        this.listView.setEnabled(false);
        navigateUp();
        this.items = FileLister.listFiles(this);
        nextId();
        refreshAll();
        saveScrollPosition();
        this.listView.setEnabled(true);
    }

    @Override
    public final boolean navigateUp() {
        // The normalized path and mount are updated only when the superclass actually moved, so a
        // failed move leaves them matching the unchanged currentPath.
        if (!super.navigateUp()) return false;
        setPath2(PathUtils.normalize(this.currentPath));
        this.lastFolderId = MountPoints.findMountByPath(this.currentPath2);
        return true;
    }

    /**
     * Back step: pops the last SelectionState from historyStack and calls pushNavigation, which
     * onDestroy later pops from navigationStack for the forward step. The saved position is
     * applied only after refreshAll, once the rows of the old folder are in the adapter. Ignored
     * in selection mode or when there is no history.
     */
    @Override
    public final void onBack() {
        if (this.selectionMode || !hasBackHistory()) return;
        SelectionState state = this.historyStack.pop();
        pushNavigation();
        setPath(state.path);
        this.items = FileLister.listFiles(this);
        nextId();
        refreshAll();
        this.listView.setSelection(state.position);
    }

    @Override
    final byte getKind() { return (byte) 0; }

    /**
     * Reuses convertView only when its holder was built under the current Theme.themeVersion. A
     * view built under an older version is dropped and inflated again, so colours of the old theme
     * are not carried over.
     */
    @Override
    public final View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag();
            if (holder.themeVersion != Theme.themeVersion) {
                convertView = null;
            }
        }

        if (convertView == null) {
            convertView = this.host.main.getLayoutInflater().inflate(R.layout.layout0095, parent, false);
            holder = new ViewHolder2((byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.id0082);
            holder.sizeView = (TextView) convertView.findViewById(R.id.id0083);
            holder.linkView = (TextView) convertView.findViewById(R.id.id0081);
            holder.infoView = (TextView) convertView.findViewById(R.id.id007f);
            holder.iconView = (ImageView) convertView.findViewById(R.id.id0080);
            convertView.setTag(holder);
        }

        // The position is checked against the current items, which can be null after
        // onSelectionStateChanged. The line and text size settings below are still applied to the
        // holder in that case.
        if (this.items != null && this.items.length > position) {
            FileEntry2 item = this.items[position];

            if (this.selectionMode) {
                // The selection colour is shown only in selection mode. Otherwise color 0 (fully
                // transparent) is set, so a recycled view never keeps an old highlight.
                convertView.setBackgroundColor(item.selected ? Theme.secondaryColor : 0);
            } else {
                convertView.setBackgroundColor(0);
            }

            if (item.highlighted) {
                holder.nameView.setTextColor(Theme.dividerColor);
            } else {
                holder.nameView.setTextColor(Theme.textColor);
            }

            holder.entry = item;
            holder.nameView.setText(item.name);

            // A size of -1 means no size is shown, and the text is cleared so a recycled view does
            // not keep the previous row's size.
            if (item.size != -1) {
                holder.sizeView.setText(SizeFormatter.format(item.size));
            } else {
                holder.sizeView.setText(null);
            }

            // Parent link rows show neither the link marker nor any info text.
            if (!item.isParentLink()) {
                if (item.isSymlink()) {
                    // Visibility 0 is View.VISIBLE. Visibility 4 is View.INVISIBLE, which keeps
                    // the marker's space so names line up across rows.
                    holder.linkView.setVisibility(0);
                    holder.linkView.setText("->");
                } else {
                    holder.linkView.setVisibility(4);
                }

                // The description is shown in simple mode, for directories and for entries with no
                // stat data. Other entries show the permission string in a monospace face so the
                // columns of characters line up from row to row.
                if (FileListConfig.simpleMode || item.isDirectory() || !item.hasStat) {
                    holder.infoView.setTypeface(Typeface.DEFAULT);
                    holder.infoView.setText(item.description);
                } else {
                    holder.infoView.setTypeface(Typeface.MONOSPACE);
                    holder.infoView.setText(item.permissionString);
                }
            } else {
                holder.linkView.setVisibility(4);
                holder.linkView.setText(null);
                holder.infoView.setText(null);
            }

            item.loadIcon(holder.iconView, this);
        }

        // The holder caches the applied line count, so the TextView is only touched when
        // FileListConfig.fileNameMaxLine has changed since this view was last bound. A value of 1
        // also switches the view to single-line mode.
        int maxLines = FileListConfig.fileNameMaxLine;
        if (holder.maxLines != maxLines) {
            holder.maxLines = maxLines;
            holder.nameView.setSingleLine(holder.maxLines == 1);
            holder.nameView.setMaxLines(holder.maxLines);
        }

        // Levels 1 to 3 map to sizes in unit 2, TypedValue.COMPLEX_UNIT_SP. Any other level is
        // still stored in the holder but leaves the current sizes as they are.
        if (holder.textSizeLevel != FileListConfig.fileListSize) {
            holder.textSizeLevel = FileListConfig.fileListSize;
            if (FileListConfig.fileListSize == 1) {
                holder.nameView.setTextSize(2, 13.0f);
                holder.sizeView.setTextSize(2, 10.0f);
                holder.linkView.setTextSize(2, 10.0f);
                holder.infoView.setTextSize(2, 10.0f);
            } else if (FileListConfig.fileListSize == 2) {
                holder.nameView.setTextSize(2, 14.0f);
                holder.sizeView.setTextSize(2, 11.0f);
                holder.linkView.setTextSize(2, 11.0f);
                holder.infoView.setTextSize(2, 11.0f);
            } else if (FileListConfig.fileListSize == 3) {
                holder.nameView.setTextSize(2, 15.0f);
                holder.sizeView.setTextSize(2, 11.0f);
                holder.linkView.setTextSize(2, 11.0f);
                holder.infoView.setTextSize(2, 11.0f);
            }
        }

        return convertView;
    }

    /**
     * Makes this page follow the other page. From a FileBrowserPage it pushes history and then
     * copies the listing, both path forms, the mount and the space text, redrawing at the other
     * page's first visible row unless state is being restored. From a FileBrowserFragment or
     * ArchivePage it opens the parent folder of their path and marks that entry. Ignored in
     * selection mode.
     */
    @Override
    public final void attachStateTo(SelectableFileList other) {
        if (this.selectionMode) return;

        if (other instanceof FileBrowserPage) {
            pushHistory(true);
            setItems(((FileBrowserPage) other).items);
            setSelectionMode(false);
            // super.setPath is called directly to skip this class's override, which would request
            // storage access and recompute the normalized path and mount. Those values are copied
            // from the other page on the next lines instead.
            super.setPath(((FileBrowserPage) other).currentPath);
            setPath2(((FileBrowserPage) other).currentPath2);
            this.lastFolderId = ((FileBrowserPage) other).lastFolderId;
            this.freeSpaceText = ((FileBrowserPage) other).freeSpaceText;
            if (!restoringState) {
                refreshAll();
                this.listView.setSelection(((FileBrowserPage) other).listView.getFirstVisiblePosition());
            }
        } else if (other instanceof FileBrowserFragment) {
            File f = new File(((FileBrowserFragment) other).path);
            pendingSelectNames.add(f.getName());
            // preserve is false, so the queued name is marked as highlighted rather than selected.
            // Example: an archive at /sdcard/a.zip leads to /sdcard being listed with a.zip
            // highlighted and scrolled to.
            onNavigate(true, f.getParent(), false);
        } else if (other instanceof ArchivePage) {
            File f = new File(((ArchivePage) other).path);
            pendingSelectNames.add(f.getName());
            onNavigate(true, f.getParent(), false);
        }
    }

    /**
     * Each option item uses its string id as both item id and title, which is what handleMenuItem
     * switches on. The string026a item appears only while the shared clipboard holds entries. The
     * mount item is skipped when there is no mount point or when the path is external storage.
     */
    @Override
    public final void populateMenu(Menu menu) {
        menu.add(0, R.string.string0196, 0, R.string.string0196).setIcon(Theme.themedIcon09);
        menu.add(0, R.string.string019e, 0, R.string.string019e).setIcon(Theme.themedIcon10);

        if (clipboard.entries.size() > 0) {
            menu.add(0, R.string.string026a, 0, R.string.string026a).setIcon(Theme.themedIcon14);
        }
        if (shouldShowSwipeHint()) {
            menu.add(0, R.string.string0272, 0, R.string.string0272).setIcon(Theme.themedIcon12);
        }
        menu.add(0, R.string.string01a2, 0, R.string.string01a2).setIcon(Theme.themedIcon13);

        if (getCurrentFolder() != null && !FileUtils3.isExternalStorage(this.currentPath2)) {
            // The id is always string0198 while the title follows the mount's writable flag, so
            // handleMenuItem needs one case for both directions.
            menu.add(0, R.string.string0198,
                    0, getCurrentFolder().writable ? R.string.string0197 : R.string.string0198)
                    .setIcon(Theme.themedIcon15);
        }

        menu.add(0, R.string.string017b, 0, R.string.string017b).setIcon(Theme.themedIcon16);
        menu.add(0, R.string.string01a0, 0, R.string.string01a0).setIcon(Theme.themedIcon17);
    }

    @Override
    public final void handleMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.string.string017b:
                // Adds the current folder to the stored bookmark array unless an equal string is
                // already there. With no stored array the raw currentPath is saved. Otherwise it
                // is passed through File.getPath, which turns "/sdcard/" into "/sdcard" before
                // comparing. New bookmarks are appended at the end, and the change is announced
                // through BookmarkAdapter.
                String[] bookmarks = App.settings.getStringArray("bookmarks");
                if (bookmarks == null) {
                    bookmarks = new String[]{this.currentPath};
                } else {
                    String newPath = new File(this.currentPath).getPath();
                    boolean exists = false;
                    for (String bookmark : bookmarks) {
                        if (newPath.equals(bookmark)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        String[] newBookmarks = new String[bookmarks.length + 1];
                        System.arraycopy(bookmarks, 0, newBookmarks, 0, bookmarks.length);
                        newBookmarks[bookmarks.length] = newPath;
                        bookmarks = newBookmarks;
                    }
                }
                App.settings.edit().putStringArray("bookmarks", bookmarks).apply();
                BookmarkAdapter.notifyBookmarksChanged();
                this.host.showToast(R.string.string02a4);
                break;
            case R.string.string0196:
                onLoadFinished();
                break;
            case R.string.string0198:
                // Changing the mount mode needs root access, and without it only an error toast is
                // shown. The toast is chosen from the mount's writable flag after the call
                // together with the result. On success the space text and the subtitle are
                // refreshed.
                if (PathUtils.hasRootAccess()) {
                    MountPoint mount = getCurrentFolder();
                    boolean success = MountPoints.setMountMode(mount, !mount.writable);
                    if (mount.writable) {
                        this.host.showToast(success ? R.string.string02a6 : R.string.string00bd);
                    } else {
                        this.host.showToast(success ? R.string.string02a7 : R.string.string00be);
                    }
                    if (success) {
                        nextId();
                        onLoadFinishedTitle();
                    }
                } else {
                    this.host.showErrorToast(R.string.string01bc);
                }
                break;
            case R.string.string019e:
                new FileSearchDialog(this, clipboard);
                break;
            case R.string.string01a0:
                // The home path is stored under a separate key for each pane side.
                App.settings.edit().putString(this.isLeftPane ? "home_path_left" : "home_path_right", this.currentPath).apply();
                this.host.showToast(R.string.string027f);
                break;
            case R.string.string01a2:
                new RememberChoiceDialog("file:", this, true);
                break;
            case R.string.string026a:
                FileSearchDialog.show(this.host, clipboard, this);
                break;
            case R.string.string0272:
                // Shows the tip dialog kept under the id "sel_all", then enters selection mode and
                // selects every row.
                ForbidTipDialog.showById(this.host.main, "sel_all", R.string.string020c);
                setSelectionMode(true);
                selectAll();
                break;
        }
    }

    /**
     * Every path change in this class passes through here. Storage access is requested for the new
     * path first, the superclass stores currentPath, and the normalized path and mount are then
     * derived from it.
     */
    @Override
    public final void setPath(String path) {
        StorageAccess.requestAccessIfNeeded(this.host.main, path);
        super.setPath(path);
        setPath2(PathUtils.normalize(this.currentPath));
        this.lastFolderId = MountPoints.findMountByPath(this.currentPath2);
    }

    /**
     * Fills the entry action menu, adding items in the order given by
     * FileMenuSortPreference.menuSortOrder. The flags are computed first from the selection, or
     * from items[currentIndex] outside selection mode. containsDirectory means the chosen entry is
     * an archive. isFileIntoItself means some chosen entry is a directory. hasSingleSelection
     * means more than one entry is selected and all are dex files. An item added with id -1
     * matches no case of onPositionChange.
     */
    @Override
    protected final void restoreState(MenuBuilder2 menuBuilder) {
        SelectableFileList<?> otherPage = getRoot();
        // The trailing slash makes the prefix test below match whole path segments. Example: with
        // this pane at /sdcard and folder "a" selected, another pane at /sdcard/a/b gives
        // "/sdcard/a/b/", which starts with "/sdcard/a/" and clears the flag. Another pane at
        // /sdcard/ab gives "/sdcard/ab/", which does not.
        String otherPath = otherPage.getCurrentPath() + "/";
        boolean containsDirectory = false;
        boolean isFileIntoItself = false;
        boolean hasSingleSelection = false;
        // stays true unless a selected folder contains the other pane's folder
        boolean allFilesDirectories = true;

        if (this.selectionMode) {
            if (this.selectedCount == 1) {
                // With one selection the loop stops at the first selected row, which is the only
                // one.
                for (FileEntry2 fileEntry2 : this.items) {
                    if (!fileEntry2.selected) {
                        continue;
                    }
                    containsDirectory = fileEntry2.isArchive();
                    if (fileEntry2.isDirectory()) {
                        isFileIntoItself = true;
                        if (otherPath.startsWith(this.currentPath2 + "/" + fileEntry2.name + "/")) {
                            allFilesDirectories = false;
                        }
                    }
                    break;
                }
            } else {
                // only set while every selected entry is a dex file
                hasSingleSelection = this.selectedCount > 1;
                for (FileEntry2 entry : this.items) {
                    // Once a folder holding the other pane's path is found, later folders are no
                    // longer checked. The loop still runs to the end for the dex test.
                    if (allFilesDirectories && entry.selected && entry.isDirectory()) {
                        isFileIntoItself = true;
                        if (otherPath.startsWith(this.currentPath2 + "/" + entry.name + "/")) {
                            allFilesDirectories = false;
                        }
                    }

                    if (hasSingleSelection && entry.selected) {
                        if (!entry.isFile() || !entry.mimeType.equals("application/dex")) {
                            hasSingleSelection = false;
                        }
                    }
                }
            }
        } else {
            // Outside selection mode the menu acts on the row last clicked or pressed.
            FileEntry2 currentItem = this.items[this.currentIndex];
            containsDirectory = currentItem.isArchive();
            isFileIntoItself = currentItem.isDirectory();
            if (isFileIntoItself && otherPath.startsWith(this.currentPath2 + "/" + currentItem.name + "/")) {
                allFilesDirectories = false;
            }
        }

        for (int type : FileMenuSortPreference.menuSortOrder) {
            switch (type) {
                // The first action's label, icon and id depend on the type of the other page. A
                // FileBrowserPage enables string0180 only when it shows a different folder, and a
                // FileBrowserFragment enables string017a. An ArchivePage gets the same label but
                // id -1. An FtpBrowserPage enables string01a5. Any other page gets string0180 with
                // id -1.
                case 0:
                    String moveText = null;
                    int moveResId = -1;
                    Drawable moveIcon = Theme.themedIcon18;
                    if (otherPage instanceof FileBrowserPage) {
                        moveText = this.host.getString(R.string.string0180);
                        if (!otherPage.getCurrentPath().equals(this.currentPath2)) {
                            moveResId = R.string.string0180;
                        }
                    } else if (otherPage instanceof FileBrowserFragment) {
                        moveText = this.host.getString(R.string.string017a);
                        moveIcon = Theme.themedIcon34;
                        moveResId = R.string.string017a;
                    } else if (otherPage instanceof ArchivePage) {
                        moveText = this.host.getString(R.string.string017a);
                        moveIcon = Theme.themedIcon34;
                    } else if (otherPage instanceof FtpBrowserPage) {
                        moveText = this.host.getString(R.string.string01a5);
                        moveResId = R.string.string01a5;
                        moveIcon = Theme.themedIcon23;
                    } else {
                        moveText = this.host.getString(R.string.string0180);
                    }

                    // The arrow points toward the other pane: "label ->" on the left pane and "<-
                    // label" on the right.
                    menuBuilder.addItem(this.isLeftPane ? moveText + " ->" : "<- " + moveText, moveResId, moveIcon);
                    break;

                case 1:
                    String deleteText = this.host.getString(R.string.string0192);
                    int deleteResId = -1;
                    // string0192 is enabled only for another FileBrowserPage in a different folder
                    // when no chosen folder contains that folder, using the prefix test above.
                    if ((otherPage instanceof FileBrowserPage) && !otherPage.getCurrentPath().equals(this.currentPath2) && allFilesDirectories) {
                        deleteResId = R.string.string0192;
                    }
                    Drawable icon = Theme.themedIcon19;
                    menuBuilder.addItem(this.isLeftPane ? deleteText + " ->" : "<- " + deleteText, deleteResId, icon);
                    break;

                case 2:
                    String renameText = this.host.getString(R.string.string0191);
                    int renameResId = -1;
                    if ((otherPage instanceof FileBrowserPage) && !otherPage.getCurrentPath().equals(this.currentPath2)) {
                        renameResId = R.string.string0191;
                    }
                    Drawable renameIcon = Theme.themedIcon21;
                    menuBuilder.addItem(this.isLeftPane ? renameText + " ->" : "<- " + renameText, renameResId, renameIcon);
                    break;

                case 3:
                    menuBuilder.addItem(R.string.string019a, R.string.string019a, Theme.themedIcon20);
                    break;

                case 4:
                    menuBuilder.addItem(R.string.string0184, R.string.string0184, Theme.themedIcon22);
                    break;

                case 5:
                    // Archives get the string018b action with the current row's name. Every other
                    // entry gets string017f.
                    if (containsDirectory) {
                        menuBuilder.addItem(R.string.string018b, R.string.string018b, Theme.themedIcon23);
                    } else {
                        menuBuilder.addItem(R.string.string017f, R.string.string017f, Theme.themedIcon24);
                    }
                    break;

                case 6:
                    menuBuilder.addItem(R.string.string0195, R.string.string0195, Theme.themedIcon25);
                    break;

                case 7:
                    // The boolean argument is false whenever any chosen entry is a directory. This
                    // is the string01a1 action that onPositionChange sends through
                    // updateStatusText.
                    menuBuilder.addItem(R.string.string01a1, Theme.themedIcon26, !isFileIntoItself);
                    break;

                case 8:
                    // Picked in this order: several dex files give string0185. A pair across panes
                    // found by isCompareReady gives string017e. One current file gives string0193.
                    // Anything other than exactly two entries without directories gives string0193
                    // with id -1. Exactly two plain entries give string017e within this pane.
                    // isCompareReady is called here, so the pair it stores is ready when the user
                    // picks the item.
                    if (hasSingleSelection) {
                        menuBuilder.addItem(R.string.string0185, R.string.string0185, Theme.themedIcon36);
                    } else if (isCompareReady()) {
                        menuBuilder.addItem(R.string.string017e, R.string.string017e, Theme.themedIcon37);
                    } else if (this.selectedCount <= 1 && this.items[this.currentIndex].isFile()) {
                        menuBuilder.addItem(R.string.string0193, R.string.string0193, Theme.themedIcon27);
                    } else if (this.selectedCount != 2 || isFileIntoItself) {
                        menuBuilder.addItem(R.string.string0193, -1, Theme.themedIcon27);
                    } else {
                        menuBuilder.addItem(R.string.string017e, R.string.string017e, Theme.themedIcon37);
                    }
                    break;

                case 9:
                    menuBuilder.addItem(R.string.string017b, R.string.string017b, Theme.themedIcon16);
                    break;
            }
        }
    }

    /**
     * Optionally moves to path, pushing history when it differs from currentPath, and optionally
     * lists again with the selection cleared. It then applies pendingSelectNames. With preserve
     * the matching rows are selected and counted, and the others are deselected. Without it they
     * are highlighted, and the others are unhighlighted. When nothing ends up selected, selection
     * mode is left. The queue is cleared afterwards, and outside restoring the list scrolls to the
     * first match.
     */
    @Override
    public final void onNavigate(boolean refresh, String path, boolean preserve) {
        if (path != null && !path.equals(this.currentPath)) {
            pushHistory(true);
            setPath(path);
        }

        if (refresh) {
            // The list is disabled while items is being replaced so taps cannot reach rows of the
            // previous listing.
            this.listView.setEnabled(false);
            setSelectionMode(false);
            this.items = FileLister.listFiles(this);
            nextId();
            this.listView.setEnabled(true);
        }

        if (preserve) {
            setSelectionMode(true);
        }

        int firstSelected = -1;
        for (int i = 0; i < this.items.length; i++) {
            FileEntry2 item = this.items[i];
            if (this.pendingSelectNames.contains(item.name)) {
                if (firstSelected == -1) {
                    firstSelected = i;
                }
                if (preserve) {
                    item.selected = true;
                    this.selectedCount++;
                } else {
                    item.highlighted = true;
                }
            } else if (preserve) {
                item.selected = false;
            } else {
                item.highlighted = false;
            }
        }

        // Also runs when preserve is false, so a plain highlight pass never leaves the page in
        // selection mode.
        if (this.selectedCount == 0) {
            setSelectionMode(false);
        }

        this.pendingSelectNames.clear();
        if (!this.restoringState) {
            updateSelectionCounts(!preserve);
            if (firstSelected != -1) {
                scrollToPosition(firstSelected);
            }
        }
    }

    /**
     * Reacts to change notices, mapping action.type through ActionTypeSwitch.TYPES. Returns true
     * when this page has taken the notice into account in a way that should stop further handling,
     * and false otherwise.
     */
    @Override
    public final boolean handleAction(ListItem action) {
        switch (ActionTypeSwitch.TYPES[action.type - 1]) {
            case 1:
                // A change to the storage root directory also refreshes the storage root list,
                // whichever folder this page shows.
                if (action.path.equals(StorageRootList.rootDir.getPath())) {
                    StorageRootList.refreshIfVisible();
                }

                // A change in this page's own folder is handled once: the first page lists again
                // and records itself in action.source with handled set. A later FileBrowserPage
                // showing the same folder copies that page's items and space text instead of
                // calling FileLister again. While restoring, the first page lists without
                // redrawing.
                if (this.currentPath2.equals(action.path)) {
                    if (action.handled && action.source != null && (action.source instanceof FileBrowserPage)) {
                        FileBrowserPage page = (FileBrowserPage) action.source;
                        setSelectionMode(false);
                        setItems(page.items);
                        this.freeSpaceText = page.freeSpaceText;
                        if (!this.restoringState) {
                            refreshAll();
                        }
                    } else {
                        if (this.restoringState) {
                            setSelectionMode(false);
                            this.items = FileLister.listFiles(this);
                            nextId();
                        } else {
                            onLoadFinished();
                        }
                        action.handled = true;
                        action.source = this;
                    }
                    return true;
                }
                break;

            case 2:
                // Lists again and replaces the rows only when the count or the attributes of some
                // row at the same index differ. Example: 10 rows before and 11 now means a change,
                // while equal counts with equal attributes only recompute the space text.
                FileEntry2[] currentItems = this.items;
                if (currentItems != null) {
                    FileEntry2[] newItems = FileLister.listFiles(this);
                    boolean hasChanged = false;
                    if (newItems.length != currentItems.length) {
                        hasChanged = true;
                    } else {
                        for (int j = 0; j < currentItems.length; j++) {
                            if (!currentItems[j].attributes.equals(newItems[j].attributes)) {
                                hasChanged = true;
                                break;
                            }
                        }
                    }
                    if (hasChanged) {
                        if (!this.restoringState) {
                            this.listView.setEnabled(false);
                        }
                        setItems(newItems);
                        setSelectionMode(false);
                        nextId();
                        if (!this.restoringState) {
                            refreshAll();
                            this.listView.setEnabled(true);
                        }
                        return true;
                    }
                    nextId();
                }
                break;

            case 3:
                // Same as the previous case, but rows are compared with equals instead of by
                // attributes, and items is not checked for null first.
                FileEntry2[] newItems = FileLister.listFiles(this);
                boolean hasChanged = false;
                if (newItems.length != this.items.length) {
                    hasChanged = true;
                } else {
                    for (int i = 0; i < this.items.length; i++) {
                        if (!this.items[i].equals(newItems[i])) {
                            hasChanged = true;
                            break;
                        }
                    }
                }
                if (hasChanged) {
                    if (!this.restoringState) {
                        this.listView.setEnabled(false);
                    }
                    setItems(newItems);
                    setSelectionMode(false);
                    nextId();
                    if (!this.restoringState) {
                        refreshAll();
                        this.listView.setEnabled(true);
                    }
                    return true;
                }
                nextId();
                break;

            case 4:
                // A notice sent by this page is ignored. Any other source is cast to
                // FileBrowserPage, so only such pages may send this type.
                if (action.source == this) {
                    return true;
                }

                FileBrowserPage otherPage = (FileBrowserPage) action.source;
                if (otherPage.currentPath2.equals(StorageRootList.rootDir.getPath())) {
                    StorageRootList.refreshIfVisible();
                }

                // When both pages show the same folder, the sender's listing, path and space text
                // are copied. When they differ and this page's own folder no longer exists, this
                // page takes over the sender's state through attachStateTo.
                if (this.currentPath2.equals(otherPage.currentPath2)) {
                    setItems(otherPage.items);
                    setPath(otherPage.currentPath);
                    this.freeSpaceText = otherPage.freeSpaceText;
                    refreshAll();
                    hasChanged = true;
                } else {
                    hasChanged = false;
                }

                if (!hasChanged && !FileUtils3.exists(this.currentPath)) {
                    attachStateTo(otherPage);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Full reload of the current folder: requests storage access, leaves selection mode, lists,
     * recomputes the space text and redraws with the list disabled meanwhile. Several menu actions
     * and notices call it.
     */
    @Override
    public final void onLoadFinished() {
        StorageAccess.requestAccessIfNeeded(this.host.main, this.currentPath);
        this.listView.setEnabled(false);
        setSelectionMode(false);
        this.items = FileLister.listFiles(this);
        nextId();
        refreshAll();
        this.listView.setEnabled(true);
    }

    @Override
    public final void onLoadFinishedTitle() {
        // Skipped while state is being restored. The title is written only when Main.paneSwitched
        // equals this pane's isLeftPane flag, so just one of the two panes drives the title bar.
        if (restoringState) return;
        if (Main.paneSwitched == this.isLeftPane) {
            this.host.main.setTitle(this.currentPath);
            String statusInfo = this.statusText + this.freeSpaceText;
            // The subtitle is statusText, the space text, two spaces, and string00a2 or string00a1
            // chosen by the mount's writable flag.
            this.host.main.setSubtitleText(statusInfo + "  " + this.host.getString(getCurrentFolder().writable ? R.string.string00a2 : R.string.string00a1));
        }
    }

    @Override
    public final MountPoint getCurrentFolder() {
        MountPoint mount = super.getCurrentFolder();
        // When the superclass reports MountPoint.ROOT, a PollingRunnable for this page is posted
        // on the UI handler with a 100 ms delay. Each such call posts one more.
        if (mount == MountPoint.ROOT) {
            Main.uiHandler.postDelayed(new PollingRunnable(this), 100L);
        }
        return mount;
    }

    /**
     * Jumps to a given path: pushes history, lists the folder, recomputes the space text and shows
     * it from the top with the list disabled meanwhile.
     */
    @Override
    public final void onPathSet(String path) {
        this.listView.setEnabled(false);
        pushHistory(true);
        setPath(path);
        this.items = FileLister.listFiles(this);
        nextId();
        refreshAll();
        this.listView.setSelection(0);
        this.listView.setEnabled(true);
    }

    /**
     * Despite its name, the forward step that undoes onBack: pops navigationStack, pushes the
     * current folder to history with false, lists the saved folder and restores its scroll
     * position. Ignored in selection mode or when there is no forward history.
     */
    @Override
    public final void onDestroy() {
        if (this.selectionMode || !hasForwardHistory()) return;
        SelectionState state = this.navigationStack.pop();
        pushHistory(false);
        setPath(state.path);
        this.items = FileLister.listFiles(this);
        nextId();
        refreshAll();
        this.listView.setSelection(state.position);
    }

    /**
     * Despite its name, only recomputes freeSpaceText for currentPath2. Every listing in this
     * class calls it right after FileLister so the subtitle matches the folder shown.
     */
    public final void nextId() {
        this.freeSpaceText = formatFreeSpace(this.currentPath2);
    }

    @Override
    public final NavigationEntry createNavigationEntry() {
        // Objects.requireNonNull throws a NullPointerException if SettingsSection has no instance.
        return new NavigationEntry(Objects.requireNonNull(SettingsSection.getInstance()), this.host, this.currentPath, FileListConfig.entryOption);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In selection mode a click toggles the row, except the parent link row, which cannot be
        // selected.
        if (this.selectionMode) {
            if (!this.items[position].isParentLink()) {
                toggleItemSelection(view, position);
            }
            return;
        }

        // Stored before anything else, because restoreState, isCompareReady and the string018b
        // action read items[currentIndex].
        this.currentIndex = position;
        FileEntry2 item = this.items[position];

        if (item.isParentLink()) {
            onPostRefresh();
            return;
        }

        FileBrowserPage page = this;
        // Directories are entered by name, not by full path, after saving the scroll position of
        // the folder being left. The new folder is shown from the top.
        if (item.isDirectory()) {
            page.listView.setEnabled(false);
            saveScrollForCurrentPath();
            page.pushHistory(true);
            page.enterFolder(item.name);
            page.items = FileLister.listFiles(page);
            page.nextId();
            page.refreshAll();
            page.listView.setSelection(0);
            page.listView.setEnabled(true);
            return;
        }

        // The test is case-insensitive, so "A.BAK" matches as well.
        if (item.name.toLowerCase().endsWith(".bak")) {
            new FileActionHandler(this).openOrRename();
            return;
        }

        String mimeType = item.mimeType;
        // Files typed application/oat ask for confirmation first, and the positive button runs an
        // ExtractClickListener for that file. Images go to the image viewer. Everything else goes
        // to ApkUninstallController.open with the entry's mime value and a FileItemActions
        // callback.
        if (mimeType.equals("application/oat")) {
            File file = new File(item.getPath());
            ExtractClickListener listener = new ExtractClickListener(page, file);
            page.host.newDialogBuilder().setTitle(R.string.string0134).setMessageText(page.host.getString(R.string.string01c9, file.getName()))
                    .setPositiveButton(R.string.string01ca, listener).setNegativeButton(R.string.string0052, null).show();
        } else if (mimeType.startsWith("image/")) {
            ImageViewerLauncher.openImage(this, item);
        } else {
            ApkUninstallController.open(this.host, item.name, item.mime, new FileItemActions(item, this));
        }
    }

    /**
     * Runs the action chosen from the menu built in restoreState, keyed by the same string ids.
     * Several cases share one pattern. The job's mount point is read; when its path and source are
     * each one character long and it is writable, a helper thread is started. A null or writable
     * mount runs the job at once, and a read-only one first shows a dialog whose positive button
     * hands the job and mount to a listener.
     */
    @Override
    public final void onPositionChange(int menuItemId) {
        FileBrowserPage page = this;
        switch (menuItemId) {
            case R.string.string017a:
                FileTaskPair archiveTask = new FileTaskPair(page, (FileBrowserFragment) page.getRoot());
                MountPoint destinationFolder = archiveTask.target.getCurrentFolder();
                // The condition needs both strings to be exactly one character long, for example
                // "/".
                if (destinationFolder != null && destinationFolder.path.length() == 1 && destinationFolder.writable && destinationFolder.source.length() == 1) {
                    new ArchiveOpenThread(archiveTask).start();
                }
                if (destinationFolder == null || destinationFolder.writable) {
                    archiveTask.execute();
                } else {
                    ImportConfirmListener clickListener = new ImportConfirmListener(archiveTask, destinationFolder);
                    archiveTask.owner.host.newDialogBuilder().setTitle(R.string.string017a).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, clickListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;

            // Merges the selected paths into the stored bookmarks, skipping exact string
            // duplicates and appending new ones after the existing entries in their current order.
            case R.string.string017b:
                ArrayList<String> bookmarks = new ArrayList<>();
                String[] existingBookmarks = App.settings.getStringArray("bookmarks");
                if (existingBookmarks != null) {
                    Collections.addAll(bookmarks, existingBookmarks);
                }
                for (FileEntry2 item : page.getSelectedItems()) {
                    String itemPath = item.getPath();
                    if (!bookmarks.contains(itemPath)) {
                        bookmarks.add(itemPath);
                    }
                }
                String[] bookmarkArray = new String[bookmarks.size()];
                App.settings.edit().putStringArray("bookmarks", bookmarks.toArray(bookmarkArray)).apply();
                BookmarkAdapter.notifyBookmarksChanged();
                page.host.showToast(R.string.string02a4);
                break;

            // The pair stored by the last isCompareReady call is used first. Without it, exactly
            // two selected entries of this page are compared in selection order, and any other
            // count does nothing.
            case R.string.string017e:
                if (page.otherFile != null && page.selectedFile != null) {
                    TextComparator.showFileComparison(page.host.main, page.selectedFile, page.otherFile);
                } else {
                    List<FileEntry2> selectedItems = getSelectedItems();
                    if (selectedItems.size() == 2) {
                        FileEntry2 firstItem = selectedItems.get(0);
                        FileEntry2 secondItem = selectedItems.get(1);
                        File file1 = new File(firstItem.getPath());
                        File file2 = new File(secondItem.getPath());
                        TextComparator.showFileComparison(page.host.main, file1, file2);
                    }
                }
                break;

            case R.string.string017f:
                ZipJob zipJob = new ZipJob(page);
                MountPoint zipMount = zipJob.owner.getCurrentFolder();
                if (zipMount != null && zipMount.path.length() == 1 && zipMount.writable && zipMount.source.length() == 1) {
                    new LogCleanupThread(zipJob).start();
                }
                if (zipMount == null || zipMount.writable) {
                    zipJob.execute();
                } else {
                    ZipConfirmListener zipListener = new ZipConfirmListener(zipJob, zipMount);
                    zipJob.owner.host.newDialogBuilder().setTitle(R.string.string017f).setMessage(R.string.string00e0)
                            .setPositiveButton(R.string.string0198, zipListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;

            case R.string.string0180:
                FileScanner fileScanner = new FileScanner(page, (FileBrowserPage) page.getRoot());
                MountPoint targetMount = fileScanner.target.getCurrentFolder();
                if (targetMount != null && targetMount.path.length() == 1 && targetMount.writable && targetMount.source.length() == 1) {
                    new CopyThread(fileScanner).start();
                }
                if (targetMount == null || targetMount.writable) {
                    fileScanner.execute();
                } else {
                    CopyConfirmListener fileScannerListener = new CopyConfirmListener(fileScanner, targetMount);
                    fileScanner.owner.host.newDialogBuilder().setTitle(R.string.string0180).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, fileScannerListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;

            case R.string.string0184:
                StartupCleaner startupCleaner = new StartupCleaner(page);
                MountPoint startupMount = startupCleaner.owner.getCurrentFolder();
                if (startupMount != null && startupMount.path.length() == 1 && startupMount.writable && startupMount.source.length() == 1) {
                    new Thread(RemountTask.INSTANCE).start();
                }
                if (startupMount == null || startupMount.writable) {
                    startupCleaner.execute();
                } else {
                    DeleteConfirmListener cleanerListener = new DeleteConfirmListener(startupCleaner, startupMount);
                    startupCleaner.owner.host.newDialogBuilder().setTitle(R.string.string0184).setMessage(R.string.string00e0)
                            .setPositiveButton(R.string.string0198, cleanerListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;

            case R.string.string0185:
                MergeOutputNamer outputNamer = new MergeOutputNamer(page);
                new MergeNameDialogTask(outputNamer, outputNamer.owner.host.main).withTitle(R.string.string0185)
                        .withText(outputNamer.generateOutputName()).show(false);
                break;

            case R.string.string018b:
                // Works on the current row, not on the selection, matching the archive check
                // restoreState made on that row.
                FolderBrowser folderBrowser = new FolderBrowser(page, page.items[page.currentIndex].name);
                MountPoint folderMount = folderBrowser.owner.getCurrentFolder();
                if (folderMount != null && folderMount.path.length() == 1 && folderMount.writable && folderMount.source.length() == 1) {
                    new LongDelayPathReset(folderBrowser).start();
                }
                if (folderMount == null || folderMount.writable) {
                    folderBrowser.execute();
                } else {
                    ToggleClickListener folderListener = new ToggleClickListener(folderBrowser, folderMount);
                    folderBrowser.owner.host.newDialogBuilder().setTitle(R.string.string018b).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, folderListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;

            case R.string.string0191:
                // Both branches show a dialog before the job runs. A read-only target uses
                // ConfirmClickListener with the mount and host. Otherwise the message includes the
                // target's currentPath and a RetryClickListener takes the job.
                FileJobDialog fileJobDialog = new FileJobDialog(page, (FileBrowserPage) page.getRoot());
                MountPoint jobMount = fileJobDialog.target.getCurrentFolder();
                ActivityHelper jobHelper = fileJobDialog.owner.host;
                if (jobMount != null && !jobMount.writable) {
                    ConfirmClickListener jobListener = new ConfirmClickListener(fileJobDialog, jobMount, jobHelper);
                    jobHelper.newDialogBuilder().setTitle(R.string.string0191).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string01ca, jobListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                } else {
                    String message = fileJobDialog.owner.getString(R.string.string0191, fileJobDialog.target.currentPath);
                    RetryClickListener retryListener = new RetryClickListener(fileJobDialog);
                    jobHelper.newDialogBuilder().setTitle(R.string.string0191).setMessageText(message)
                            .setPositiveButton(R.string.string01ca, retryListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;

            case R.string.string0192:
                // Both pages' mount points are stored on the job. The helper thread depends only
                // on the source mount, while the dialog appears when either side is read-only.
                FileTransferJob fileTransferJob = new FileTransferJob(page, (FileBrowserPage) page.getRoot());
                fileTransferJob.sourceRoot = fileTransferJob.source.getCurrentFolder();
                fileTransferJob.targetRoot = fileTransferJob.target.getCurrentFolder();
                if (fileTransferJob.sourceRoot != null && fileTransferJob.sourceRoot.path.length() == 1
                        && fileTransferJob.sourceRoot.writable && fileTransferJob.sourceRoot.source.length() == 1) {
                    new TransferThread(fileTransferJob).start();
                }
                // && binds tighter than ||, so this reads as "source known and read-only" or
                // "target known and read-only".
                if (fileTransferJob.sourceRoot != null && !fileTransferJob.sourceRoot.writable ||
                        fileTransferJob.targetRoot != null && !fileTransferJob.targetRoot.writable) {
                    TransferConfirmListener transferListener = new TransferConfirmListener(fileTransferJob);
                    fileTransferJob.source.host.newDialogBuilder().setTitle(R.string.string0192).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, transferListener)
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                } else {
                    fileTransferJob.execute();
                }
                break;

            case R.string.string0193:
                page.openFile();
                break;

            // Three layouts of the info dialog: one directory, one other entry, or any other
            // selection count. For a directory the count fields start at "0" and a DirScanThread
            // fills them, stopped through an InterruptibleTask. Entries without stat data are
            // stat'ed here so owner, group and mode are set before views 5 to 7 read them; a
            // failed stat hides the sha1 row.
            case R.string.string0195:
                PropertiesDialog propertiesDialog = new PropertiesDialog(page);
                propertiesDialog.infoDialog = new ItemInfoDialog(propertiesDialog.page, propertiesDialog);
                List<FileEntry2> allItems = propertiesDialog.page.getSelectedItems();
                if (allItems.size() == 1) {
                    FileEntry2 selectedItem = allItems.get(0);
                    if (selectedItem.isDirectory()) {
                        ItemInfoDialog infoDialog = propertiesDialog.infoDialog;
                        infoDialog.selected = selectedItem;
                        infoDialog.valueViews[0].setText(selectedItem.name);
                        infoDialog.valueViews[1].setText(selectedItem.parentPath);
                        LinkTextUtils.makeCopyable(infoDialog.valueViews[0]);
                        LinkTextUtils.makeCopyable(infoDialog.valueViews[1]);
                        infoDialog.valueViews[0].setOnLongClickListener(infoDialog);
                        infoDialog.valueViews[1].setOnLongClickListener(infoDialog);
                        if (selectedItem.type == FileType.DIRECTORY) {
                            infoDialog.valueViews[2].setText(R.string.string00f6);
                        } else {
                            infoDialog.valueViews[2].setText(R.string.string016f);
                        }
                        infoDialog.valueViews[3].setText("0");
                        infoDialog.valueViews[4].setText(selectedItem.attributes);
                        infoDialog.valueViews[8].setText("0");
                        infoDialog.valueViews[9].setText("0");

                        if (!selectedItem.hasStat) {
                            FileInfo fileInfo = PathUtils.stat(selectedItem.getPath(), false, false);
                            if (fileInfo != null) {
                                selectedItem.setOwnerAndGroup(fileInfo.owner, fileInfo.group);
                                selectedItem.setPermissions(fileInfo.permissions, fileInfo.permissionBits);
                            } else {
                                infoDialog.sha1Row.setVisibility(8);
                            }
                            infoDialog.crc32Row.setVisibility(8);
                        } else if (selectedItem.isSymlink()) {
                            infoDialog.valueViews[10].setText(selectedItem.linkTarget);
                            // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the link target reads
                            // like a link, and a click on it goes to infoDialog.
                            infoDialog.valueViews[10].getPaint().setFlags(8);
                            infoDialog.valueViews[10].getPaint().setAntiAlias(true);
                            infoDialog.valueViews[10].setOnClickListener(infoDialog);
                            FileListConfig.applyThemeBackground(infoDialog.valueViews[10]);
                            infoDialog.primaryButton.setVisibility(8);
                            infoDialog.secondaryButton.setVisibility(8);
                        } else {
                            infoDialog.crc32Row.setVisibility(8);
                        }

                        infoDialog.valueViews[5].setText(selectedItem.ownerName);
                        infoDialog.valueViews[6].setText(selectedItem.groupName);
                        infoDialog.valueViews[7].setText(selectedItem.modeName);
                        infoDialog.progressRow.setVisibility(0);
                        infoDialog.dialog.show();
                        propertiesDialog.infoDialog.dialog.setOnDismissListener(propertiesDialog);

                        InterruptibleTask scanTask = new InterruptibleTask(propertiesDialog, (byte) 0);
                        new DirScanThread(propertiesDialog, selectedItem, scanTask).start();
                    } else {
                        ItemInfoDialog infoDialog = propertiesDialog.infoDialog;
                        infoDialog.selected = selectedItem;
                        infoDialog.valueViews[0].setText(selectedItem.name);
                        infoDialog.valueViews[1].setText(selectedItem.parentPath);
                        LinkTextUtils.makeCopyable(infoDialog.valueViews[0]);
                        LinkTextUtils.makeCopyable(infoDialog.valueViews[1]);
                        infoDialog.valueViews[0].setOnLongClickListener(infoDialog);
                        infoDialog.valueViews[1].setOnLongClickListener(infoDialog);

                        if (selectedItem.type == FileType.FILE) {
                            infoDialog.valueViews[2].setText(R.string.string00c7);
                        } else {
                            infoDialog.valueViews[2].setText(R.string.string016f);
                        }

                        // Shows the formatted size followed by the raw byte count in parentheses,
                        // for example "(1536)" after the formatted text.
                        infoDialog.valueViews[3].setText(SizeFormatter.format(selectedItem.size) + "(" + selectedItem.size + ")");
                        infoDialog.valueViews[4].setText(selectedItem.attributes);
                        infoDialog.md5Row.setVisibility(8);
                        infoDialog.checksumRow.setVisibility(8);

                        if (!selectedItem.hasStat) {
                            FileInfo fileInfo = PathUtils.stat(selectedItem.getPath(), false, false);
                            if (fileInfo != null) {
                                selectedItem.setOwnerAndGroup(fileInfo.owner, fileInfo.group);
                                selectedItem.setPermissions(fileInfo.permissions, fileInfo.permissionBits);
                            } else {
                                infoDialog.sha1Row.setVisibility(8);
                            }
                            infoDialog.crc32Row.setVisibility(8);
                        } else if (selectedItem.isSymlink()) {
                            infoDialog.valueViews[10].setText(selectedItem.linkTarget);
                            infoDialog.valueViews[10].getPaint().setFlags(8);
                            infoDialog.valueViews[10].getPaint().setAntiAlias(true);
                            infoDialog.valueViews[10].setOnClickListener(infoDialog);
                            FileListConfig.applyThemeBackground(infoDialog.valueViews[10]);
                            infoDialog.primaryButton.setVisibility(8);
                            infoDialog.secondaryButton.setVisibility(8);
                        } else {
                            infoDialog.crc32Row.setVisibility(8);
                        }

                        infoDialog.valueViews[5].setText(selectedItem.ownerName);
                        infoDialog.valueViews[6].setText(selectedItem.groupName);
                        infoDialog.valueViews[7].setText(selectedItem.modeName);
                        // Only editable entries get the extra button with id -2,
                        // DialogInterface.BUTTON_NEGATIVE, which runs PropertiesDialogOk for this
                        // entry.
                        if (selectedItem.editable) {
                            PropertiesDialogOk dialogOk = new PropertiesDialogOk(infoDialog, selectedItem);
                            infoDialog.dialog.setButton(-2, infoDialog.owner.host.getString(R.string.string0058), dialogOk);
                        }
                        infoDialog.dialog.show();
                    }
                } else {
                    // Several entries, or none: the dialog shows only the current folder path and
                    // the counters, which a ListScanThread fills over all selected items. Three
                    // buttons use infoDialog as their listener.
                    ItemInfoDialog infoDialog = propertiesDialog.infoDialog;
                    String directoryPath = propertiesDialog.page.currentPath;
                    infoDialog.nameRow.setVisibility(8);
                    infoDialog.valueViews[1].setText(directoryPath);
                    LinkTextUtils.makeCopyable(infoDialog.valueViews[1]);
                    infoDialog.pathRow.setVisibility(8);
                    infoDialog.sizeRow.setVisibility(8);
                    infoDialog.sha1Row.setVisibility(8);
                    infoDialog.valueViews[3].setText("0");
                    infoDialog.valueViews[8].setText("0");
                    infoDialog.valueViews[9].setText("0");
                    infoDialog.crc32Row.setVisibility(8);
                    infoDialog.progressRow.setVisibility(0);
                    infoDialog.dialog.setButton(-3, infoDialog.owner.host.getString(R.string.string0223), infoDialog);
                    infoDialog.dialog.setButton(-2, infoDialog.owner.host.getString(R.string.string004b), infoDialog);
                    infoDialog.dialog.setButton(-1, infoDialog.owner.host.getString(R.string.string0063), infoDialog);
                    infoDialog.dialog.show();
                    // move the second button of the button bar to the last place
                    ViewGroup buttonPanel = (ViewGroup) infoDialog.dialog.getButton(-1).getParent();
                    View negativeButton = buttonPanel.getChildAt(1);
                    buttonPanel.removeViewAt(1);
                    buttonPanel.addView(negativeButton, 2);

                    propertiesDialog.infoDialog.dialog.setOnDismissListener(propertiesDialog);
                    InterruptibleTask listScanTask = new InterruptibleTask(propertiesDialog, (byte) 0);
                    new ListScanThread(propertiesDialog, allItems, listScanTask).start();
                }
                break;

            case R.string.string019a:
                new FileActionHandler(page).openOrRename();
                break;

            case R.string.string01a1:
                // Builds and starts the send intent for the selection.
                page.updateStatusText();
                break;

            case R.string.string01a5:
                FtpPageTask ftpTask = new FtpPageTask(page, (FtpBrowserPage) page.getRoot());
                // The message names the full remote target, the connection's base URL followed by
                // the other page's current path, and the upload starts only from the dialog's
                // positive button.
                String uploadMessage = ftpTask.owner.getString(R.string.string01a5, ftpTask.target.connection.getBaseUrl() + ftpTask.target.currentPath);
                UploadConfirmListener uploadListener = new UploadConfirmListener(ftpTask);
                ftpTask.owner.host.newDialogBuilder().setTitle(R.string.string01a5).setMessageText(uploadMessage)
                        .setPositiveButton(R.string.string01ca, uploadListener)
                        .setNegativeButton(R.string.string0052, null)
                        .show();
            default:
                return;
        }
    }

    @Override
    public final void onSelectionStateChanged(boolean nextId) {
        this.items = null;
    }
}
