/*
 * Owns the two visible panes, with their managers, list views and refresh layouts, plus a cache of
 * managers shown in neither pane. It moves managers between the pane slots and that cache. The
 * constructor only copies the saved Bundle values into a DataChunk. saveState writes the same
 * keys, with left, right, the cache count and each cached manager serialized in that order into
 * one byte array. createManager rebuilds one manager from that stream using its leading type
 * number.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;
import bin.mt.ui.FastScrollerListView;
import bin.mt.ui.jellyrefresh.JellyRefreshLayout;

import java.util.ArrayList;

public final class ManagerHub
{
	/**
	 * Computed once at class load as 25 dp in pixels.
	 */
	public static final int DEFAULT_MARGIN_PX = DisplayUtils.dpToPx(25.0F);

	public FileBrowserPage leftFileManager;
	public FileBrowserPage rightFileManager;
	public SelectableFileList leftManager;
	public SelectableFileList rightManager;
	public JellyRefreshLayout leftRefreshLayout;
	public JellyRefreshLayout rightRefreshLayout;
	public FastScrollerListView leftListView;
	public FastScrollerListView rightListView;
	public ActivityHelper context;

	public DataChunk savedState;
	
	/**
	 * Starts true, so release() does nothing until some other code sets it to false. release()
	 * sets it back, so a second call notifies no one.
	 */
	public boolean released = true;
	/**
	 * Holds managers not shown in either pane. Index 0 is the most recently displaced, because the
	 * swap methods insert there.
	 */
	public ArrayList<SelectableFileList> cachedManagers = new ArrayList<>();

	public View.OnTouchListener touchListener = new TouchHandler2(this);


	/**
	 * Restoring happens only when "MGR_DATA" is present. The static id counter is restored so new
	 * managers continue numbering after the saved ones, and the byte array is kept undecoded.
	 */
	public ManagerHub(Main main, Bundle state)
	{
		context = new ActivityHelper(main, this);

		if (state != null && state.containsKey("MGR_DATA"))
		{
			SelectableFileList.idCounter = state.getInt("BLM_ID_COUNT");
			savedState = new DataChunk();
			savedState.leftId = state.getInt("FLM1_ID");
			savedState.rightId = state.getInt("FLM2_ID");
			savedState.stateData = state.getByteArray("MGR_DATA");
			savedState.paneSwitched = state.getBoolean("CURRENT_LEFT");
		}
	}

	public final SelectableFileList getCurrentManager()
	{
		// Gives leftManager when Main.paneSwitched is true. getOtherManager is the exact mirror,
		// so the two always return different slots.
		return Main.paneSwitched ? leftManager: rightManager;
	}

	/*/
	 *  调用BrowserPage#attachToView()和reloadAndScroll()
	 */
	public final void activateManager(int index, boolean primary)
	{
		SelectableFileList manager = cachedManagers.get(index);
		// The index must be valid, or get throws. Removal shifts later entries down. Unlike
		// restoreCachedManager, this does not put the slot's previous manager back into the cache.
		cachedManagers.remove(index);
		if (primary)
		{
			leftManager = manager;
			manager.isPrimary = true;
			manager.listView = leftListView;
		}
		else
		{
			rightManager = manager;
			manager.isPrimary = false;
			manager.listView = rightListView;
		}
		// The action mode is pointed at the pane's list view before attachToView and
		// reloadAndScroll run.
		manager.actionMode.setListView(manager.listView);
		manager.attachToView();
		manager.reloadAndScroll();
		SettingsSection.refresh();
		// An attached manager expands the toolbar and hides the pane's FABs. Otherwise the toolbar
		// expands only outside selection mode, and the FABs are shown.
		if (manager.attached)
		{
			context.main.paneToolbar.setExpanded(true);
			context.main.hideFabs(primary);
		}
		else
		{
			context.main.paneToolbar.setExpanded(!manager.selectionMode);
			context.main.showFabs(primary, false);
		}
	}

	/**
	 * 查找并获取指定ID的管理器
	 */
	public final SelectableFileList findManagerById(int id)
	{
		// Both visible slots are dereferenced directly, so both must be set. The visible panes are
		// checked first, then the cache in order, and a miss throws NullPointerException.
		if (leftManager.instanceId == id)
			return leftManager;
		if (rightManager.instanceId == id)
			return rightManager;

		for (SelectableFileList m : cachedManagers)
		{
			if (m.instanceId == id)
				return m;
		}
		throw new NullPointerException("Can not found manager with id " + id);
	}

	public final SelectableFileList createManager(StateReader reader)
	{
		try
		{
			// The leading int selects the type: 0 FileBrowserPage, 1 FileBrowserFragment, 2
			// ArchivePage, 3 FtpBrowserPage. Any other value falls out of the switch and returns
			// null.
			switch (reader.readInt())
			{
				// 文件
				case 0:
					try
					{
						return new FileBrowserPage(context, reader);
					}
					catch (Exception e)
					{
						// This wrapped RuntimeException is not one of the exception types caught
						// below, so a FileBrowserPage decode failure propagates.
						// IndexOutOfBoundsException or ManagerException from the other cases is
						// logged and yields null.
						throw new RuntimeException("Decode File Manager Error", e);
					}
				case 1:
					return new FileBrowserFragment(context, reader);
				case 2:
					return new ArchivePage(context, reader);
				case 3:
					return new FtpBrowserPage(context, reader);
			}
		}
		catch (IndexOutOfBoundsException | ManagerException e)
		{
			ErrorLogger.log(e);
		}
		return null;
	}

	public final void release()
	{
		if (released)
			return;
		// The flag is set before notifying, so a re-entrant call returns at once.
		released = true;

		if (leftManager != null)
			leftManager.onSelectionStateChanged(false);
		if (rightManager != null)
			rightManager.onSelectionStateChanged(false);
		for (SelectableFileList m : cachedManagers)
			m.onSelectionStateChanged(false);

		// Only the cache is emptied; leftManager and rightManager stay assigned.
		cachedManagers.clear();
	}

	public final void restoreCachedManager(int index, boolean primary)
	{
		SelectableFileList manager = cachedManagers.get(index);
		cachedManagers.remove(index);
		manager.isPrimary = primary;
		manager.listView = primary ? leftListView: rightListView;
		manager.actionMode.setListView(manager.listView);

		// A manager marked pendingRefresh is handed to LoaderThread with a loading dialog and
		// ResultHandler4, and the method returns before any slot swap. The manager has already
		// left the cache at this point.
		if (manager.pendingRefresh)
		{
			LoadingDialog d = context.createPage(R.string.string0235);
			ResultHandler4 resultHandler4 = new ResultHandler4(this, d, manager, primary);
			new LoaderThread(this, resultHandler4, manager).start();
			return;
		}

		if (primary)
		{
			// Example: cache [A, B], restoreCachedManager(1, true) with L on the left. B is
			// removed, leaving [A]; L goes to the front, giving [L, A]; the left slot becomes B.
			cachedManagers.add(0, leftManager);
			leftManager.saveScrollPosition();
			leftManager = manager;
		}
		else
		{
			cachedManagers.add(0, rightManager);
			rightManager.saveScrollPosition();
			rightManager = manager;
		}
		manager.attachToView();
		manager.reloadAndScroll();
		SettingsSection.refresh();
		if (manager.attached)
		{
			context.main.paneToolbar.setExpanded(true);
			context.main.hideFabs(primary);
		}
		else
		{
			context.main.paneToolbar.setExpanded(!manager.selectionMode);
			context.main.showFabs(primary, false);
		}
	}

	public final void returnManager(SelectableFileList manager)
	{
		// The slot is chosen by the manager's own isPrimary flag. Its existing listView is used as
		// is, and the toolbar is always expanded.
		if (manager.isPrimary)
		{
			leftManager.saveScrollPosition();
			cachedManagers.add(0, leftManager);
			leftManager = manager;
			leftManager.attachToView();
		}
		else
		{
			rightManager.saveScrollPosition();
			cachedManagers.add(0, rightManager);
			rightManager = manager;
			rightManager.attachToView();
		}
		SettingsSection.refresh();
		context.main.paneToolbar.setExpanded(true);
	}

	public final void dispatchOperation(ListItem... items)
	{
		// Both file-browser pages receive the items, whatever manager each pane is currently
		// showing.
		leftFileManager.dispatchAll(items);
		rightFileManager.dispatchAll(items);
	}

	public final SelectableFileList getOtherManager()
	{
		return Main.paneSwitched ? rightManager: leftManager;
	}

	public final void saveState(Bundle outState)
	{
		// Without both file managers nothing is written, so the constructor will find no
		// "MGR_DATA" and skip restoring.
		if (leftFileManager == null || rightFileManager == null)
			return;

		// 保存管理器状态
		outState.putInt("BLM_ID_COUNT", SelectableFileList.idCounter);
		outState.putInt("FLM1_ID", leftFileManager.instanceId);
		outState.putInt("FLM2_ID", rightFileManager.instanceId);
		// The order is left, right, cache size, then each cached manager; reading must follow the
		// same order.
		DataWriter w0 = new DataWriter();
		leftManager.saveState(w0);
		rightManager.saveState(w0);
		w0.writeInt(cachedManagers.size());
		for (SelectableFileList m : cachedManagers)
			m.saveState(w0);
		outState.putByteArray("MGR_DATA", w0.toByteArray());

		// Main.paneSwitched is stored under "CURRENT_LEFT" and read back into paneSwitched by the
		// constructor.
		outState.putBoolean("CURRENT_LEFT", Main.paneSwitched);
	}
}
