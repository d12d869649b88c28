/*
 * Builds a loading page from the FTP page's host with a fixed string, shows it, and stores the
 * result in connectTask.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class LoadLabelRunnable implements Runnable
{
	private final FtpBrowserPage loader;
	
	LoadLabelRunnable(FtpBrowserPage loader)
	{
		this.loader = loader;
	}
	@Override
	public final void run()
	{
		loader.connectTask = loader.host.createPage(R.string.string0076).show();
	}
}
