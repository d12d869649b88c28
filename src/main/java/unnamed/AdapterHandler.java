/*
 * Redraws a RecentExplorerAdapter whenever any message reaches this handler. The adapter is held
 * weakly, so queued messages neither keep it alive nor act once it is collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AdapterHandler extends Handler {
    final WeakReference<RecentExplorerAdapter> adapterRef;

    AdapterHandler(RecentExplorerAdapter adapter) {
        this.adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        RecentExplorerAdapter adapter = adapterRef.get();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
