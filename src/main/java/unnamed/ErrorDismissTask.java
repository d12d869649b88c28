/*
 * Runnable that closes the progress dialog and then shows the given exception through the host's
 * view.
 */
package unnamed;

final class ErrorDismissTask implements Runnable
{
	private final ArchiveRepackThread host;
	private final Exception error;

	ErrorDismissTask(ArchiveRepackThread task, Exception e)
	{
		this.host = task;
		this.error = e;
	}

	@Override
	public final void run()
	{
		ArchiveRepackThread task = host;
		Exception loser = error;
		task.task.progress.dialog.dismiss();
		task.task.host.view.showError(loser);
	}
}
