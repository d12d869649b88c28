package unnamed;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the rows of the Dex++ class tree: holds the bound node and the page, and receives the
 * row's clicks, long clicks and popup menu choices.
 */
public abstract class NodeHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
    protected final ClassListHolder host;
    protected FileNode node;

    public NodeHolder(View itemView, ClassListHolder host) {
        super(itemView);
        this.host = host;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /** Binds the row to a node. */
    public void bind(FileNode node) {
        this.node = node;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
