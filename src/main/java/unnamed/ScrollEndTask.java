/*
 * Shows an FTP page's listing for currentPath from listingCache, or loads and caches it under
 * currentPath3 when absent. On success it redraws and calls restoreScrollPosition; on error it
 * still redraws unless the page is restoring state.
 */
package unnamed;

final class ScrollEndTask extends BackgroundTask2
{
	final FtpBrowserPage loader;


	ScrollEndTask(FtpBrowserPage loader)
	{
		this.loader = loader;
	}

	@Override
	protected final void doInBackground()
	{
		final FileEntry6[] cachedEntries = loader.listingCache.get(loader.currentPath);
		if (cachedEntries == null)
		{
			loader.nextId();
			loader.items = EntryLoader.load(loader);
			loader.listingCache.put(loader.currentPath3, loader.items);
		}
		else
		{
			// Reused entries have their dirty flag cleared; a fresh load calls nextId first.
			loader.items = cachedEntries;
			for (FileEntry6 c : cachedEntries)
				c.dirty = false;
		}
	}

	@Override
	protected final void onPreExecute()
	{
		loader.hideView();
	}

	@Override
	protected final void onSuccess()
	{
		if (!loader.restoringState)
		{
			loader.refreshAll();
			// The scroll position is restored only after refreshAll has redrawn the list.
			loader.restoreScrollPosition();
		}
	}

	@Override
	protected final void onFinish()
	{}

	@Override
	protected final void onError(Exception e)
	{
		loader.hideLoading();
		if (!loader.restoringState)
			loader.refreshAll();
		ErrorLogger.log(e);
		loader.host.showError(e);
	}
}
