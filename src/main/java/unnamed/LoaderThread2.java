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
			// Connection failures are only logged; the caller is not told.
			loader.ftpClient.connect(true);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	
}
