/*
 * Hides a ContentLoadingProgressBar when run, clearing its pending-hide flag and resetting its
 * start time to -1 before setting it GONE.
 */
package unnamed;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public final class HideProgressTask implements Runnable
{
	final ContentLoadingProgressBar progressBar;

	public HideProgressTask(ContentLoadingProgressBar bar)
	{
		this.progressBar = bar;
	}

	@Override
	public final void run()
	{
		progressBar.mPostedHide = false;
		progressBar.mStartTime = -1L;
		progressBar.setVisibility(View.GONE);
	}
}
