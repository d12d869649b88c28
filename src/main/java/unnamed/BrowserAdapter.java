package unnamed;

import android.widget.BaseAdapter;

/**
 * Adapter of a file list pane. A pane clears cacheValid before notifyDataSetChanged whenever its
 * rows change, so that anything the adapter keeps about the rows is read again.
 */
public abstract class BrowserAdapter extends BaseAdapter {
    public boolean cacheValid;
}
