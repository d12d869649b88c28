/*
 * Clears the adapter's firstLoad flag on any scroll-state change of the list; scroll positions
 * themselves are ignored.
 */
package unnamed;

import android.widget.AbsListView;

final class ListScrollListener2 implements AbsListView.OnScrollListener {

    final LoadDexTask owner;

    ListScrollListener2(LoadDexTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.editor.adapter.firstLoad = false;
    }
}
