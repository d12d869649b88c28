/*
 * Keeps a shadow view in step with a RecyclerView by calling ShadowHelper.updateShadow both when
 * the listener is attached and whenever the scroll state changes.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class RecyclerScrollShadowListener
extends RecyclerScrollListener2 {
    final View shadowView;
    final View contentView;
    
    public RecyclerScrollShadowListener(View shadowView, View contentView) {
        this.shadowView = shadowView;
        this.contentView = contentView;
    }
    
    @Override
    public final void onAttachedToRecycler(RecyclerView recyclerView) {
        ShadowHelper.updateShadow(recyclerView, this.shadowView, this.contentView);
    }
    
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        ShadowHelper.updateShadow(recyclerView, this.shadowView, this.contentView);
    }
}
