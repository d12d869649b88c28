/*
 * Reruns ResourceLoader.load in the background behind a progress dialog on the editor. Errors are
 * shown in that editor.
 */
package unnamed;

final class RetryTask extends BackgroundTask2
{
	final FileLoadTask task;

	RetryTask(FileLoadTask t)
	{
		task = t;
	}

	@Override
	public final void doInBackground()
	{
		ResourceLoader.load();
	}

	@Override
	public final void onPreExecute()
	{
		showProgress(task.editor);
	}

	@Override
	public final void onError(Exception e)
	{
		task.editor.showError(e, false);
	}

	@Override
	public final void onSuccess()
	{
		// If loading still did not complete, the open prompt is shown again.
		if (!ResourceLoader.isLoaded()) task.showOpenPrompt();
	}

	@Override
	public final void onFinish()
	{
		dismissProgress();
	}

}
