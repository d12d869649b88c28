package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of a file list pane, as an adapter: the count and items come from the pane's items
 * array, and each row view from the pane's createItemView.
 */
final class AdapterCallbacks extends BaseAdapter {
    private final SelectableFileList<?> list;

    AdapterCallbacks(SelectableFileList<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return list.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return list.createItemView(position, convertView, parent);
    }
}
