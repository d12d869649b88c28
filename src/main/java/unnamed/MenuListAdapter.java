/*
 * Lists a presenter's menu items. It skips the first itemOffset visible items and hides the menu's
 * expanded item when one is found. The hidden index is recomputed on construction and on each
 * notifyDataSetChanged, so changes to the visible items or the expanded item need a notify.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

final class MenuListAdapter extends BaseAdapter
{
    final ListMenuPresenter presenter;
    /**
     * Index of the expanded item in the full visible list, or -1 when there is none.
     */
    private int excludedIndex = -1;
    
    public MenuListAdapter(ListMenuPresenter presenter)
    {
        this.presenter = presenter;
        refreshSelection();
    }
    
    private void refreshSelection()
    {
        FileEntry5 expandedItem = presenter.menuCallbackOwner.expandedItem;
        if (expandedItem != null)
        {
            ArrayList<FileEntry5> items = presenter.menuCallbackOwner.getVisibleItems();
            int index = items.size();
            for (int i = 0; i < index; i++)
            {
                // Compares identity, so only the very same item object matches.
                if (items.get(i) == expandedItem)
                {
                    excludedIndex = i;
                    return;
                }
            }
        }
        excludedIndex = -1;
    }
    
    @Override
    public final int getCount()
    {
        // For example, 6 visible items with offset 1 and an expanded item found give 6 - 1 - 1 = 4
        // rows.
        int totalCount = presenter.menuCallbackOwner.getVisibleItems().size() - presenter.itemOffset;
        if (excludedIndex < 0)
        {
            return totalCount;
        }
        return totalCount - 1;
    }
    
    @Override
    public final Object getItem(int position)
    {
        return getItemAt(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses convertView when one is given. The inflated row must implement ChoiceHolder, or
        // the cast fails.
        if (convertView == null)
        {
            convertView = presenter.inflater.inflate(presenter.layoutRes, parent, false);
        }
        ((ChoiceHolder) ((convertView)))
                .setEntry(getItemAt(position));
        return convertView;
    }
    
    @Override
    public final void notifyDataSetChanged()
    {
        refreshSelection();
        super.notifyDataSetChanged();
    }
    
    public final FileEntry5 getItemAt(int position)
    {
        ArrayList<FileEntry5> items = presenter.menuCallbackOwner.getVisibleItems();
        int targetIndex = position + presenter.itemOffset;
        // Steps over the hidden item. With offset 0 and excludedIndex 2, positions 0 and 1 map to
        // 0 and 1, and position 2 maps to 3.
        if (excludedIndex >= 0 && targetIndex >= excludedIndex)
        {
            targetIndex += 1;
        }
        return items.get(targetIndex);
    }
}
