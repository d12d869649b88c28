/*
 * Runnable posted to show a ContentLoadingProgressBar later. It clears the bar's pending-show flag
 * and, unless the bar was dismissed meanwhile, stamps the start time and makes the bar visible.
 */
package unnamed;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public final class DelayedProgressShow implements Runnable
{
	final ContentLoadingProgressBar progressBar;

	public DelayedProgressShow(ContentLoadingProgressBar bar)
	{
		progressBar = bar;
	}

	@Override
	public final void run()
	{
		progressBar.mPostedShow = false;
		if (!progressBar.mDismissed)
		{
			progressBar.mStartTime = System.currentTimeMillis();
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
