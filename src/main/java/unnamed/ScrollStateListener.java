/*
 * Scroll listener for one manager's list that toggles the action-mode swipe by scroll state and
 * starts the manager's refreshTask when scrolling stops.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener
{
	final SelectableFileList manager;
	
	ScrollStateListener(SelectableFileList manager)
	{
		this.manager = manager;
	}


	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Cleared on every scroll-state change, idle or not.
		manager.adapter.scrolling = false;
		if (!manager.attached)
			manager.actionMode.setSwipeEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !manager.listView.isActive())
		{
			// A new thread is started for each idle event while the list view is not active.
			new Thread(manager.refreshTask).start();
		}
	}
}
