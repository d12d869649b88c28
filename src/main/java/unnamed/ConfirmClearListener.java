/*
 * Positive-button handler for the clear dialog of ActionHolder mode 3: it empties the snapshot
 * stack, deletes the adapter's cache file and rebuilds the rows.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClearListener implements DialogInterface.OnClickListener {

    private final ActionHolder holder;

    ConfirmClearListener(ActionHolder actionHolder) {
        this.holder = actionHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FolderTreeAdapter adapter = this.holder.adapter.adapter;
        adapter.dirStack.clear();
        adapter.cacheFile.delete();
        adapter.rebuild();
    }
}
