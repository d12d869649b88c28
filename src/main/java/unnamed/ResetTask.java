/*
 * Shows an FTP page's listing for currentPath from listingCache, or loads and caches it under
 * currentPath3 when absent. On success it redraws and scrolls to the first item; on error it still
 * redraws unless the page is restoring state.
 */
package unnamed;

final class ResetTask extends BackgroundTask2
{
	final FtpBrowserPage loader;
	
	ResetTask(FtpBrowserPage loader)
	{
		this.loader = loader;
	}

	@Override
	protected final void doInBackground()
	{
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
			// Reused entries have their dirty flag cleared; a fresh load calls nextId first.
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
			// Selection 0 puts the list back at the top after the redraw.
			loader.listView.setSelection(0);
		}
	}

	@Override
	protected final void onFinish()
	{}

	@Override
	protected final void onError(Exception e)
	{
		ErrorLogger.log(e);
		loader.hideLoading();
		if (!loader.restoringState)
			loader.refreshAll();
		loader.host.showError(e);
	}
}
