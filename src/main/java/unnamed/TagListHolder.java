/*
 * Inflates a RecyclerView from the same layout as the class list, tags it with its own string
 * resource, and on attachAdapter binds a RecentExplorerAdapter built from this holder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

public final class TagListHolder {
    public DexEditorPlus editor;
    public RecentExplorerAdapter adapter;
    public RecyclerView list;

    public TagListHolder(DexEditorPlus editProActivity, ViewGroup parent) {
        editor = editProActivity;
        list = (RecyclerView) (LayoutInflater.from(editProActivity).inflate(R.layout.layout00be, parent, false));
        list.setTag(editProActivity.getString(R.string.string02b1));
    }

    /**
     * Call only after construction, because the adapter receives this holder and expects its list
     * and editor to be set.
     */
    public final void attachAdapter() {
        list.setAdapter(adapter = new RecentExplorerAdapter(this));
    }
}
