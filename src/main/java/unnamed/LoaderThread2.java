package unnamed;

final class LoaderThread2 extends Thread
{
	final FtpBrowserPage loader;


	LoaderThread2(FtpBrowserPage loader)
	{
		this.loader = loader;
	}

	@Override
	public final void run()
	{
		try
		{
			// Disconnect failures are only logged; the caller is not told.
			loader.ftpClient.disconnect(true);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	
}
