/*
 * Each run reposts itself to Main.uiHandler with a 100 ms delay, then sleeps 200 ms; an interrupt
 * during the sleep is only logged.
 */
package unnamed;

import bin.mt.plus.Main;

final class PollingRunnable implements Runnable
{
	final FileBrowserPage folder;


	PollingRunnable(FileBrowserPage folder)
	{
		this.folder = folder;
	}

	@Override
	public final void run()
	{
		Main.uiHandler.postDelayed(this, 100);
		try
		{
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			ErrorLogger.log(e);
		}
	}
}
