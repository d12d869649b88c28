/*
 * Applies the owner's editor settings on a worker thread, blocks in the layout's waitForPaint,
 * then queues a ScrollRunnable on the UI thread with the dialog.
 */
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
		owner.editView.applyState(owner.editorSettings);
		owner.editView.layout.waitForPaint();
		owner.activity.runOnUiThread(new ScrollRunnable(this, callback));
	}
}
