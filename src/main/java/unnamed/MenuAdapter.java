/*
 * List adapter for an OverflowMenuPopup. It shows the menu's non-action items when the popup's
 * overflowOnly is set and its visible items otherwise, and it hides the one item that matches the
 * popup menu's expandedItem. selectedIndex holds that item's position and is recomputed at
 * construction and on each notifyDataSetChanged; getCount and getMenuItem both read it to skip the
 * hidden slot.
 */
package unnamed;

import android.support.v7.view.menu.ListMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bin.emh.mt.pro.R;

import java.util.ArrayList;

final class MenuAdapter extends BaseAdapter {

    final OverflowMenuPopup parent;
    MenuBuilder menu;

    // 展开项在列表中的索引，-1 表示没有
    private int selectedIndex = -1;

    public MenuAdapter(OverflowMenuPopup parent, MenuBuilder menu) {

        super();

        this.parent = parent;
        this.menu = menu;
        updateSelection();
    }

    private void updateSelection() {

        FileEntry5 selected = parent.menu.expandedItem;

        if (selected != null) {

            ArrayList<FileEntry5> items = parent.menu.getNonActionItems();
            int i = 0;
            int j = items.size();
            while (i < j) {

                FileEntry5 item = items.get(i);
                // Matching is by reference, so an equal but distinct item is not treated as the
                // expanded one.
                if (item == selected) {

                    selectedIndex = i;
                    return;
                }

                i++;
            }
        }
        // Reached when there is no expanded item or it is not in the list, so nothing is skipped.
        selectedIndex = -1;
    }

    @Override
    public final int getCount() {

        ArrayList<FileEntry5> items;
        if (parent.overflowOnly) {
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }
        if (selectedIndex < 0) {
            return items.size();
        }

        // One item is hidden: with items [A, B, C, D] and B expanded, selectedIndex is 1 and the
        // count is 3.
        return items.size() - 1;
    }

    @Override
    public final Object getItem(int position) {

        return getMenuItem(position);
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated against parent for its layout params but not attached to it; the list
            // attaches the returned view itself.
            convertView = this.parent.inflater.inflate(R.layout.abc_font_family_title_material, parent, false);
        }

        // The inflated root must implement ChoiceHolder, or this cast throws ClassCastException.
        ChoiceHolder holder = ((ChoiceHolder) convertView);
        if (this.parent.forceShowIcon) {
            ((ListMenuItemView) convertView).oO();
        }
        holder.bind(getMenuItem(position));

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {

        // selectedIndex is refreshed before observers are notified, so the getCount they call next
        // sees the new value.
        updateSelection();
        super.notifyDataSetChanged();
    }

    public final FileEntry5 getMenuItem(int position) {

        int index;
        ArrayList<FileEntry5> items;
        if (parent.overflowOnly) {
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }
        // 跳过展开项
        if ((selectedIndex >= 0) && (position >= selectedIndex)) {

            // Continuing the example, positions 0, 1 and 2 map to indices 0, 2 and 3, giving A, C
            // and D.
            index = position + 1;
        } else {

            index = position;
        }

        return items.get(index);
    }
}
