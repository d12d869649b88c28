package unnamed;

final class SaveSettingsThread extends Thread
{
	final FindReplaceController owner;
	final LoadingDialog callback;

	SaveSettingsThread(FindReplaceController owner,LoadingDialog callback)
	{
		this.owner = owner;
		this.callback = callback;
	}


	@Override
	public final void run()
	{
		owner.editView.saveState(owner.editorSettings);
		owner.refreshInBackground();
		owner.activity.runOnUiThread(new ScrollRunnable(this, callback));
	}
}
