/*
 * Like RefreshTask, it always loads a fresh listing and caches it under currentPath3. On success
 * it calls applySide with the side given at construction, and on error it also redraws the list.
 */
package unnamed;

final class ReloadTask extends BackgroundTask2
{
	final FtpBrowserPage loader;
	/**
	 * Passed unchanged to FtpBrowserPage.applySide in onSuccess.
	 */
	final boolean leftSide;

	ReloadTask(FtpBrowserPage loader, boolean leftSide)
	{
		this.loader = loader;
		this.leftSide = leftSide;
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
	protected final void onSuccess()
	{
		// Skipped while the page is restoring state, as is the redraw in onError.
		if (!loader.restoringState)
			FtpBrowserPage.applySide(loader, leftSide);
	}

	@Override
	protected final void onFinish()
	{}

	@Override
	protected final void onError(Exception e)
	{
		loader.hideLoading();
		ErrorLogger.log(e);
		loader.host.showError(e);
		if (!loader.restoringState)
			loader.refreshAll();
	}
}
