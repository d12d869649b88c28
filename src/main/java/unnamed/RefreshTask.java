/*
 * Reloads an FTP page's listing without consulting the cache. Each run calls nextId, loads through
 * EntryLoader and stores the result under currentPath3. onPreExecute also leaves selection mode,
 * and onFinish redraws unless the page is restoring state.
 */
package unnamed;

final class RefreshTask extends BackgroundTask2
{
	final FtpBrowserPage loader;

	RefreshTask(FtpBrowserPage loader)
	{
		this.loader = loader;
	}

	@Override
	protected final void doInBackground()
	{
		loader.nextId();
		loader.items = EntryLoader.load(loader);
		loader.listingCache.put(loader.currentPath3, loader.items);
	}

	@Override
	protected final void onPreExecute()
	{
		loader.hideView();
		loader.setSelectionMode(false);
	}

	@Override
	protected final void onError(Exception e)
	{
		ErrorLogger.log(e);
		loader.host.showError(e);
		loader.hideLoading();
	}

	@Override
	protected final void onSuccess()
	{}

	@Override
	protected final void onFinish()
	{
		if (!loader.restoringState)
			loader.refreshAll();
	}
}
