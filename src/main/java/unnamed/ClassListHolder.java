/*
 * Inflates a RecyclerView from a shared layout without attaching it to the parent and tags it with
 * a string resource; attachAdapter later binds an ExplorerAdapter built from this holder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

public final class ClassListHolder {
    public ExplorerAdapter adapter;
    public DexEditorPlus editor;
    public RecyclerView list;

    public ClassListHolder(DexEditorPlus editProActivity, ViewGroup parent) {
        editor = editProActivity;
        list = (RecyclerView) LayoutInflater.from(editProActivity).inflate(R.layout.layout00be, parent, false);
        list.setTag(editProActivity.getString(R.string.string02b0));
    }

    /**
     * Call only after construction, since the adapter is given this holder while its list and
     * editor are already set.
     */
    public final void attachAdapter() {
        list.setAdapter(adapter = new ExplorerAdapter(this));
    }
}
