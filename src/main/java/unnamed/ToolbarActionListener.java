/*
 * Runs the toolbar action chosen by selectedIndex on the held TranslationMode. The actions are:
 * select all, invert the selection, follow the toolbar's expanded state, open the cached
 * translator dialog, or toggle range selection. Both selection actions count selected items into
 * selectedItemCount. In search mode they touch only the filtered indices held in selectedIndices.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import bin.mt.apk.TranslationMode;
import bin.mt.plus.App;

public final class ToolbarActionListener implements View.OnClickListener {
    private final TranslationMode translationMode;

    public ToolbarActionListener(TranslationMode mode) {
        translationMode = mode;
    }

    public void onClick(View view) {
        TranslationMode activity = translationMode;
        
        // The action comes from the toolbar's selectedIndex. Values outside 0–4 do nothing.
        switch (activity.paperToolbar.selectedIndex) {
            case 0: {
                // Reset first so the count reflects only this pass.
                activity.selectedItemCount = 0;
                boolean isSearch = activity.searchMode;
                if (isSearch) {
                    // In search mode only the filtered indices are touched. The count includes
                    // only items whose setSelected(true) returned true.
                    for (int i = 0; i < activity.selectedCount; i++) {
                        if (activity.items.get(activity.selectedIndices[i]).setSelected(true)) {
                            activity.selectedItemCount++;
                        }
                    }
                } else {
                    for (TranslationItem2 item : activity.items) {
                        if (item.setSelected(true)) {
                            activity.selectedItemCount++;
                        }
                    }
                }
                // Selection mode is entered even if no item reported true.
                activity.setSelectionMode(true);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                activity.selectedItemCount = 0;
                boolean isSearch = activity.searchMode;
                if (isSearch) {
                    for (int i = 0; i < activity.selectedCount; i++) {
                        if (activity.items.get(activity.selectedIndices[i]).toggleSelected()) {
                            activity.selectedItemCount++;
                        }
                    }
                } else {
                    for (TranslationItem2 item : activity.items) {
                        if (item.toggleSelected()) {
                            activity.selectedItemCount++;
                        }
                    }
                }
                // With nothing left selected, selection mode ends without the adapter being
                // notified here; otherwise the list is refreshed.
                if (activity.selectedItemCount == 0) {
                    activity.setSelectionMode(false);
                } else {
                    activity.setSelectionMode(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                // Enters selection mode while the toolbar is expanded and leaves it while collapsed.
                activity.setSelectionMode(activity.paperToolbar.expanded);
                break;
            }
            case 3: {
                // Created once and kept in cacheStore, so later clicks reuse the same dialog.
                if (activity.cacheStore == null) {
                    activity.cacheStore = new TranslationDialog2(activity);
                }
                
                TranslationDialog2 dialog = activity.cacheStore;
                
                dialog.dialog.show();
                // autoRefresh is cleared on the first pass through this branch, so the branch runs
                // once per dialog; later opens call refreshList instead.
                if (dialog.autoRefresh) {
                    dialog.autoRefresh = false;
                    // show() on the wrapper is called only when its item list is empty.
                    if (dialog.items.size() == 0) dialog.show();
                    // The button listeners are set after dialog.dialog.show(), since an
                    // AlertDialog's getButton returns null until the dialog is shown.
                    dialog.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DialogNeutralClickListener(dialog));
                    dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogPositiveClickListener(dialog));
                } else {
                    dialog.refreshList();
                }
                break;
            }
            case 4: {
                // Arms or disarms range selection, then matches the selection mode and vibration to the new
                // value.
                boolean lock = !activity.rangeSelectArmed;
                
                activity.rangeSelectArmed = lock;
                activity.setSelectionMode(lock);
                App.vibrate(lock);
                break;
            }
        }
    }
}
