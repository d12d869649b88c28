/*
 * Scroll listener that clears the editor adapter's scrolling flag on any scroll state change,
 * undoing the flag ConfigLoadTask sets; scroll positions are ignored.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollStateListener2 implements AbsListView.OnScrollListener {
	final ConfigLoadTask owner;

	ScrollStateListener2(ConfigLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.editor.adapter.scrolling = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
