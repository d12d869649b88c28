/*
 * Moves an FTP page back to the entry popped from navigationStack and records the current location
 * with pushHistory(false). The listing is reused from listingCache for currentPath or loaded and
 * cached. The popped position is reapplied and the list redrawn unless the page is restoring
 * state.
 */
package unnamed;

final class PopStackTask extends BackgroundTask2
{
	final FtpBrowserPage loader;
	ScrollPosition poppedEntry;


	PopStackTask(FtpBrowserPage loader)
	{
		this.loader = loader;
	}

	@Override
	protected final void doInBackground()
	{
		// On a cache hit, each entry's dirty flag is cleared. On a miss, nextId runs before the
		// load and the result is stored under currentPath3.
		FileEntry6[] cachedEntries = loader.listingCache.get(loader.currentPath);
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
		// navigationStack must be non-empty. The popped entry is kept in a field for onSuccess,
		// and setPath runs before the background load reads currentPath.
		poppedEntry = loader.navigationStack.pop();
		loader.pushHistory(false);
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
