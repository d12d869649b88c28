package unnamed;

import android.app.AlertDialog;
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
        
        // The action comes from the toolbar's actionIndex. Values outside 0–4 do nothing.
        switch (activity.paperToolbar.actionIndex) {
            case 0: {
                activity.selectedItemCount = 0;
                boolean isSearch = activity.searchMode;
                if (isSearch) {
                    // In search mode only the filtered indices are touched. The count includes
                    // only items whose select(true) returned true.
                    for (int i = 0; i < activity.selectedIndexCount; i++) {
                        if (activity.items.get(activity.selectedIndices[i]).select(true)) {
                            activity.selectedItemCount++;
                        }
                    }
                } else {
                    for (TranslationItem2 item : activity.items) {
                        if (item.select(true)) {
                            activity.selectedItemCount++;
                        }
                    }
                }
                activity.setSelectionMode(true);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                activity.selectedItemCount = 0;
                boolean isSearch = activity.searchMode;
                if (isSearch) {
                    for (int i = 0; i < activity.selectedIndexCount; i++) {
                        if (activity.items.get(activity.selectedIndices[i]).allSelected()) {
                            activity.selectedItemCount++;
                        }
                    }
                } else {
                    for (TranslationItem2 item : activity.items) {
                        if (item.allSelected()) {
                            activity.selectedItemCount++;
                        }
                    }
                }
                // Selection mode ends when no items count as selected. Otherwise it stays on and
                // the list redraws.
                if (activity.selectedItemCount == 0) {
                    activity.setSelectionMode(false);
                } else {
                    activity.setSelectionMode(true);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                // Follows the toolbar's checked state.
                activity.setSelectionMode(activity.paperToolbar.checked);
                break;
            }
            case 3: {
                if (activity.cacheStore == null) {
                    activity.cacheStore = new TranslationDialog2(activity);
                }
                
                TranslationDialog2 dialog = activity.cacheStore;
                
                dialog.dialog.show();
                // autoRefresh is true only until the first show. Then the button listeners are
                // attached once, after show(), when the dialog's buttons exist. Later shows just
                // refresh the list.
                if (dialog.autoRefresh) {
                    dialog.autoRefresh = false;
                    if (dialog.items.size() == 0) dialog.show();
                    dialog.dialog.o(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DialogNeutralClickListener(dialog));
                    dialog.dialog.o(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogPositiveClickListener(dialog));
                } else {
                    dialog.refreshList();
                }
                break;
            }
            case 4: {
                // Toggles the lock, then matches the selection mode and vibration to the new
                // value.
                boolean lock = !activity.selectionLocked;
                
                activity.selectionLocked = lock;
                activity.setSelectionMode(lock);
                App.vibrate(lock);
                break;
            }
        }
    }
}
