/*
 * Shows the contents of an archive file as a browsable list pane. The constructors open the
 * archive from a path or restore it from saved state. They build an ArchiveIndex over it, through
 * a DocumentFile when StorageAccess finds one, and fill items with
 * FileListFactory.listEntries(this). Moving inside the archive changes the path and the history
 * stacks, then re-lists items and calls refreshAll. The static openPaths set and a per-instance
 * cache directory last until onSelectionStateChanged closes the zip, removes the path and deletes
 * the directory. handleAction compares the stored lastModified with a fresh reading to notice
 * changes made on disk.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.provider.DocumentFile;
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

public final class FileBrowserFragment extends SelectableFileList<ParentDirectoryEntry> {
    /**
     * Shared by every instance: each constructor adds its archive path and onSelectionStateChanged
     * removes it. Because it is a set, two panes on the same path hold one entry, and closing
     * either pane removes it.
     */
    public static final HashSet<String> openPaths = new HashSet<>();
    /**
     * Scratch directory under FileListConfig.mt2TempDir, named by the CRC32 hex of the archive
     * path followed by the current milliseconds modulo 1000 with no padding. For example, a time
     * ending in 042 appends "42". getTempFile places files here.
     */
    public final File cacheDir;
    public final String path;
    /**
     * Its entries count decides whether populateMenu adds one item, and it is handed to both
     * FileSearchDialog entry points in handleMenuItem.
     */
    ClipboardStore loader = new ScanResultListener(this);
    /**
     * True only when the parent list given to the opening constructor is a FileBrowserPage; it is
     * saved and restored with state. restoreState uses it to enable or disable menu items.
     */
    private final boolean isArchive;
    private final File file;
    /**
     * Null when StorageAccess finds no document for the path; then the plain File is used for the
     * index, the timestamp and the existence check.
     */
    private final DocumentFile archive;
    public ArchiveIndex source;
    /**
     * Timestamp taken when the archive is opened or restored; handleAction compares it with
     * getLastModified() to detect outside changes.
     */
    long lastModified;

    public FileBrowserFragment(ActivityHelper activityHelper, String archivePath, FastScrollerListView fastScrollerListView, boolean primary, SelectableFileList parentList) {
        super(activityHelper, fastScrollerListView, primary, parentList.instanceId);
        isArchive = parentList instanceof FileBrowserPage;
        final File tmpDir = FileListConfig.mt2TempDir;
        // The millisecond suffix ranges from 0 to 999, so reopening the same path usually gets a
        // new directory name.
        final String cacheName = ThumbnailCache2.crc32Hex(archivePath) + System.currentTimeMillis() % 1000L;
        cacheDir = new File(tmpDir, cacheName);
        // Any directory already under that name is deleted, so the pane starts with an empty
        // cache.
        if (cacheDir.exists()) {
            FileDeleter.delete(cacheDir);
        }

        lastFolderId = parentList.lastFolderId;
        path = archivePath;
        file = new File(archivePath);
        archive = StorageAccess.findDocumentByPath(archivePath);
        // The timestamp is read before the index is built, so a later comparison refers to the
        // state the index was built from.
        lastModified = getLastModified();
        source = createSource();
        // Starts at the archive root; source and path are both set before listEntries(this) runs
        // on this instance.
        super.setPath("/");
        items = FileListFactory.listEntries(this);
        openPaths.add(archivePath);
    }

    /**
     * Reads fields in the order saveState writes them after the superclass data: boolean, string,
     * long, then a mount path string, which is turned back into an index.
     */
    public FileBrowserFragment(ActivityHelper activityHelper, StateReader reader) {
        super(activityHelper, reader);
        isArchive = reader.readBoolean();
        path = reader.readString();
        lastModified = reader.readLong();
        lastFolderId = MountPoints.indexOfMountPath(reader.readString());
        // A fresh cache directory name is computed here and the directory is not pre-cleaned,
        // unlike in the other constructor.
        cacheDir = new File(FileListConfig.mt2TempDir, ThumbnailCache2.crc32Hex(path) + System.currentTimeMillis() % 1000L);
        file = new File(path);
        archive = StorageAccess.findDocumentByPath(path);
        openPaths.add(path);
        // While state is still being restored, opening the index and listing are deferred;
        // clearPendingOpen later performs the same three steps.
        if (restoringState) {
            pendingRefresh = true;
        } else {
            source = createSource();
            items = FileListFactory.listEntries(this);
            restorePendingSelection();
        }
    }

    /**
     * With a DocumentFile the index also receives the application instance; otherwise it works on
     * the File alone.
     */
    final ArchiveIndex createSource() {
        return archive != null ? new ArchiveIndex(file, archive, App.instance) : new ArchiveIndex(file);
    }

    /**
     * Any Throwable from the DocumentFile yields 0, which differs from any nonzero stored value,
     * so handleAction then treats the archive as changed. Without a document, File.lastModified()
     * is used, which gives 0 for a missing file.
     */
    final long getLastModified() {
        try {
            if (archive != null) {
                return archive.lastModified();
            }
        } catch (Throwable e) {
            return 0L;
        }
        return file.lastModified();
    }

    /**
     * Mirrors getLastModified: a Throwable from the DocumentFile counts as missing, and without a
     * document the File is checked.
     */
    private boolean archiveExists() {
        try {
            if (archive != null) {
                return archive.exists();
            }
        } catch (Throwable e) {
            return false;
        }
        return file.exists();
    }

    @Override
    public void onRefreshItems() {
        listView.setEnabled(false);
        setSelectionMode(false);
        items = FileListFactory.listEntries(this);
        refreshAll();
        listView.setEnabled(true);
    }

    @Override
    public void onPostRefresh() {
        if (selectionMode) {
            clearSelection();
        } else {
            listView.setEnabled(false);
            if (navigateUp()) {
                items = FileListFactory.listEntries(this);
                refreshAll();
                restoreScrollPosition();
            } else if (FileListConfig.zipBackToParent) {
                onSelectionStateChanged(true);
            } else {
                reselectTab();
            }

            listView.setEnabled(true);
        }
    }

    @Override
    public void onActivate() {
        if (!selectionMode) {
            // hasForwardHistory is overridden below to return true, so the superclass check is
            // called explicitly here.
            if (!super.hasForwardHistory()) {
                onPostRefresh();
            } else {
                // Pops a saved path and scroll position from historyStack, records the current
                // location through pushNavigation, then lists the popped path and restores its
                // position.
                ScrollPosition entry = historyStack.pop();
                pushNavigation();
                super.setPath(entry.path);
                items = FileListFactory.listEntries(this);
                refreshAll();
                listView.setSelection(entry.position);
            }
        }
    }

    @Override
    byte getKind() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable;
        if ((runnable = Main.pendingRunnables.get(instanceId)) != null) {
            Main.pendingRunnables.remove(Integer.valueOf(instanceId));
            runnable.run();
        }

    }

    /**
     * Name depends on both the archive path and the title (file name plus current inner path). For
     * example, "a.zip" at "/res" hashes "<path>a.zip/res".
     */
    public File getTempFile() {
        return new File(cacheDir, ThumbnailCache2.crc32Hex(path + getTitle()));
    }

    @Override
    public void clearPendingOpen() {
        super.clearPendingOpen();
        source = createSource();
        items = FileListFactory.listEntries(this);
        restorePendingSelection();
    }

    @Override
    public View createItemView(int i, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag();
            // A recycled view whose holder was built under an older theme version is discarded and
            // inflated again, so stale colors are not reused.
            if (holder.themeVersion != Theme.themeVersion) {
                convertView = null;
                holder = null;
            }
        }

        if (convertView == null) {
            convertView = host.main.getLayoutInflater().inflate(R.layout.layout0095, parent, false);
            holder = new ViewHolder2((byte) 0);
            holder.title = (TextView) convertView.findViewById(R.id.id0082);
            holder.summary = (TextView) convertView.findViewById(R.id.id0083);
            holder.label = (TextView) convertView.findViewById(R.id.id0081);
            holder.subtitle = (TextView) convertView.findViewById(R.id.id007f);
            holder.icon = (ImageView) convertView.findViewById(R.id.id0080);
            convertView.setTag(holder);
        }

        // If the position is beyond items, the view is returned without entry data bound.
        if (items.length > i) {
            ParentDirectoryEntry entry = items[i];
            // Background and title color are set on every call because the flipped and scheduled
            // flags can change while the same entry stays bound.
            if (selectionMode) {
                convertView.setBackgroundColor(entry.flipped ? Theme.secondaryColor : 0);
            } else {
                convertView.setBackgroundColor(0);
            }

            if (entry.scheduled) {
                holder.title.setTextColor(Theme.dividerColor);
            } else {
                holder.title.setTextColor(Theme.textColor);
            }

            // Text and icon are rebound only when the holder shows a different entry, which skips
            // redundant icon loading on redraws.
            if (holder.itemView != entry) {
                holder.itemView = entry;
                holder.title.setText(entry.name);
                holder.label.setVisibility(View.INVISIBLE);
                holder.label.setText(null);
                // A directory-kind entry (MODE_THREE) shows no size. The parent entry shows
                // neither size nor suffix.
                if (!entry.isParentEntry()) {
                    if (entry.kind == DisplayMode.MODE_THREE) {
                        holder.summary.setText(null);
                    } else {
                        holder.summary.setText(SizeFormatter.format(entry.size));
                    }

                    holder.subtitle.setText(entry.suffix);
                } else {
                    holder.summary.setText(null);
                    holder.subtitle.setText(null);
                }

                entry.loadInto(holder.icon, this);
            }
        }

        // Line limits are reapplied only when the setting changed since this holder last applied
        // it; a value of 1 also forces single-line mode.
        if (holder.position != FileListConfig.fileNameMaxLine) {
            holder.position = FileListConfig.fileNameMaxLine;
            holder.title.setSingleLine(holder.position == 1);
            holder.title.setMaxLines(holder.position);
        }

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. Settings 1, 2 and 3 give title/detail sizes 13/10,
        // 14/11 and 15/11 sp; any other value leaves the current sizes.
        if (holder.layoutId != FileListConfig.fileListSize) {
            holder.layoutId = FileListConfig.fileListSize;
            if (FileListConfig.fileListSize == 1) {
                holder.title.setTextSize(2, 13.0F);
                holder.summary.setTextSize(2, 10.0F);
                holder.label.setTextSize(2, 10.0F);
                holder.subtitle.setTextSize(2, 10.0F);
            } else if (FileListConfig.fileListSize == 2) {
                holder.title.setTextSize(2, 14.0F);
                holder.summary.setTextSize(2, 11.0F);
                holder.label.setTextSize(2, 11.0F);
                holder.subtitle.setTextSize(2, 11.0F);
            } else if (FileListConfig.fileListSize == 3) {
                holder.title.setTextSize(2, 15.0F);
                holder.summary.setTextSize(2, 11.0F);
                holder.label.setTextSize(2, 11.0F);
                holder.subtitle.setTextSize(2, 11.0F);
            }
        }

        return convertView;
    }

    @Override
    public void populateMenu(Menu menu) {
        menu.add(0, R.string.string0196, 0, R.string.string0196).setIcon(Theme.themedIcon09);
        if (shouldShowSwipeHint()) {
            menu.add(0, R.string.string0272, 0, R.string.string0272).setIcon(Theme.themedIcon12);
        }

        menu.add(0, R.string.string019e, 0, R.string.string019e).setIcon(Theme.themedIcon10);
        // Adds one item only when the archive file name ends in ".apk", compared without regard to
        // case.
        if (file.getName().toLowerCase().endsWith(".apk")) {
            menu.add(0, R.string.string0048, 0, R.string.string0048).setIcon(Theme.themedIcon10);
        }

        if (loader.entries.size() > 0) {
            menu.add(0, R.string.string026a, 0, R.string.string026a).setIcon(Theme.themedIcon14);
        }

        menu.add(0, R.string.string01a2, 0, R.string.string01a2).setIcon(Theme.themedIcon13);
        // Only one of these two items is added; their ids lead in handleMenuItem to reselectTab or
        // to closing the pane.
        if (FileListConfig.zipBackToParent) {
            menu.add(0, R.string.string018e, 0, R.string.string018e).setIcon(Theme.themedIcon28);
        } else {
            menu.add(0, R.string.string017d, 0, R.string.string017d).setIcon(Theme.themedIcon29);
        }

    }

    @Override
    public void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.string0048:
                // The positive button's listener is set after show(), because the dialog's buttons
                // are available only once it is shown.
                ArchiveScanTask scanDialog = new ArchiveScanTask(this, host);
                scanDialog.dialog.show();
                scanDialog.dialog.getButton(-1).setOnClickListener(scanDialog.listener);
                return;
            case R.string.string017d:
                onSelectionStateChanged(true);
                return;
            case R.string.string018e:
                reselectTab();
                return;
            case R.string.string0196:
                onBack();
                return;
            case R.string.string019e:
                new FileSearchDialog(this, loader);
                return;
            case R.string.string01a2:
                new RememberChoiceDialog(null, this, false);
                return;
            case R.string.string026a:
                FileSearchDialog.show(host, loader, this);
                return;
            case R.string.string0272:
                // Shows the tip keyed "sel_all", then switches to selection mode and selects every
                // item.
                ForbidTipDialog.showById(host.activity, "sel_all", R.string.string020c);
                setSelectionMode(true);
                selectAll();
                return;
            default:
                return;
        }
    }

    @Override
    protected void restoreState(MenuBuilder2 builder) {
        SelectableFileList root = getRoot();
        for (int i : FileMenuSortPreference.menuSortOrder) {
            boolean disabled = true;
            String text;
            Drawable drawable;
            int i2;
            int resId = -1;
            switch (i) {
                case 0:
                    // The action id is set only when it matches the root type, either a
                    // FileBrowserPage or an archive pane whose isArchive is true. This matches the
                    // casts of getRoot() in onPositionChange.
                    if (root instanceof FileBrowserPage) {
                        text = host.getStringById(R.string.string018b);
                        i2 = R.string.string018b;
                        resId = i2;
                        drawable = Theme.themedIcon23;
                    } else if (root instanceof FileBrowserFragment) {
                        FileBrowserFragment page = (FileBrowserFragment) root;
                        text = host.getStringById(R.string.string017a);
                        i2 = R.string.string017a;

                        if (page.isArchive) {
                            resId = i2;
                        }
                        drawable = Theme.themedIcon18;
                    } else {
                        text = host.getStringById(R.string.string018b);
                        drawable = Theme.themedIcon23;
                    }
                    // The arrow shows the direction toward the other pane: a suffix "->" in the
                    // primary pane and a prefix "<-" in the other one.
                    if (isPrimary) {
                        text += " ->";
                    } else {
                        text = "<- " + text;
                    }
                    builder.addItem(text, resId, drawable);
                    break;
                case 1:
                    if (isPrimary) {
                        text = host.getStringById(R.string.string0192) + " ->";
                    } else {
                        text = "<- " + host.getStringById(R.string.string0192);
                    }
                    builder.addItem(text, -1, Theme.themedIcon19);
                    break;
                case 2:
                    if (isPrimary) {
                        text = host.getStringById(R.string.string0191) + " ->";
                    } else {
                        text = "<- " + host.getStringById(R.string.string0191);
                    }
                    builder.addItem(text, -1, Theme.themedIcon21);
                    break;
                case 3:
                    drawable = Theme.themedIcon20;
                    // Disabled only when this pane has isArchive set and at most one item is
                    // selected.
                    if (!isArchive || selectedCount > 1) disabled = false;
                    builder.addItem(R.string.string019a, drawable, disabled);
                    break;
                case 4:
                    // isArchive is passed in the same position as the disabled flag in cases 3 and
                    // 8.
                    builder.addItem(R.string.string0184, Theme.themedIcon22, isArchive);
                    break;
                case 5:
                    builder.addItem(R.string.string017f, -1, Theme.themedIcon24);
                    break;
                case 6:
                    builder.addItem(R.string.string0195, R.string.string0195, Theme.themedIcon25);
                    break;
                case 7:
                    builder.addItem(R.string.string01a1, -1, Theme.themedIcon26);
                    break;
                case 8:
                    drawable = Theme.themedIcon27;
                    // Enabled when more than one item is selected or the item at currentIndex is a
                    // directory.
                    if (selectedCount > 1 || items[currentIndex].isDirectory()) disabled = false;
                    builder.addItem(R.string.string0193, drawable, disabled);
                    break;
                case 9:
                    builder.addItem(R.string.string017b, -1, Theme.themedIcon16);
                    break;
            }
        }

    }

    @Override
    protected void saveState(DataWriter writer) {
        super.saveState(writer);
        writer.writeBoolean(isArchive);
        writer.writeString(path);
        writer.writeLong(lastModified);
        if (lastFolderId == -1) {
            lastFolderId = 0;
        }

        writer.writeString(MountPoints.MOUNTS.get(lastFolderId).path);
    }

    @Override
    public void onNavigate(boolean reparse, String newPath, boolean select) {
        if (newPath != null) {
            if (!newPath.startsWith("/")) {
                newPath = "/" + newPath;
            }

            if (!newPath.equals(currentPath)) {
                pushHistory(true);
                setPath(newPath);
            }
        }

        // reparse rebuilds the index on a ParseThread behind a loading dialog and passes the old
        // items along; otherwise entries are re-listed at once and the pending selection is
        // applied.
        if (reparse) {
            LoadingDialog loadingDialog = host.createPage(R.string.string0235);
            TaskResultHandler3 resultHandler = new TaskResultHandler3(this, loadingDialog, select);
            setSelectionMode(false);
            ParentDirectoryEntry[] oldItems = items;
            ParseThread parseThread = new ParseThread(this, resultHandler, oldItems);
            parseThread.start();
        } else {
            listView.setEnabled(false);
            setSelectionMode(false);
            items = FileListFactory.listEntries(this);
            listView.setEnabled(true);
            updateSelection(select);
        }
    }

    /**
     * Marks entries whose name is in pendingSelectionPaths and resets the flag on all others. For
     * example, items [a, b, c], pending {b} and select true flip b, add 1 to selectedCount and set
     * firstMatch to 1. With select false, b is only marked scheduled, which createItemView draws
     * in the divider color.
     */
    void updateSelection(boolean select) {
        if (select) {
            setSelectionMode(true);
        }

        int firstMatch = -1;
        ParentDirectoryEntry[] entries = items;
        int index = 0;

        for (int count = entries.length; index < count; ++index) {
            ParentDirectoryEntry entry;
            if (pendingSelectionPaths.contains((entry = entries[index]).name)) {
                if (firstMatch == -1) {
                    firstMatch = index;
                }

                if (select) {
                    entry.flipped = true;
                    ++selectedCount;
                } else {
                    entry.scheduled = true;
                }
            } else if (select) {
                entry.flipped = false;
            } else {
                entry.scheduled = false;
            }
        }

        // selectedCount is only added to here, not reset. If it is still 0, selection mode is left
        // again.
        if (selectedCount == 0) {
            setSelectionMode(false);
        }

        // The pending names are used once and then cleared. Scrolling to the first match happens
        // only outside state restoration.
        pendingSelectionPaths.clear();
        if (!restoringState && firstMatch != -1) {
            reloadContent(!select);
            if (firstMatch != -1) {
                scrollToPosition(firstMatch);
            }

        }
    }

    @Override
    public boolean handleAction(ListItem item) {
        switch (SwitchMapHolder.switchMap[item.type - 1]) {
            case 1:
                if (restoringState) {
                    return false;
                }

                if (!archiveExists()) {
                    onSelectionStateChanged(true);
                    return false;
                }

                if (getLastModified() != lastModified) {
                    onBack();
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void onBack() {
        LoadingDialog loadingDialog = host.createPage(R.string.string0235);
        ResultHandler5 resultHandler = new ResultHandler5(this, loadingDialog);
        setSelectionMode(false);
        ParentDirectoryEntry[] oldItems = items;
        ParseThreadAlt parseThread = new ParseThreadAlt(this, resultHandler, oldItems);
        parseThread.start();
    }

    /**
     * Archive file name followed by the inner path. For example, "app.apk" at "/res" gives
     * "app.apk/res".
     */
    public String getTitle() {
        return file.getName() + currentPath;
    }

    @Override
    public void onLoadFinished() {
        if (!restoringState && Main.paneSwitched == isPrimary) {
            host.main.setTitle(getTitle());
            host.main.setStatus(statusText);
        }
    }

    @Override
    protected void onPathSet(String newPath) {
        listView.setEnabled(false);
        pushHistory(true);
        setPath(newPath);
        items = FileListFactory.listEntries(this);
        refreshAll();
        listView.setSelection(0);
        listView.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Counterpart of the forward branch in onActivate: it pops navigationStack, records
        // history with false, then lists the popped path at its saved position.
        if (!selectionMode && hasBackHistory()) {
            ScrollPosition entry = navigationStack.pop();
            pushHistory(false);
            super.setPath(entry.path);
            items = FileListFactory.listEntries(this);
            refreshAll();
            listView.setSelection(entry.position);
        }

    }

    @Override
    public BookmarkItem createNavigationEntry() {
        String name = file.getName();
        return new BookmarkItem(Objects.requireNonNull(SettingsSection.getInstance()), host, name, path, name
                .toLowerCase().endsWith(".apk")
                ? FileListConfig.apkArchiveIcon : FileListConfig.zipArchiveIcon);
    }

    @Override
    public boolean hasForwardHistory() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        if (selectionMode) {
            if (!items[position].isParentEntry()) {
                toggleItemSelection(itemView, position);

            }
        } else {
            currentIndex = position;
            ParentDirectoryEntry entry = items[position];
            if (entry.isParentEntry()) {
                onPostRefresh();
            } else if (entry.isDirectory()) {
                listView.setEnabled(false);
                // The current scroll position is saved and history pushed before entering the
                // folder, so going back can restore both.
                saveScrollForCurrentPath();
                pushHistory(true);
                enterFolder(entry.name);
                items = FileListFactory.listEntries(this);
                refreshAll();
                listView.setSelection(0);
                listView.setEnabled(true);
            } else if (entry.mime.startsWith("image/")) {
                LoadingDialog loadingDialog = host.createPage(R.string.string00da).show();
                ImageLoadHandler callback = new ImageLoadHandler(loadingDialog, this);
                PhotoViewerThread viewerThread = new PhotoViewerThread(this, entry, callback);
                viewerThread.start();
            } else {
                ApkUninstallController.open(host, entry.name, entry.mime, new EntryOpenListener(this, entry));
            }

        }
    }

    @Override
    public void onPositionChange(int action) {
        switch (action) {
            case R.string.string017a: {
                ExtractTask5 rootCheck = new ExtractTask5(this, (FileBrowserFragment) getRoot());
                MountPoint mount = rootCheck.item.getCurrentFolder();
                if (mount != null && mount.device.length() == 1 && mount.writable && mount.path.length() == 1) {
                    DelayedCleanupThread2 cleanupThread = new DelayedCleanupThread2(rootCheck);
                    cleanupThread.start();
                }

                if (mount != null && !mount.writable) {
                    rootCheck.host.host.newBuilder().setTitle(R.string.string017a).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, new ConfirmClickListener10(rootCheck, mount))
                            .setNegativeButton(R.string.string0052, null).show();
                } else {
                    rootCheck.confirmOverwrite();
                }
                break;
            }
            case R.string.string0184: {
                ZipExtractTask extractTask = new ZipExtractTask(this);
                MountPoint mount = extractTask.owner.getCurrentFolder();
                if (mount != null && mount.device.length() == 1 && mount.writable && mount.path.length() == 1) {
                    DeferredCleanupThread2 cleanupThread = new DeferredCleanupThread2(extractTask);
                    cleanupThread.start();
                }

                if (mount != null && !mount.writable) {
                    extractTask.owner.host.newBuilder().setTitle(R.string.string0184).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, new WriteConfirmListener(extractTask, mount))
                            .setNegativeButton(R.string.string0052, null).show();
                } else {
                    extractTask.showExtractDialog();
                }
                break;
            }
            case R.string.string018b: {
                StorageSetupController setupController = new StorageSetupController(this, (FileBrowserPage) getRoot());
                MountPoint mount = setupController.pendingRoot.getCurrentFolder();
                if (mount != null && mount.device.length() == 1 && mount.writable && mount.path.length() == 1) {
                    ShortDelayPathReset resetThread = new ShortDelayPathReset(setupController);
                    resetThread.start();
                }

                if (mount != null && !mount.writable) {
                    setupController.folderPath.host.newBuilder().setTitle(R.string.string018b).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, new DialogConfirmListener2(setupController, mount))
                            .setNegativeButton(R.string.string0052, null).show();
                } else {
                    setupController.checkWritableFolder();
                }
                break;
            }
            case R.string.string0193:
                ItemPropertiesDialog.show(this, items[currentIndex], null);
                break;
            // With exactly one selected item, fills the details dialog by hand; with none or
            // several, fillValues handles the list.
            case R.string.string0195: {
                ActivityHolder helper = new ActivityHolder(this);
                FileInfoDialog detailsDialog = new FileInfoDialog(helper.fragment);
                List<ParentDirectoryEntry> selectedItems = helper.fragment.getSelectedItems();
                if (selectedItems.size() == 1) {
                    ParentDirectoryEntry entry = selectedItems.get(0);
                    if (entry.isDirectory()) {
                        detailsDialog.entry = entry;
                        detailsDialog.valueViews[0].setText(detailsDialog.entry.name);
                        detailsDialog.valueViews[1].setText(FileInfoDialog.pathOrRoot(detailsDialog.entry.parentPath));
                        LinkTextUtils.makeCopyable(detailsDialog.valueViews[0]);
                        LinkTextUtils.makeCopyable(detailsDialog.valueViews[1]);
                        detailsDialog.valueViews[0].setOnLongClickListener(detailsDialog);
                        detailsDialog.valueViews[1].setOnLongClickListener(detailsDialog);
                        detailsDialog.valueViews[2].setText(R.string.string00f6);
                        // Counts archive entries whose name starts with the directory entry's
                        // name, and an entry named exactly that also matches. For example, prefix
                        // "res/" with "res/a.png" (100 bytes, 80 compressed) adds 1 file, 100
                        // bytes and 80 compressed bytes.
                        String prefix = detailsDialog.entry.sourceEntry.getName();
                        int folderCount = 0;
                        int fileCount = 0;
                        long totalSize = 0L;
                        long totalCompressedSize = 0L;
                        ArchiveEntry[] archiveEntries = detailsDialog.fragment.source.entries;
                        for (ArchiveEntry archiveEntry : archiveEntries) {
                            if (archiveEntry.getName().startsWith(prefix)) {
                                if (archiveEntry.isDirectory()) {
                                    ++folderCount;
                                } else {
                                    ++fileCount;
                                    totalSize += archiveEntry.getSize();
                                    totalCompressedSize += archiveEntry.getCompressedSize();
                                }
                            }
                        }

                        // Shows the formatted size followed by the raw byte count in parentheses,
                        // for example the formatter's text plus "(1234)".
                        detailsDialog.valueViews[3].setText(String.format("%s(%d)", SizeFormatter.format(totalSize), totalSize));
                        detailsDialog.valueViews[4].setText(String.format("%s(%d)", SizeFormatter.format(totalCompressedSize), totalCompressedSize));
                        detailsDialog.valueViews[5].setText(detailsDialog.entry.prefix);
                        detailsDialog.row017a.setVisibility(View.GONE);
                        detailsDialog.row0174.setVisibility(View.GONE);
                        detailsDialog.valueViews[7].setText(String.valueOf(fileCount));
                        detailsDialog.valueViews[8].setText(String.valueOf(folderCount));
                        detailsDialog.dialog.show();
                    } else {
                        detailsDialog.entry = entry;
                        detailsDialog.valueViews[0].setText(detailsDialog.entry.name);
                        detailsDialog.valueViews[1].setText(FileInfoDialog.pathOrRoot(detailsDialog.entry.parentPath));
                        // The CRC is shown as uppercase hex without leading zeros.
                        detailsDialog.valueViews[6].setText(Long.toHexString(detailsDialog.entry.sourceEntry.getCrc()).toUpperCase());
                        LinkTextUtils.makeCopyable(detailsDialog.valueViews[0]);
                        LinkTextUtils.makeCopyable(detailsDialog.valueViews[1]);
                        LinkTextUtils.makeCopyable(detailsDialog.valueViews[6]);
                        detailsDialog.valueViews[0].setOnLongClickListener(detailsDialog);
                        detailsDialog.valueViews[1].setOnLongClickListener(detailsDialog);
                        detailsDialog.valueViews[2].setText(R.string.string00c7);
                        detailsDialog.valueViews[3].setText(SizeFormatter.format(detailsDialog.entry.size) + "(" + detailsDialog.entry.size + ")");
                        detailsDialog.valueViews[4]
                                .setText(SizeFormatter.format(detailsDialog.entry.sourceEntry.getCompressedSize()) + "(" + detailsDialog.entry.sourceEntry.getCompressedSize() + ")");
                        detailsDialog.valueViews[5].setText(detailsDialog.entry.prefix);
                        detailsDialog.row017b.setVisibility(View.GONE);
                        detailsDialog.row017c.setVisibility(View.GONE);
                        detailsDialog.row0174.setVisibility(View.GONE);
                        detailsDialog.dialog.show();

                        // After the dialog is shown, the first entry named exactly
                        // "resources.arsc" starts a ResourceSearchRunnable on a new thread; other
                        // names are ignored.
                        ArchiveEntry[] archiveEntries = detailsDialog.fragment.source.entries;

                        for (ArchiveEntry archiveEntry : archiveEntries) {
                            if (archiveEntry.getName().equals("resources.arsc")) {
                                ResourceSearchRunnable searchRunnable = new ResourceSearchRunnable(detailsDialog, archiveEntry, detailsDialog.entry);
                                Thread searchThread = new Thread(searchRunnable);
                                searchThread.start();
                                return;
                            }
                        }
                    }
                } else {
                    detailsDialog.fillValues(selectedItems);
                }
                break;
            }
            case R.string.string019a: {
                ExtractTask3 extractTask = new ExtractTask3(this, this.items[this.currentIndex]);
                MountPoint mount = extractTask.host.getCurrentFolder();
                if (mount != null && mount.device.length() == 1 && mount.writable && mount.path.length() == 1) {
                    StartupCleanupThread cleanupThread = new StartupCleanupThread(extractTask);
                    cleanupThread.start();
                }

                if (mount != null && !mount.writable) {
                    extractTask.host.host.newBuilder().setTitle(R.string.string017a).setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, new ConfirmClickListener7(extractTask, mount))
                            .setNegativeButton(R.string.string0052, null).show();
                    return;
                }

                extractTask.showExtractDialog();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onSelectionStateChanged(boolean switchManager) {
        paused = true;
        if (source != null) {
            try {
                source.zip.close();
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
        }

        items = null;
        openPaths.remove(path);
        if (cacheDir.exists()) {
            FileDeleter.delete(cacheDir);
        }

        // With switchManager, activates the cached manager whose instanceId equals folderId, or
        // else the first one when any exist.
        if (switchManager) {
            ManagerHub manager = host.navigator;
            for (int idx = 0; idx < manager.cachedManagers.size(); idx++) {
                if (folderId == manager.cachedManagers.get(idx).instanceId) {
                    manager.activateManager(idx, isPrimary);
                    return;
                }
            }
            if (manager.cachedManagers.size() != 0) {
                manager.activateManager(0, isPrimary);
            }
        }
    }
}
