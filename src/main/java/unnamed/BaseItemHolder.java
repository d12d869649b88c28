package unnamed;

import android.view.View;

/**
 * Base row holding the panel and its current tree item.
 */
abstract class BaseItemHolder extends RecyclerHolder implements View.OnClickListener {

    FileTreePanel adapter;
    TreeItem item;

    public BaseItemHolder(View view, FileTreePanel adapter) {
        this(view, adapter, true);
    }

    public BaseItemHolder(View view, FileTreePanel adapter, boolean clickable) {
        super(view);
        this.adapter = adapter;
        if (clickable) {
            // Only clickable rows get the pressed background and listener.
            FileListConfig.applySelectorBackground(view);
            view.setOnClickListener(this);
        }
    }

    public void setItem(TreeItem item) {
        this.item = item;
    }
}
