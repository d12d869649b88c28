package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps another adapter and keeps its row count until cacheValid is cleared, so the list asks the
 * wrapped adapter for the count once per change of the rows.
 */
final class CachingAdapter extends BrowserAdapter {
    private final BaseAdapter source;
    private int count;

    CachingAdapter(BaseAdapter source) {
        this.source = source;
    }

    @Override
    public int getCount() {
        if (!cacheValid) {
            count = source.getCount();
            cacheValid = true;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return source.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return source.getView(position, convertView, parent);
    }
}
