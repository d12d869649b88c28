/*
 * AbsListView counterpart that recomputes the shadow through ShadowHelper.updateShadow on every
 * onScroll call. Scroll state changes do nothing here.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

final class ScrollShadowListener
implements AbsListView.OnScrollListener {
    final View shadowView;
    final View contentView;
    
    ScrollShadowListener(View shadowView, View contentView) {
        this.shadowView = shadowView;
        this.contentView = contentView;
    }
    
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ShadowHelper.updateShadow(absListView, this.shadowView, this.contentView);
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
