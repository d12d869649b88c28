/*
 * Gives file-list panes their shared behaviour; subclasses supply loading, menus and navigation
 * callbacks. Each item has a flipped flag for selection, and the swipe, toggle and select methods
 * keep selectedCount and selectionMode in step with those flags. Changes that touch many rows go
 * through the adapter, with cacheValid set before notifying. Each change the adapter reports
 * starts a DelayedRefreshThread that later calls notifyVisibleItems to load pending items ahead of
 * the view. saveState and the StateReader constructor must use the same field order, and a
 * restored list has no view until listView is set and attachToView runs.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.Main;
import bin.mt.ui.FastScrollerListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SelectableFileList<T extends DownloadTask>
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SwipeListener, ContextMenuHost
{
    /**
     * Shared id source. nextId increments it before returning, so the first new list gets 10001.
     * Lists built from saved state read their id instead and leave the counter alone.
     */
    static int idCounter = 10000;
    
    public FastScrollerListView listView;
    public final ActivityHelper host;
    public final SwipeTouchListener actionMode;
    public String currentPath;
    /**
     * Rows shown by the adapter; a row is selected while its flipped flag is true. Several methods
     * index it without a null check.
     */
    public T[]    items;
    /**
     * Row of the last long press; getSelectedItems returns that row alone when selection mode is
     * off.
     */
    public int    currentIndex;
    public String statusText;

    protected boolean       paused = false;
    public boolean          isPrimary;
    public final int        folderId;
    /**
     * Callers set cacheValid before notifying: true plus rebuildCache when the contents are
     * reloaded, false when only selection flags changed.
     */
    protected final BrowserAdapter adapter = new CachingAdapter(new AdapterCallbacks(this));
    /**
     * -1 means no mount index is known; getCurrentFolder reads this value and may look it up
     * again.
     */
    protected int           lastFolderId = -1;
    
    /**
     * File names read back from saved state; restorePendingSelection marks the matching items
     * once, then empties the set.
     */
    public final HashSet<String> pendingSelectionPaths = new HashSet<>();
    public boolean          selectionMode = false;
    /**
     * Count of flipped non-folder items, kept up to date by increments and decrements;
     * setSelectionMode sets it to zero whenever the mode actually changes.
     */
    public int              selectedCount = 0;
    /**
     * Anchor row for a two-swipe range selection; -1 means no anchor is set.
     */
    protected int           pressedPosition = -1;

    public static boolean   globalFlag;
    /**
     * Thread count is the smaller of the processor count and 3, so 3 on an eight-core device and 2
     * on a dual-core one.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(Math.min(Runtime.getRuntime().availableProcessors(), 3));
    /**
     * First visible row remembered per path; saveScrollForCurrentPath writes it and
     * restoreScrollPosition reads it.
     */
    private final HashMap<String, Integer> scrollPositions = new HashMap<>();
    /**
     * Filled by pushNavigation and reported by hasBackHistory; pushHistory clears it when asked
     * to.
     */
    protected final Stack<ScrollPosition>   navigationStack = new Stack<>();
    /**
     * Filled by pushHistory, for example on each successful navigateUp, and reported by
     * hasForwardHistory.
     */
    protected final Stack<ScrollPosition>   historyStack = new Stack<>();
    
    final Runnable refreshTask = new GuardedRefresher(this);
    private final AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
    long lastUpdateTime = System.currentTimeMillis();
    /**
     * True from saveScrollPosition, or from a restore of saved data, until attachToView. While it
     * is set, toolbar updates are skipped and saveState keeps savedScrollPosition instead of
     * reading the list.
     */
    public boolean restoringState = false;
    boolean pendingRefresh = false;
    public final int instanceId;
    public boolean attached;
    /**
     * Optional check consulted by canNavigate; cancelAction and finishAction clear it.
     */
    public Readiness guard;
    /**
     * Row that reloadAndScroll jumps to; saveState refreshes it from the list only when the list
     * is not restoring.
     */
    private int savedScrollPosition;
    
	/**
	 * Stays true until the swipe counter reaches 5; onSwiped adds one per swipe and stops at 5.
	 */
	protected static boolean shouldShowSwipeHint()
		{return App.settings.getInt("swipe_select_count", 0) < 5;}

    // Full init (new instance)
    public SelectableFileList(ActivityHelper host, FastScrollerListView list, boolean isPrimary, int folderId)
    {
        this.host = host;
        listView = list;
        this.isPrimary = isPrimary;
        this.folderId = folderId;
        actionMode = new SwipeTouchListener(list, this);
        instanceId = nextId();
        // The observer is registered once here, so every data change the adapter reports starts a
        // delayed load of items past the visible range.
        adapter.registerDataSetObserver(createDataObserver());
    }

    // State restoration init
	SelectableFileList(ActivityHelper host, StateReader reader)
	{
		this.host = host;
		// saveState writes getKind() before instanceId, but reading starts at instanceId, so the
		// reader must already be past that value.
		instanceId = reader.readInt();
		folderId = reader.readInt();
        // listView stays null for a restored list; reloadContent does nothing until it is set, and
        // attachToView needs it.
        actionMode = new SwipeTouchListener(null, this); // no list yet
        adapter.registerDataSetObserver(createDataObserver());

        // The path goes through setPath, which adds a leading and a trailing slash when missing.
        setPath(reader.readString());
        restoringState = reader.readBoolean();
        savedScrollPosition = reader.readInt();

        // Scroll positions
        int scrollCount = reader.readInt();
        // Each block is a count followed by that many entries, in the order saveState writes them.
        for (int i = 0; i < scrollCount; i++)
            scrollPositions.put(reader.readString(), reader.readInt());

        // Navigation stack
        int navCount = reader.readInt();
        for (int i = 0; i < navCount; i++)
            navigationStack.push(new ScrollPosition(reader.readString(), reader.readInt()));

        // History stack
        int histCount = reader.readInt();
        for (int i = 0; i < histCount; i++)
            historyStack.push(new ScrollPosition(reader.readString(), reader.readInt()));
        
        int selCount = reader.readInt();
        // The names wait here until items exist; restorePendingSelection then applies them.
        for (int i = 0; i < selCount; i++)
            pendingSelectionPaths.add(reader.readString());
	}

    // ---- scroll / list positioning ----

    protected final void scrollToPosition(int position){
        // A row that is already visible is left alone; a row above the view is jumped to directly.
        if (listView.getFirstVisiblePosition() > position)
            listView.setSelection(position);
        else if (listView.getLastVisiblePosition() < position){
            // A row below the view is reached in two steps: first overshoot by half the visible
            // rows, clamped to the last index, then post the exact selection. For example, target
            // 50 with 10 rows showing and 100 items selects 55 first, then 50.
            listView.setSelection(Math.min(position + listView.getChildCount()/2, items.length-1));
            listView.post(new SelectionScroller(this, position));
        }
    }

    @Override
    public final void onSwiped(View view, int position){
        // Counts swipes up to 5 for shouldShowSwipeHint; later swipes leave the setting unchanged.
        int v = App.settings.getInt("swipe_select_count", 0);
        if (v < 5)
            App.settings.edit().putInt("swipe_select_count", v + 1).apply();
        if (!selectionMode){
            // toggleItemSelection clears the anchor, so it is set again afterwards to make this
            // row the start of a possible range.
            toggleItemSelection(view, position);
            pressedPosition = position;
        }
        else{
            // With no anchor set, this swipe becomes the anchor and selects its row if needed,
            // painting that row directly without a full refresh.
            if (pressedPosition == -1){
                T[] items = this.items;
                pressedPosition = position;
                if (!items[position].flipped){
                    items[position].flipped = true;
                    ++selectedCount;
                    view.setBackgroundColor(Theme.secondaryColor);
                }
            }
            else if (position == pressedPosition)
                pressedPosition = -1;
            else{
                T[] items = this.items;
                // Otherwise every row from the anchor to this one, inclusive and in either
                // direction, is selected. For example, anchor 7 and swipe 3 select rows 3 to 7,
                // and only rows not already selected are counted.
                int i = Math.max(pressedPosition, position);
                for (int j = Math.min(pressedPosition, position); j <= i; ++j){
                    if (!items[j].flipped){
                        items[j].flipped = true;
                        ++selectedCount;
                    }
                }
                pressedPosition = -1;
                // Many rows may have changed, so the whole adapter is refreshed.
                adapter.cacheValid = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    // ---- path helpers ----

    public void enterFolder(String name){
        // Relies on currentPath ending in a slash, as setPath ensures: "/sdcard/" plus "Music"
        // gives "/sdcard/Music/".
        if (!name.endsWith("/"))
            currentPath = currentPath + name + "/";
        else
            currentPath = currentPath + name;
    }

    protected final void pushHistory(boolean clearNavStack){
        // Saves the path being left together with its first visible row; passing true also empties
        // the back stack.
        historyStack.push(new ScrollPosition(currentPath, listView.getFirstVisiblePosition()));
        if (clearNavStack)
            navigationStack.clear();
    }

    public final void selectByExtension(){
        pressedPosition = -1;
        ArrayList<String> names = new ArrayList<>();

        // The first pass collects the extension keys of selected files; the second selects every
        // unselected file whose key is in that list.
        for (T item: this.items){
            if (!item.isFolder() && item.flipped){
                String ext = getExtension(item);
                if (!names.contains(ext))
                    names.add(ext);
            }
        }

        for (T item: this.items){
            if (!item.isFolder() && !item.flipped && names.contains(getExtension(item))){
                item.flipped = true;
                ++selectedCount;
            }
        }
        adapter.cacheValid = false;
        adapter.notifyDataSetChanged();
    }

    public String getCurrentPath(){
        return currentPath;
    }

    @Override
    public final void onSwipeStart(){
        // Tells vibrate whether an anchor is set, that is, whether this swipe will complete a
        // range.
        App.vibrate(pressedPosition != -1);
    }

    protected final void restoreScrollPosition()
    {
        Integer saved = scrollPositions.get(currentPath);
        // A path with no saved position opens at the top.
        if (saved == null)
            listView.setSelection(0);
        else
            listView.setSelection(saved);
    }

    public final void clearSelection(){
        pressedPosition = -1;
        // Acts only in selection mode: every item is unflipped, and setSelectionMode(false) sets
        // the count to zero.
        if (selectionMode){
            T[] items = this.items;
            if (items != null){
                for (T item: items)
                    item.flipped = false;
            }
            setSelectionMode(false);
            adapter.cacheValid = false;
            adapter.notifyDataSetChanged();
        }
    }

    protected final void reselectTab(){
        ManagerHub hub = host.navigator;
        int mgrId = folderId;

        // Looks for the cached manager whose instanceId equals this list's folderId. On a match it
        // is restored into this pane and the list is re-enabled.
        for (int i = 0; i < hub.cachedManagers.size(); i++) {
            SelectableFileList cached = hub.cachedManagers.get(i);
            if (mgrId == cached.instanceId){
                hub.restoreCachedManager(i, isPrimary);
                listView.setEnabled(true);
                return;
            }
        }

        // Without a match the first cached manager is restored instead; if none are cached,
        // nothing happens.
        if (hub.cachedManagers.size() != 0)
            hub.restoreCachedManager(0, isPrimary);
    }

    public abstract void onRefreshItems();
    public abstract void onLoadFinished();
    public abstract void onBack();
    public abstract void onActivate();
    public abstract void onClose();
    protected abstract void onPathSet(String path);
    public abstract void onSelectionStateChanged(boolean selected);
    public abstract void onNavigate(boolean forward, String path, boolean fromTap);

    public abstract void onDestroy();
    abstract byte getKind();
    protected abstract void restoreState(MenuBuilder2 builder);
    protected abstract void onPositionChange(int position);
    public abstract View createItemView(int position, View convertView, ViewGroup parent);
    public abstract void populateMenu(Menu menu);
    public abstract void handleMenuItem(MenuItem item);

    @Override
    public final void onItemSelected(int position){
        onPositionChange(position);
    }

    // ---- misc ----

    public final int getItemCount(){
        return items == null ? 0 : items.length;
    }

	protected final void saveScrollForCurrentPath()
    {
		// Stored under the current path, so restoreScrollPosition returns to this row on a later
		// visit.
		scrollPositions.put(currentPath, listView.getFirstVisiblePosition());
	}

    public final void updateSelectionCounts()
    {
        pressedPosition = -1;
        // Inverts the selection of every non-folder item. A true result from toggleFlag counts as
        // newly selected and false as deselected, so 10 files with 3 selected end with 7 selected.
        for (DownloadTask item: items){
            if (!item.isFolder()){
                if (item.toggleFlag())
                    ++selectedCount;
                else
                    --selectedCount;
            }
        }
        // If nothing is left selected, the list leaves selection mode.
        if (selectedCount == 0)
            setSelectionMode(false);
        adapter.cacheValid = false;
        adapter.notifyDataSetChanged();
    }

    final void restorePendingSelection(){
        if (!pendingSelectionPaths.isEmpty() && items != null){
            // Selection mode is switched on before counting, because setSelectionMode sets
            // selectedCount to zero when it changes the mode.
            setSelectionMode(true);
            for (T file: items){
                // Matches by item name only and skips folders; the set is then cleared, so this
                // runs once per restore.
                if (!file.isFolder() && pendingSelectionPaths.contains(file.name)){
                    file.flipped = true;
                    ++selectedCount;
                }
            }
            pendingSelectionPaths.clear();
        }
    }

    public void reloadAndScroll(){
        // Rebuilds the cache before notifying, lets the subclass finish, then jumps to the row
        // kept by saveScrollPosition or by the saved state.
        adapter.cacheValid = true;
        adapter.rebuildCache();
        adapter.notifyDataSetChanged();
        onLoadFinished();
        listView.setSelection(savedScrollPosition);
    }

    protected final void pushNavigation(){
        navigationStack.push(new ScrollPosition(currentPath, listView.getFirstVisiblePosition()));
    }
    
    public void clearPendingOpen(){
        pendingRefresh = false;
    }

    public void cancelAction(){
        // Does nothing unless an action is attached.
        if (!attached)
            return;
        guard = null;
        // Passes false to setPaneEnabled, where finishAction passes true, and rebuilds the list in
        // place instead of calling onBack.
        host.main.setPaneEnabled(isPrimary, false);
        attached = false;
        // The toolbar is expanded only when this pane is the active one and no restore is pending;
        // the same test guards the other toolbar updates.
        if (!restoringState && Main.paneSwitched == isPrimary)
            host.main.paneToolbar.setExpanded(true);
        actionMode.setSwipeEnabled(true);
        adapter.cacheValid = true;
        adapter.rebuildCache();
        adapter.notifyDataSetChanged();
    }

    private static String getExtension(DownloadTask i){
        // All media items share the key "/", and names without a dot share the key ".". Otherwise
        // the key is the lowercased text after the last dot, so "a.TXT" and "b.txt" match.
        if (i.isMedia())
            return "/";
        int index = i.name.lastIndexOf('.');
        return index == -1 ? "." : i.name.substring(index + 1).toLowerCase();
    }

    private DataSetObserver createDataObserver(){
        return new ListChangeObserver(this);
    }

    public final void refreshAll()
    {
        reloadContent(true);
    }

    public final BrowserAdapter getAdapter(){
        return adapter;
    }

    // Returns the mount point at lastFolderId, looking the index up again from the current path when it is out of range.
    public MountPoint getCurrentFolder()
    {
        if (lastFolderId != -1)
        {
            if (lastFolderId >= MountPoints.MOUNTS.size())
                lastFolderId = MountPoints.indexOfMountPath(getCurrentPath());
            if (lastFolderId != -1)
                return MountPoints.MOUNTS.get(lastFolderId);
        }
        // spins for as long as the clock reads a positive time
        while (System.currentTimeMillis() > 0L) {}
        return MountPoint.ROOT;
    }

    public final void reloadContent(boolean resetSelection)
    {
        // A list restored from saved data has no view yet, so nothing is reloaded.
        if (listView == null)
            return;
        // Makes a list hidden by hideView visible again.
        if (listView.getVisibility() == View.INVISIBLE)
            listView.setVisibility(View.VISIBLE);

        if (resetSelection)
        {
            // Clears the mode and count directly, without setSelectionMode, so the flipped flags
            // and the toolbar expansion are not touched here.
            selectionMode = false;
            selectedCount = 0;
        }

        lastUpdateTime = System.currentTimeMillis();
        adapter.cacheValid = true;
        adapter.rebuildCache();
        adapter.notifyDataSetChanged();
        updateStatusText();
        onLoadFinished();
        // Toolbar items 1, 0 and 3 follow back history, forward history and hasSecondaryActions.
        if (!restoringState && Main.paneSwitched == isPrimary){
            host.main.paneToolbar.setItemEnabled(1, hasBackHistory());
            host.main.paneToolbar.setItemEnabled(0, hasForwardHistory());
            host.main.paneToolbar.setItemEnabled(3, hasSecondaryActions());
        }
    }

    public boolean hasSecondaryActions(){
        return true;
    }
    
    @Override
    public final boolean canSwipe(int position)
        {return position < items.length && !items[position].isFolder();}

    private void updateStatusText(){
        int files = 0, folders = 0;
        // isMedia items count as files and isDirectoryLike items as folders; any other item counts
        // as neither. A null items array gives 0 files and 0 folders.
        if (items != null){
            for (DownloadTask item: items){
                if (item.isMedia())
                    ++files;
                else if (item.isDirectoryLike())
                    ++folders;
            }
        }
        statusText = host.getStringById(R.string.string00cc, files, folders);
    }

    /**
     * Navigation is allowed when no guard is set or the guard reports ready.
     */
    public final boolean canNavigate()
        {return guard == null || guard.isReady();}

    public final boolean hasBackHistory(){
        return !navigationStack.isEmpty();
    }

    public abstract BookmarkItem createNavigationEntry();

    public boolean hasForwardHistory(){
        return !historyStack.empty();
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
        // Refused while an action is attached, for positions past the items, and for folders
        // outside selection mode; returning false leaves the long press unconsumed.
        if (attached || position >= items.length || (!selectionMode && items[position].isFolder()))
            return false;
        actionMode.scrollingVertically = true;
        // Remembers the row so getSelectedItems can return it when selection mode is off.
        currentIndex = position;
        // The menu is anchored to the activity's anchorView unless fileMenuStyle is 2, in which
        // case it opens at the pressed row.
        PopupMenuSession popup = new PopupMenuSession(host.main, FileListConfig.fileMenuStyle != 2 ? host.main.anchorView : view);
        populateMenu(popup.menu);
        popup.attachHost(this);
        popup.show();
        return true;
    }

    public final SelectableFileList getRoot(){
        ManagerHub hub = host.navigator;
        // A primary list gets rightManager; any other list gets leftManager.
        return isPrimary ? hub.rightManager : hub.leftManager;
    }

    /**
     * Synchronized, so lists created on different threads never get the same id.
     */
    private static synchronized int nextId(){
        return ++idCounter;
    }
    
    public final List<T> getSelectedItems(){
        int index = currentIndex;
        List<T> result;
        T[] items = this.items;

        if (selectionMode){
            // In selection mode, returns every flipped item in list order, with the list sized by
            // selectedCount.
            result = new ArrayList<>(selectedCount);
            if (items != null)
                for (T item: items){
                    if (item.flipped)
                        result.add(item);
                }
            return result;
        }

        // Otherwise returns only the long-pressed row, or an empty list when that index is past
        // the items.
        if (index >= items.length)
            return Collections.emptyList();

        result = new ArrayList<>(1);
        if (items != null)
            result.add(items[index]);
        return result;
    }

    protected void saveState(DataWriter writer){
        // The field order here must match the StateReader constructor, with getKind() written
        // first.
        writer.writeInt((int) getKind());
        writer.writeInt(instanceId);
        writer.writeInt(folderId);
        writer.writeString(currentPath);
        writer.writeBoolean(restoringState);

        // A list that is still restoring, or that has no view, writes back the position it already
        // holds.
        if (!restoringState && listView != null)
            savedScrollPosition = listView.getFirstVisiblePosition();
        writer.writeInt(savedScrollPosition);

        // Scroll positions
        writer.writeInt(scrollPositions.size());
        for (Map.Entry<String, Integer> entry : scrollPositions.entrySet()){
            writer.writeString(entry.getKey());
            writer.writeInt(entry.getValue());
        }

        // Navigation stack
        writer.writeInt(navigationStack.size());
        for (ScrollPosition pos : navigationStack){
            writer.writeString(pos.path);
            writer.writeInt(pos.position);
        }

        // History stack
        writer.writeInt(historyStack.size());
        for (ScrollPosition pos : historyStack){
            writer.writeString(pos.path);
            writer.writeInt(pos.position);
        }
        // The selection is saved as a count followed by the names of flipped items; outside
        // selection mode a count of 0 is written.
        if (selectionMode){
            writer.writeInt(selectedCount);
            T[] items = this.items;
            for (T item: items){
                if (item.flipped)
                    writer.writeString(item.name);
            }
        }
        else
            writer.writeInt(0);
    }

    public final String describeItem(int verbResId, String typeDescription){
        // Outside selection mode a single item, the long-pressed row, is described.
        int count = selectionMode ? selectedCount : 1;
        if (count == 1){
            // A single item uses the lowercased verb, that item's name and the type text; several
            // items use the count instead. For example, verb "Delete" with 3 selected passes
            // "delete" and 3.
            return host.getStringById(
                R.string.string00de,
                host.getStringById(verbResId).toLowerCase(),
                getSelectedItems().get(0).name,
                typeDescription
            );
        }
        return host.getStringById(
            R.string.string00db,
            host.getStringById(verbResId).toLowerCase(),
            count,
            typeDescription
        );
    }

    public final void setSelectionMode(boolean enable){
        // Returns early when the mode is unchanged, so selectedCount is set to zero only on a real
        // switch.
        if (selectionMode == enable)
            return;
        selectionMode = enable;
        selectedCount = 0;
        // If this is the active pane, the toolbar collapses while selecting and expands again when
        // selection ends.
        if (!restoringState && Main.paneSwitched == isPrimary)
            host.main.paneToolbar.setExpanded(!selectionMode);
    }

    protected final void hideView()
        {listView.setVisibility(View.INVISIBLE);}

    protected final void notifyVisibleItems()
    {
        try
        {
            // Starts just after the last visible row and covers at most 20 more rows, stopping at
            // the end of the array. For example, last visible row 30 with 100 items checks rows 31
            // to 50.
            int first = listView.getLastVisiblePosition(), last = Math.min(first + 20, items.length - 1);
            while (++first <= last)
            {
                if (first >= items.length)
                    break;
                // Pending items are told to load with this list; once isActive() returns true, the
                // pass ends after the current row.
                if (items[first].pending)
                    items[first].load(this);
                if (listView.isActive())
                    break;
            }
        }
        catch (ArrayIndexOutOfBoundsException | NullPointerException ignored){}
    }

    public abstract boolean handleAction(ListItem i);

    public final boolean isBusy()
        {return paused || globalFlag;}

    public final void dispatchAll(ListItem... ops){
        // Handlers are tried in order, and the first one that returns true stops the rest; a call
        // with no arguments does nothing.
        for (ListItem o: ops){
            if (handleAction(o))
                break;
        }
    }

    public final String getItemSummary(int verbStringId){
        // Uses the same count rule as describeItem, without the type text.
        int count = selectionMode ? selectedCount : 1;
        if (count == 1)
            return host.getStringById(R.string.string00dd, host.getStringById(verbStringId).toLowerCase(), getSelectedItems().get(0).name);
        return host.getStringById(R.string.string00dc, host.getStringById(verbStringId).toLowerCase(), count);
    }

    public void finishAction(boolean completed){
        if (!attached)
            return;
        guard = null;
        // Passes true to setPaneEnabled; a completed action then goes to onBack, otherwise the
        // list is rebuilt in place.
        host.main.setPaneEnabled(isPrimary, true);
        attached = false;
        if (!restoringState && Main.paneSwitched == isPrimary)
            host.main.paneToolbar.setExpanded(true);
        actionMode.setSwipeEnabled(true);
        if (completed)
            onBack();
        else{
            adapter.cacheValid = true;
            adapter.rebuildCache();
            adapter.notifyDataSetChanged();
        }
    }

    public void setPath(String rawPath)
    {
        // Adds a leading and a trailing slash as needed: "sdcard/Download" becomes
        // "/sdcard/Download/", and an empty string becomes "/".
        if (!rawPath.startsWith("/"))
            rawPath = '/' + rawPath;
        currentPath = rawPath.endsWith("/") ? rawPath : rawPath + '/';
    }

    public final void navigateTo(String path, boolean propagateToAll)
    {
        ManagerHub hub = host.navigator;

        // Without propagation, or on a FileBrowserPage, the path is applied here. Otherwise each
        // cached FileBrowserPage is passed to restoreCachedManager by its index and then given the
        // path.
        if (!propagateToAll || this instanceof FileBrowserPage)
            onPathSet(path);
        else
        {
            for (int i = 0; i < hub.cachedManagers.size(); i++)
            {
                SelectableFileList cached = hub.cachedManagers.get(i);
                if (cached instanceof FileBrowserPage)
                {
                    hub.restoreCachedManager(i, isPrimary);
                    cached.onPathSet(path);
                }
            }
        }
    }

    public final void attachToView(){
        // Clearing restoringState first makes later toolbar updates and saveState read the live
        // list; listView must already be set.
        restoringState = false;
        adapter.attachTo(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(scrollListener);
        adapter.cacheValid = true;
        adapter.rebuildCache();
        adapter.notifyDataSetChanged();
        updateStatusText();
        onLoadFinished();
        // No restoringState check is needed here, because it was just cleared.
        if (Main.paneSwitched == isPrimary){
            host.main.paneToolbar.setItemEnabled(1, hasBackHistory());
            host.main.paneToolbar.setItemEnabled(0, hasForwardHistory());
            host.main.paneToolbar.setItemEnabled(3, hasSecondaryActions());
        }
    }

    public final void selectAll(){
        pressedPosition = -1;
        // Counts again from zero over all non-folder items; selectionMode itself is not changed
        // here.
        selectedCount = 0;
        for (T item : items){
            if (!item.isFolder()){
                item.flipped = true;
                ++selectedCount;
            }
        }
        adapter.cacheValid = false;
        adapter.notifyDataSetChanged();
    }

    public final void saveScrollPosition(){
        savedScrollPosition = listView.getFirstVisiblePosition();
        // Marks the list as restoring, so saveState keeps this position until attachToView runs.
        restoringState = true;
    }

    public boolean navigateUp(){
        if (currentPath.length() > 0 && !currentPath.equals("/")){
            // Finds the slash before the trailing one: "/sdcard/Music/" becomes "/sdcard/", and
            // "/sdcard/" becomes "/". A path without a leading slash, such as "abc/", returns
            // false.
            int index = currentPath.lastIndexOf('/', currentPath.length() - 2);
            if (index == -1)
                return false;
            // History is pushed, and the back stack emptied, only once the move is known to
            // succeed.
            pushHistory(true);
            currentPath = currentPath.substring(0, index + 1);
            return true;
        }
        return false;
    }

    public final void toggleItemSelection(View view, int position){
        // Any pending swipe anchor is dropped; a position out of range changes nothing else.
        pressedPosition = -1;
        if (items.length > position && position >= 0){
            if (items[position].toggleFlag()){
                view.setBackgroundColor(Theme.secondaryColor);
                // Selection mode is entered before the increment because entering it sets the
                // count to zero. The first pick therefore goes from 0 to 1 in selection mode, and
                // removing the last pick brings the count to 0 and leaves the mode.
                if (selectedCount == 0)
                    setSelectionMode(true);
                ++selectedCount;
            }
            else{
                --selectedCount;
                view.setBackgroundColor(0);
                if (selectedCount == 0)
                    setSelectionMode(false);
            }
        }
    }

    public void attachStateTo(SelectableFileList hub){
        ManagerHub hub3 = host.navigator;
        // Hands the target to each cached FileBrowserPage in turn, after restoring that page into
        // this pane by its index.
        for (int i = 0; i < hub3.cachedManagers.size(); i++){
            SelectableFileList manager = hub3.cachedManagers.get(i);
            if (manager instanceof FileBrowserPage){
                hub3.restoreCachedManager(i, isPrimary);
                manager.attachStateTo(hub);
            }
        }
    }
}
