/*
 * Moves an FTP page back to the entry popped from historyStack. The listing is reused from
 * listingCache for currentPath, or loaded and cached when absent. The popped position is reapplied
 * and the list redrawn unless the page is restoring state.
 */
package unnamed;

final class PopCacheTask extends BackgroundTask2
{
	final FtpBrowserPage loader;
	ScrollPosition poppedEntry;
	
	
	PopCacheTask(FtpBrowserPage loader)
	{
		this.loader = loader;
	}

	@Override
	protected final void doInBackground()
	{
		// On a cache hit, each cached entry's dirty flag is cleared. On a miss, nextId runs before
		// the load and the result is stored under currentPath3.
		final FileEntry6[] cachedEntries = loader.listingCache.get(loader.currentPath);
		if (cachedEntries == null)
		{
			loader.nextId();
			loader.items = EntryLoader.load(loader);
			loader.listingCache.put(loader.currentPath3, loader.items);
		}
		else
		{
			loader.items = cachedEntries;
			for (FileEntry6 c : cachedEntries)
				c.dirty = false;
		}
	}

	@Override
	protected final void onPreExecute()
	{
		loader.hideView();
		// historyStack must be non-empty. The entry is kept in a field because onSuccess reads its
		// position. pushNavigation and setPath run before the background load reads currentPath.
		poppedEntry = loader.historyStack.pop();
		loader.pushNavigation();
		loader.setPath(poppedEntry.path);
	}

	@Override
	protected final void onSuccess()
	{
		if (!loader.restoringState)
			loader.listView.setSelection(poppedEntry.position);
	}

	@Override
	protected final void onFinish()
	{
		if (!loader.restoringState)
			loader.refreshAll();
	}

	@Override
	protected final void onError(Exception e)
	{
		loader.hideLoading();
		ErrorLogger.log(e);
		loader.host.showError(e);
	}
}
