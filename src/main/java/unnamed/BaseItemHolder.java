/*
 * Shared base for the tree list's row holders: it keeps the owning ListItemHolder and the bound
 * ClassEntry4, and by default makes the whole row clickable with a selector background that routes
 * to the subclass's onClick.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class BaseItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ListItemHolder adapter;
    ClassEntry4 item;

    public BaseItemHolder(View view, ListItemHolder adapter) {
        this(view, adapter, true);
    }

    public BaseItemHolder(View view, ListItemHolder adapter, boolean clickable) {
        super(view);
        this.adapter = adapter;
        if (clickable) {
            FileListConfig.applySelectorBackground(view);
            view.setOnClickListener(this);
        }
    }

    /**
     * Subclass click handlers read item, so it must be bound before the first click.
     */
    public void setItem(ClassEntry4 item) {
        this.item = item;
    }
}
