/*
 * Holds a RecyclerView inflated for a DexEditorPlus screen and tagged with a string resource.
 * bindListener must be called before the list shows anything; it creates the FolderTreeAdapter,
 * passes it this holder and attaches it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

public final class ListItemHolder {

    public DexEditorPlus plus;
	
    public RecyclerView recyclerView;
    public FolderTreeAdapter adapter;

    public ListItemHolder(DexEditorPlus plus, ViewGroup parent) {
        this.plus = plus;

        recyclerView = (RecyclerView) LayoutInflater.from(plus).inflate(R.layout.layout00be, parent, false);
		recyclerView.setTag(plus.getString(R.string.string02b2));
	}

    public void bindListener() {
        recyclerView.setAdapter(adapter = new FolderTreeAdapter(this));
    }
}
