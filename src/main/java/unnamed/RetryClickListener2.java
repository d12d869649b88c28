package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button handler that starts a new RetryTask for its FileLoadTask, whichever button was
 * pressed.
 */
final class RetryClickListener2 implements DialogInterface.OnClickListener
{
	private final FileLoadTask task;
	
	RetryClickListener2(FileLoadTask t)
	{
		task = t;
	}
	
	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		new RetryTask(task).execute();
	}
	
}
