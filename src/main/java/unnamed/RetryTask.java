package unnamed;

final class RetryTask extends BackgroundTask2
{
	final FileLoadTask task;

	RetryTask(FileLoadTask t)
	{
		task = t;
	}

	@Override
	protected final void doInBackground()
	{
		// Loads resources off the main thread; failures go to onError.
		ResourceLoader.load();
	}

	@Override
	protected final void onPreExecute()
	{
		showProgress(task.editor);
	}

	@Override
	protected final void onError(Exception e)
	{
		task.editor.showError(e, false);
	}

	@Override
	protected final void onSuccess()
	{
		// If loading still did not succeed, the user is offered the open prompt again.
		if (!ResourceLoader.isLoaded()) task.showOpenPrompt();
	}

	@Override
	protected final void onFinish()
	{
		dismissProgress();
	}

}
