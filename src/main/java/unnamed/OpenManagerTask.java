/*
 * Task on an FTP page. onPreExecute resets FileEntry6 and shows a progress dialog with a fixed
 * string. doInBackground calls clearPendingOpen. onFinish dismisses the progress and reloads the
 * list. onError hides loading and shows the error through the stored context.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class OpenManagerTask extends BackgroundTask2 {
	final FtpBrowserPage loader;
	final ActivityHelper context;

	OpenManagerTask(FtpBrowserPage loader, ActivityHelper context)
	{
		this.loader = loader;
		this.context = context;
	}

	@Override
	protected final void doInBackground()
	{
		loader.clearPendingOpen();
	}

	@Override
	protected final void onPreExecute()
	{
		FileEntry6.reset();
		showProgress(loader.host.main, R.string.string0076);
	}

	@Override
	protected final void onSuccess()
	{
	}

	@Override
	protected final void onFinish()
	{
		dismissProgress();
		loader.reloadAndScroll();
	}

	@Override
	protected final void onError(Exception e)
	{
		loader.hideLoading();
		context.showError(e);
	}
	
}
