/*
 * Delivers pending selection paths to the pane manager whose instanceId matches position, retrying
 * every 100 ms on the UI handler until the pane manager and both of its sides exist.
 */
package unnamed;

import bin.mt.plus.Main;

import java.util.ArrayList;

public final class RetryLoadRunnable implements Runnable {
    final Main main;
    final int position;
    final ArrayList items;

    public RetryLoadRunnable(Main main, int position, ArrayList items) {
        this.main = main;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void run() {
        if (Main.getPaneManager(main) != null && Main.getPaneManager(main).leftManager != null
                && Main.getPaneManager(main).rightManager != null) {
            SelectableFileList m = Main.getPaneManager(main).leftManager;
            // The left side is checked first; if neither side matches, the items are dropped
            // without a retry.
            if (m.instanceId == position) {
                m.pendingSelectionPaths.addAll(items);
                // The paths are queued first, then onNavigate runs with true as its first argument
                // when the list is still empty.
                m.onNavigate(m.getItemCount() == 0, null, true);
            } else {
                m = Main.getPaneManager(main).rightManager;
                if (m.instanceId == position) {
                    m.pendingSelectionPaths.addAll(items);
                    m.onNavigate(m.getItemCount() == 0, null, true);
                }
            }
        } else {
            // 面板尚未就绪，稍后重试
            Main.uiHandler.postDelayed(this, 100L);
        }
    }
}
