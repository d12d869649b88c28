/*
 * Selection listener for a ListPopupWindow: when a real position is selected, it clears the
 * touch-mode flag on the popup's list view, so PopupListView.isInTouchMode falls back to the
 * framework answer.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import bin.mt.ui.menu.ListPopupWindow;

public final class PopupItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final ListPopupWindow popup;
    
    public PopupItemSelectedListener(ListPopupWindow window) {
        popup = window;
    }
    
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long row) {
        PopupListView listView;
        // Position -1 means nothing is selected; a popup without a list view is skipped.
        if (position != -1 && (listView = ListPopupWindow.o(popup)) != null) {
            PopupListView.setTouchModeEnabled(listView, false);
        }
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
