/*
 * Shows a remote FTP directory as a selectable file-list pane, with browsing, selection, rename,
 * delete, properties, download and pick-mode actions. Opening a connection always runs connect,
 * login, charset, passive flag and timeout, then a working-directory change and a listing load,
 * whose entries are cached per path in listingCache. currentPath3 holds the directory last sent to
 * the server, so changeDir and nextId only issue a change when it differs, and reconnect through
 * reconnectFtp when that fails. Menu ids are string resource ids, dispatched by handleMenuItem and
 * onPositionChange. Leaving the pane goes through onSelectionStateChanged, which drops the items
 * and deletes the temp directory.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;
import bin.mt.preference.FileMenuSortPreference;
import bin.mt.ui.FastScrollerListView;

import java.io.File;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * List pane whose rows are FileEntry6 values; connection errors are passed on unchanged through
 * sneakyThrow, so callers see the original checked exception.
 */
final class FtpBrowserPage extends SelectableFileList<FileEntry6> {
    /**
     * One client per page, shared by every method that talks to the server; it is final, so
     * reconnecting reuses this same object.
     */
    public final FtpClient ftpClient = new FtpClient();
    /**
     * Scratch directory for this page, deleted when the page is created and again when it is left.
     */
    public final File tempDir;

    public FtpConnectionSettings connectionSettings;
    /**
     * Directory the server was last told to change to; comparing it with currentPath decides
     * whether a new working-directory change must be sent. It starts as "/" before any change is
     * made.
     */
    public String currentPath3 = "/";
    /**
     * Dialog shown while reconnecting; reconnectFtp waits until it is set and clears it in its
     * finally block.
     */
    LoadingDialog connectTask;
    /**
     * Listings keyed by path string; cleared entirely by onRefreshItems and entry by entry through
     * removeFromCache.
     */
    HashMap<String, FileEntry6[]> listingCache = new HashMap<>();
    /**
     * Time of the last back press that showed the exit toast, used for the two-second double-press
     * check.
     */
    private long lastBackPressTime;

    /**
     * Opens the connection at once on the calling thread, so a network failure aborts construction
     * with the wrapped exception.
     */
    public FtpBrowserPage(ActivityHelper activity, FtpConnectionSettings settings, FastScrollerListView view, boolean primary, SelectableFileList source) {
        super(activity, view, primary, source.instanceId);

        connectionSettings = settings;

        // The suffix is the current milliseconds modulo 1000, e.g. 1700000000437 gives "FTP437",
        // so names can repeat; an existing folder with the same name is removed first.
        tempDir = new File(FileListConfig.mt2TempDir, "FTP" + System.currentTimeMillis() % 1000L);
        if (tempDir.exists()) FileDeleter.delete(tempDir);

        // Every step below runs in one block so that any failure, wrapped or not, reaches
        // sneakyThrow.
        try {
            try {
                ftpClient.connect(settings.host, settings.port);
                ftpClient.login(settings.user, settings.password);
            } catch (Exception e) {
                // Prefixes connect and login failures with a localized message and keeps the
                // cause, e.g. "<message>: Connection refused".
                throw new Exception(activity.getStringById(R.string.string0075) + ": " + e.getMessage(), e);
            }

            try {
                ftpClient.setCharset(settings.encoding);
                // Passive mode is turned on only when the setting asks for it and the client's
                // secure flag is also true; otherwise it is off.
                ftpClient.passive = settings.passiveMode && ftpClient.secure;
                ftpClient.setTimeout(settings.timeout);
            } catch (Exception e) {
                // Setup failures after login get a different localized prefix, so the message
                // shows which phase failed.
                throw new Exception(activity.getStringById(R.string.string02f6) + ": " + e.getMessage(), e);
            }

            // Sets the page path from the configured root, then moves the server there so
            // currentPath3 and currentPath agree before the first listing is loaded.
            super.setPath(settings.rootPath);
            ftpClient.changeWorkingDir(currentPath);
            currentPath3 = currentPath;
            items = EntryLoader.loadItems(this);
            // The first listing is cached under the root path.
            listingCache.put(currentPath3, items);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rebuilds the page from saved state; connection settings are read after the base state,
     * matching the order saveState writes them in.
     */
    FtpBrowserPage(ActivityHelper activity, StateReader reader) {
        super(activity, reader);

        connectionSettings = FtpConnectionSettings.load(reader);
        tempDir = new File(FileListConfig.mt2TempDir, "FTP" + System.currentTimeMillis() % 1000L);
        if (tempDir.exists()) FileDeleter.delete(tempDir);

        // While state is being restored the connection is not opened; pendingRefresh defers it to
        // a later refresh.
        if (restoringState) {
            pendingRefresh = true;
            return;
        }

        new OpenManagerTask(this, activity).execute();
    }

    // Leaves only the parent entry outside the root, an empty list at the root
    static void resetItems(FtpBrowserPage page) {
        if (page.currentPath.length() > 1) {
            page.items = new FileEntry6[]{FileEntry6.parentEntry()};
            return;
        }
        page.items = new FileEntry6[0];
    }

    // Selects (or highlights) the entries whose names were marked, then clears the marks
    static void applyMarks(FtpBrowserPage page, boolean select) {
        if (select) {
            page.setSelectionMode(true);
        }
        int firstMarked = -1;
        for (int i = 0; i < page.items.length; i++) {
            FileEntry6 entry = page.items[i];
            if (page.pendingSelectionPaths.contains(entry.name)) {
                if (firstMarked == -1) {
                    firstMarked = i;
                }
                if (select) {
                    entry.flipped = true;
                    // The count is added to, not reset, so any selection counted before this call
                    // stays in the total.
                    page.selectedCount++;
                } else {
                    entry.scheduled = true;
                }
            } else if (select) {
                entry.flipped = false;
            } else {
                entry.scheduled = false;
            }
        }
        // If nothing matched and nothing was selected before, selection mode is switched back off.
        if (page.selectedCount == 0) {
            page.setSelectionMode(false);
        }
        page.pendingSelectionPaths.clear();
        // The view is only reloaded and scrolled when state is not being restored.
        if (!page.restoringState) {
            page.reloadContent(!select);
            if (firstMarked != -1) {
                page.scrollToPosition(firstMarked);
            }
        }
    }

    /**
     * All reloads of the shown directory go through a background RefreshTask.
     */
    private void reloadListing() {
        new RefreshTask(this).execute();
    }

    @Override
    public final boolean hasSecondaryActions() {
        return false;
    }

    @Override
    public final void onActivate() {
        // Does nothing in selection mode or when there is no back history.
        if (selectionMode || !hasBackHistory()) return;
        new PopCacheTask(this).execute();
    }

    @Override
    public final void onRefreshItems() {
        // Drops every cached listing before the reset task runs, so no cached listing is left
        // afterwards.
        listingCache.clear();
        onBack();
    }

    /**
     * Acts as the back action. In selection mode it only restores the scroll position; otherwise
     * it goes up a level when navigateUp succeeds, and at the top it needs two presses within 2000
     * ms to close the page. Example: a press at 10000 shows the toast, a second at 11500 gives
     * 1500 < 2000 and closes.
     */
    @Override
    public final void onPostRefresh() {
        if (selectionMode) {
            restoreScrollPosition();
            return;
        }

        if (navigateUp()) {
            new ScrollEndTask(this).execute();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                onSelectionStateChanged(true);
            } else {
                host.showToastById(R.string.string02b9);
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    final byte getKind() {
        return 3;
    }

    /**
     * Reconnects from scratch after the base class clears its pending open, then reloads the
     * listing for the current path, caches it and refreshes the whole view. The steps and error
     * prefixes match the constructor, except that it stays on currentPath instead of the root.
     */
    @Override
    public final void clearPendingOpen() {
        try {
            super.clearPendingOpen();

            try {
                ftpClient.connect(connectionSettings.host, connectionSettings.port);
                ftpClient.login(connectionSettings.user, connectionSettings.password);
            } catch (Exception e) {
                throw new Exception(host.getStringById(R.string.string0075) + ": " + e.getMessage(), e);
            }

            try {
                ftpClient.setCharset(connectionSettings.encoding);
                ftpClient.passive = connectionSettings.passiveMode && ftpClient.secure;
                ftpClient.setTimeout(connectionSettings.timeout);
            } catch (Exception e) {
                throw new Exception(host.getStringById(R.string.string02f6) + ": " + e.getMessage(), e);
            }

            ftpClient.changeWorkingDir(currentPath);
            currentPath3 = currentPath;
            items = EntryLoader.loadItems(this);
            listingCache.put(currentPath3, items);
            refreshAll();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void cancelAction() {
        super.cancelAction();
    }

    /**
     * Recycles row views through the holder in their tag. A holder built under an older theme
     * version is thrown away and the row is inflated again.
     */
    @Override
    public final View createItemView(int i, View view, ViewGroup group) {
        ItemViewHolder2 holder = null;

        if (view != null) {
            holder = (ItemViewHolder2) view.getTag();
            if (holder.viewType != Theme.themeVersion) {
                view = null;
            }
        }

        if (view == null) {
            view = host.main.getLayoutInflater().inflate(R.layout.layout0095, group, false);

            holder = new ItemViewHolder2();
            holder.nameView = view.findViewById(R.id.id0082);
            holder.dateView = view.findViewById(R.id.id0083);
            holder.countView = view.findViewById(R.id.id0081);
            holder.sizeView = view.findViewById(R.id.id007f);
            holder.iconView = view.findViewById(R.id.id0080);

            view.setTag(holder);
        }

        // Items can be null after the page is left, or shorter than the adapter expects; the view
        // is then returned without binding an entry.
        if (items != null && items.length > i) {
            final FileEntry6 entry = items[i];

            // Background and name color are set on every call, because selection and marks change
            // without the entry changing.
            if (selectionMode) {
                view.setBackgroundColor(entry.flipped ? Theme.secondaryColor : 0);
            } else {
                view.setBackgroundColor(0);
            }

            if (entry.scheduled) {
                holder.nameView.setTextColor(Theme.dividerColor);
            } else {
                holder.nameView.setTextColor(Theme.textColor);
            }

            // Text and icon are only rebound when the row now shows a different entry object,
            // which saves work when the same row is redrawn.
            if (holder.entry != entry) {
                holder.entry = entry;
                holder.nameView.setText(entry.name);

                // For entries where isDirectoryLike is true, the date field shows the formatted
                // size; for others it is left empty.
                if (entry.isDirectoryLike()) {
                    holder.dateView.setText(SizeFormatter.format(entry.size));
                } else {
                    holder.dateView.setText(null);
                }

                // Entries that are not isFolder show a suffix, plus "->" when they are symlinks;
                // folder rows clear both fields.
                if (!entry.isFolder()) {
                    if (entry.isSymlink()) {
                        holder.countView.setVisibility(View.VISIBLE);
                        holder.countView.setText("->");
                    } else {
                        holder.countView.setVisibility(View.INVISIBLE);
                    }

                    holder.sizeView.setTypeface(Typeface.DEFAULT);
                    holder.sizeView.setText(entry.suffix);
                } else {
                    holder.countView.setVisibility(View.INVISIBLE);
                    holder.countView.setText(null);
                    holder.sizeView.setText(null);
                }

                entry.loadInto(holder.iconView, this);
            }
        }

        // holder.position caches the max-lines setting last applied, so the line settings only
        // change when the global value changes; 1 also makes the name single-line.
        if (holder.position != FileListConfig.fileNameMaxLine) {
            holder.position = FileListConfig.fileNameMaxLine;
            holder.nameView.setSingleLine(holder.position == 1);
            holder.nameView.setMaxLines(holder.position);
        }

        // holder.depth caches the list-size setting. Sizes 1, 2 and 3 map to name/detail sp of
        // 13/10, 14/11 and 15/11; any other value leaves the sizes as they were.
        if (holder.depth != FileListConfig.fileListSize) {
            holder.depth = FileListConfig.fileListSize;

            if (FileListConfig.fileListSize == 1) {
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (FileListConfig.fileListSize == 2) {
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (FileListConfig.fileListSize == 3) {
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
        }

        return view;
    }

    /**
     * Each item uses its string resource id as both item id and title, so handleMenuItem can
     * switch on the id directly.
     */
    @Override
    public final void populateMenu(Menu menu) {
        menu.add(0, R.string.string0196, 0, R.string.string0196)
                .setIcon(Theme.themedIcon09);
        // The select-all entry is only offered outside pick mode and when canNavigate allows it.
        if (!attached && canNavigate()) {
            menu.add(0, R.string.string0272, 0, R.string.string0272)
                    .setIcon(Theme.themedIcon12);
        }
        menu.add(0, R.string.string01a2, 0, R.string.string01a2)
                .setIcon(Theme.themedIcon13);
        menu.add(0, R.string.string018e, 0, R.string.string018e)
                .setIcon(Theme.themedIcon28);
        menu.add(0, R.string.string0186, 0, R.string.string0186)
                .setIcon(Theme.themedIcon29);
    }

    @Override
    public final void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.string0196:
                onBack();
                break;
            case R.string.string0272:
                ForbidTipDialog.showById(host.activity, "sel_all", R.string.string020c);
                setSelectionMode(true);
                selectAll();
                break;
            case R.string.string01a2:
                new RememberChoiceDialog(null, this, false);
                break;
            case R.string.string018e:
                reselectTab();
                break;
            case R.string.string0186:
                onSelectionStateChanged(true);
                break;
        }
    }

    /**
     * Adds one entry for each index in the user's menu order; unknown indices are skipped. An id
     * of -1 gives an item with no command id here. Arrows follow the pane: the primary pane shows
     * "X ->", the other "<- X".
     */
    @Override
    protected final void restoreState(MenuBuilder2 menuBuilder) {
        SelectableFileList root = getRoot();
        for (int i : FileMenuSortPreference.menuSortOrder) {
            switch (i) {
                case 0: {
                    String s = host.getStringById(R.string.string0187);
                    menuBuilder.addItem(isPrimary ? s + " ->" : "<- " + s,
                            root instanceof FileBrowserPage ? R.string.string0187 : -1,
                            Theme.themedIcon23);
                    break;
                }
                case 1:
                    menuBuilder.addItem(host.getStringById(R.string.string0192),
                            R.string.string0192, Theme.themedIcon19);
                    break;
                case 2:
                    if (isPrimary) {
                        menuBuilder.addItem(host.getStringById(R.string.string0191) + " ->",
                                -1, Theme.themedIcon21);
                    } else {
                        menuBuilder.addItem("<- " + host.getStringById(R.string.string0191),
                                -1, Theme.themedIcon21);
                    }
                    break;
                case 3:
                    menuBuilder.addItem(R.string.string019a,
                            R.string.string019a, Theme.themedIcon20
                    );
                    break;
                case 4:
                    menuBuilder.addItem(
                            R.string.string0184,
                            R.string.string0184,
                            Theme.themedIcon22
                    );
                    break;
                case 5:
                    menuBuilder.addItem(
                            R.string.string018b,
                            -1,
                            Theme.themedIcon23
                    );
                    break;
                case 6:
                    menuBuilder.addItem(
                            R.string.string0195,
                            R.string.string0195,
                            Theme.themedIcon25
                    );
                    break;
                case 7:
                    menuBuilder.addItem(
                            R.string.string01a1,
                            -1,
                            Theme.themedIcon26
                    );
                    break;
                case 8:
                    // The flag is true only when at most one entry is selected and the current
                    // entry is not a directory. Because of short-circuiting, items[currentIndex]
                    // is only read when selectedCount is 1 or less.
                    menuBuilder.addItem(
                            R.string.string0193,
                            Theme.themedIcon27,
                            !(selectedCount > 1 || items[currentIndex].isDirectory()));
                    break;
                case 9:
                    menuBuilder.addItem(
                            R.string.string017b,
                            -1,
                            Theme.themedIcon16
                    );
                    break;
            }
        }
    }

    @Override
    protected final void saveState(DataWriter writer) {
        // Settings are written after the base state, in the order the restoring constructor reads
        // them.
        super.saveState(writer);
        connectionSettings.save(writer);
    }

    @Override
    public final void onNavigate(boolean reload, String s, boolean keepPosition) {
        // A relative path is made absolute, e.g. "pub" becomes "/pub". History is only pushed when
        // the path actually changes.
        if (s != null) {
            if (!s.startsWith("/")) {
                s = "/" + s;
            }

            if (!s.equals(currentPath)) {
                pushHistory(true);
                setPath(s);
            }
        }

        // The reload runs whenever requested, even if the path stayed the same.
        if (reload) {
            new ReloadTask(this, keepPosition).execute();
        }
    }

    @Override
    public final boolean handleAction(ListItem action) {
        return false;
    }

    @Override
    public final void onBack() {
        new ResetTask(this).execute();
    }

    public final void removeFromCache(String s) {
        listingCache.remove(s);
    }

    @Override
    public final void finishAction(boolean reload) {
        // The base class is always told not to reload, so this page reloads through its own
        // RefreshTask instead.
        super.finishAction(false);
        if (reload) reloadListing();
    }

    /**
     * Tears the page down: it marks the page paused, starts LoaderThread2 with the client, drops
     * the items, deletes the temp directory and schedules a settings refresh 800 ms later.
     */
    @Override
    public final void onSelectionStateChanged(boolean switchToOther) {
        paused = true;

        if (ftpClient != null) {
            new LoaderThread2(this).start();
        }

        items = null;

        if (tempDir.exists()) {
            FileDeleter.delete(tempDir);
        }

        Main.uiHandler.postDelayed(SettingsSection::refresh, 800);

        // Switches to the cached manager whose lastFolderId matches this page's folderId,
        // otherwise to the first cached one; with no cached managers nothing is activated.
        if (switchToOther) {
            ManagerHub hub = host.navigator;
            for (int i = 0; i < hub.cachedManagers.size(); i++) {
                if (folderId == hub.cachedManagers.get(i).lastFolderId) {
                    hub.activateManager(i, isPrimary);
                    return;
                }
            }

            if (hub.cachedManagers.size() != 0) {
                hub.activateManager(0, isPrimary);
            }
        }
    }

    @Override
    public final void onLoadFinished() {
        // The title only changes when this pane is the active one, e.g. title "myserver" plus path
        // "/pub" gives "myserver/pub".
        if (restoringState) return;
        if (Main.paneSwitched == isPrimary) {
            host.main.setTitle(connectionSettings.getTitle() + currentPath);
            host.main.setSubtitleText(statusText);
        }
    }

    @Override
    protected final void onPathSet(String s) {
        pushHistory(true);
        setPath(s);
        reloadListing();
    }

    @Override
    public final void onDestroy() {
        // Runs only outside selection mode and when there is forward history.
        if (selectionMode) return;
        if (!hasForwardHistory()) return;
        new PopStackTask(this).execute();
    }

    /**
     * Brings the server's working directory in line with currentPath. On any exception it drops
     * the connection, reconnects and tries once more; a second failure is passed to the caller.
     */
    public final void nextId() {
        if (!currentPath.equals(currentPath3)) {
            try {
                ftpClient.changeWorkingDir(currentPath);
            } catch (Exception e) {
                if (ftpClient.isConnected()) {
                    ftpClient.disconnect(false);
                }

                reconnectFtp();

                ftpClient.changeWorkingDir(currentPath);
            }

            currentPath3 = currentPath;
        }
    }

    @Override
    public final BookmarkItem createNavigationEntry() {
        String name = connectionSettings.name;
        // The bookmark path is the settings root with a trailing slash added.
        String s = connectionSettings.getRoot() + "/";

        return new BookmarkItem(Objects.requireNonNull(SettingsSection.getInstance()), host, name, s, FileListConfig.drawableSlot25);
    }

    /**
     * Blocks its caller. If the link is still up and a ping succeeds, it returns at once;
     * otherwise it shows a dialog on the UI thread, waits in 1 ms sleeps until connectTask is set,
     * and then logs in again and restores the working directory.
     */
    public final void reconnectFtp() {
        try {
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.ping();
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e);

                    if (ftpClient.isConnected()) {
                        ftpClient.disconnect(false);
                    }
                }
            }

            host.main.runOnUiThread(new LoadLabelRunnable(this));
            // The loop has no timeout, so it only ends once connectTask is non-null.
            while (connectTask == null) {
                SystemClock.sleep(1L);
            }

            try {
                try {
                    ftpClient.connect(connectionSettings.host, connectionSettings.port);
                    ftpClient.login(connectionSettings.user, connectionSettings.password);
                } catch (Exception e) {
                    throw new Exception(host.getStringById(R.string.string0075) + ": " + e.getMessage(), e);
                }

                try {
                    ftpClient.setCharset(connectionSettings.encoding);
                    ftpClient.passive = connectionSettings.passiveMode && ftpClient.secure;
                } catch (Exception e) {
                    throw new Exception(host.getStringById(R.string.string02f6) + ": " + e.getMessage(), e);
                }

                ftpClient.changeWorkingDir(currentPath);
                currentPath3 = currentPath;
            } finally {
                connectTask.dismissSafely();
                connectTask = null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View itemView, int i, long id) {
        // In selection mode, entries where isFolder is true cannot be toggled. Outside it they run
        // the back action, directories are entered after saving scroll and history, and files are
        // only opened when the page is not in pick mode.
        if (selectionMode) {
            if (!items[i].isFolder()) {
                toggleItemSelection(itemView, i);
            }
        } else {
            currentIndex = i;
            FileEntry6 entry = items[i];
            if (entry.isFolder()) {
                onPostRefresh();
            } else if (entry.isDirectory()) {
                saveScrollForCurrentPath();

                pushHistory(true);

                // History and scroll are saved before entering the folder, so going back can
                // restore both.
                enterFolder(entry.name);
                reloadListing();
            } else if (!attached) {
                ApkUninstallController.open(host, entry.name, entry.mime, new FileOpenerAdapter(this, entry));
            }
        }
    }

    @Override
    protected final void onPositionChange(int i) {
        switch (i) {
            case R.string.string0184: {
                FtpDirectoryRemover remover = new FtpDirectoryRemover(this);
                remover.ftpPage.host.newBuilder().setTitle(R.string.string0184)
                        .setMessage(remover.ftpPage.getItemSummary(R.string.string0184))
                        .setPositiveButton(R.string.string01ca, new RemoveDirectoryListener(remover))
                        .setNegativeButton(R.string.string0052, null)
                        .show();
                break;
            }
            case R.string.string0187: {
                // The cast holds because restoreState only gives this id a command when the root
                // list is a FileBrowserPage.
                DirectoryScanner scanner = new DirectoryScanner(this, (FileBrowserPage) getRoot());
                MountPoint mount = scanner.fileBrowser.getCurrentFolder();

                // DataPathResetThread starts only for a writable mount whose device and path
                // strings are each one character long.
                if (mount != null && mount.device.length() == 1 && mount.writable && mount.path.length() == 1) {
                    new DataPathResetThread(scanner).start();
                }

                // With no mount or a writable one, the refresh dialog opens directly; a read-only
                // mount asks first.
                if (mount == null || mount.writable) {
                    scanner.showRefreshDialog();
                } else {
                    scanner.ftpPage.host.newBuilder().setTitle(R.string.string0187)
                            .setMessage(R.string.string00df)
                            .setPositiveButton(R.string.string0198, new ConfirmClickListener8(scanner, mount))
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                }
                break;
            }
            case R.string.string0192: {
                FileEntryView picker = new FileEntryView(this);
                SelectableFileList page = picker.activity;
                // Enters pick mode once: it stores the callback, clears every selection flag and
                // the count, and hides the selection bar, so pick mode never starts with a
                // selection active.
                if (!page.attached) {
                    page.pickCallback = picker;
                    page.host.main.enterPickMode(page.isPrimary);
                    page.attached = true;
                    if (page.selectionMode) {
                        DownloadTask[] entries = page.items;
                        int length = entries.length;
                        for (int index = 0; index < length; index++) {
                            entries[index].flipped = false;
                        }
                        page.selectionMode = false;
                        page.selectedCount = 0;
                        if (!page.restoringState && Main.paneSwitched == page.isPrimary) {
                            page.host.main.bottomBar.restore(true);
                        }
                    }
                    page.selectionBar.setVisible(false);
                }
                break;
            }
            case R.string.string0193:
                // Downloads the entry at currentIndex, the row last clicked.
                FileDownloads.downloadEntry(this, items[currentIndex], null);
                break;
            case R.string.string019a: {
                RenameHelper renamer = new RenameHelper(this);
                List<FileEntry6> list = renamer.activity.getSelectedItems();
                if (list.size() == 1) {
                    String name = list.get(0).name;
                    String path = renamer.activity.currentPath;
                    // The text selected in the rename dialog stops before the last dot:
                    // "report.txt" selects 0 to 6 ("report"). ".bashrc" (dot at 0) and "README"
                    // (no dot) select the whole name.
                    int lastIndexOf = name.lastIndexOf('.');
                    if (lastIndexOf <= 0) {
                        lastIndexOf = name.length();
                    }
                    new RenameDialog(renamer, renamer.activity.host.main, name, path).setTitle(R.string.string019a).setText(name).select(0, lastIndexOf).show(true);
                } else {
                    String path = renamer.activity.currentPath;
                    // Two or more selected entries open the batch rename dialog instead.
                    renamer.dialog = new BatchRenameTask(renamer, renamer.activity.host, list, path).showDialog();
                }
                break;
            }
            case R.string.string0195: {
                FolderSizeCalculator helper = new FolderSizeCalculator(this);
                helper.entryView = new FileEntryView(helper.page, helper);
                List<FileEntry6> list = helper.page.getSelectedItems();
                if (list.size() == 1) {
                    FileEntry6 entry = list.get(0);
                    // A single folder gets the folder-style dialog with counts starting at 0 and a
                    // background size scan; other single entries show their own size, e.g. "1.2
                    // KB(1234)".
                    if (entry.isDirectory()) {
                        FileEntryView dialog = helper.entryView;
                        dialog.selectedFolder = entry;
                        dialog.labels[0].setText(entry.name);
                        dialog.labels[1].setText(entry.parentPath);
                        LinkTextUtils.makeCopyable(dialog.labels[0]);
                        LinkTextUtils.makeCopyable(dialog.labels[1]);
                        dialog.labels[0].setOnLongClickListener(dialog);
                        dialog.labels[1].setOnLongClickListener(dialog);
                        if (entry.kind == DisplayMode.MODE_THREE) {
                            dialog.labels[2].setText(R.string.string00f6);
                        } else {
                            dialog.labels[2].setText(R.string.string016f);
                        }
                        dialog.labels[3].setText("0");
                        dialog.labels[4].setText(entry.prefix);
                        dialog.labels[8].setText("0");
                        dialog.labels[9].setText("0");
                        if (entry.isSymlink()) {
                            dialog.labels[10].setText(entry.linkTarget);
                            // setFlags replaces the whole flag set, so anti-aliasing is switched
                            // back on afterwards.
                            dialog.labels[10].getPaint().setFlags(8);
                            dialog.labels[10].getPaint().setAntiAlias(true);
                            dialog.labels[10].setOnClickListener(dialog);
                            FileListConfig.applyLinkColor(dialog.labels[10]);
                        } else {
                            dialog.permissionRow.setVisibility(View.GONE);
                        }
                        dialog.detailsView.setVisibility(View.VISIBLE);
                        dialog.dialog.show();
                        helper.entryView.dialog.setOnDismissListener(helper);
                        RefreshHandler progress = new RefreshHandler(helper, (byte) 0);
                        new ScanThread2(helper, entry, progress).start();
                        break;
                    }
                    FileEntryView dialog = helper.entryView;
                    dialog.selectedFolder = entry;
                    dialog.labels[0].setText(entry.name);
                    dialog.labels[1].setText(entry.parentPath);
                    LinkTextUtils.makeCopyable(dialog.labels[0]);
                    LinkTextUtils.makeCopyable(dialog.labels[1]);
                    dialog.labels[0].setOnLongClickListener(dialog);
                    dialog.labels[1].setOnLongClickListener(dialog);
                    if (entry.kind == DisplayMode.MODE_TWO) {
                        dialog.labels[2].setText(R.string.string00c7);
                    } else {
                        dialog.labels[2].setText(R.string.string016f);
                    }
                    dialog.labels[3].setText(SizeFormatter.format(entry.size) + "(" + entry.size + ")");
                    dialog.labels[4].setText(entry.prefix);
                    dialog.ownerRow.setVisibility(View.GONE);
                    dialog.groupRow.setVisibility(View.GONE);
                    if (entry.isSymlink()) {
                        dialog.labels[10].setText(entry.linkTarget);
                        dialog.labels[10].getPaint().setFlags(8);
                        dialog.labels[10].getPaint().setAntiAlias(true);
                        dialog.labels[10].setOnClickListener(dialog);
                        FileListConfig.applyLinkColor(dialog.labels[10]);
                    } else {
                        dialog.permissionRow.setVisibility(View.GONE);
                    }
                    dialog.dialog.show();
                    break;
                }
                // For several entries, the dialog shows only the current path and counters
                // starting at zero, which SelectionSizeThread updates through the RefreshHandler.
                FileEntryView dialog = helper.entryView;
                String path = helper.page.currentPath;
                dialog.nameRow.setVisibility(View.GONE);
                dialog.labels[1].setText(path);
                LinkTextUtils.makeCopyable(dialog.labels[1]);
                dialog.sizeRow.setVisibility(View.GONE);
                dialog.dateRow.setVisibility(View.GONE);
                dialog.labels[3].setText("0");
                dialog.labels[8].setText("0");
                dialog.labels[9].setText("0");
                dialog.permissionRow.setVisibility(View.GONE);
                dialog.detailsView.setVisibility(View.VISIBLE);
                dialog.dialog.setButton(-1, dialog.activity.host.getStringById(R.string.string0063), (android.content.DialogInterface.OnClickListener) null);
                // The dialog must be shown before getButton returns the button views, so the
                // reorder below can only happen after show.
                dialog.dialog.show();
                // Move the button at index 1 of the button bar to index 2
                ViewGroup parent = (ViewGroup) dialog.dialog.getButton(-1).getParent();
                View childAt = parent.getChildAt(1);
                parent.removeViewAt(1);
                parent.addView(childAt, 2);
                helper.entryView.dialog.setOnDismissListener(helper);
                RefreshHandler progress = new RefreshHandler(helper, (byte) 0);
                new SelectionSizeThread(helper, list, progress).start();
                break;
            }
        }
    }

    /**
     * Makes the path absolute with a trailing slash, e.g. "pub" becomes "/pub/", and skips the
     * server call when it equals currentPath3. The comparison is on strings, so "/pub" and "/pub/"
     * count as different.
     */
    public final void changeDir(String s) {
        if (!s.startsWith("/")) s = "/" + s;
        if (!s.endsWith("/")) s += "/";

        if (!currentPath3.equals(s)) {
            try {
                ftpClient.changeWorkingDir(s);
                currentPath3 = s;
            } catch (Exception e) {
                // Only a SocketException leads to a reconnect and one retry; any other error is
                // passed to the caller unchanged.
                if (!(e instanceof SocketException)) {
                    throw e;
                }

                reconnectFtp();

                ftpClient.changeWorkingDir(s);
                currentPath3 = s;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
