/*
 * On any message, whatever its contents, the handler commits its SettingsStore through
 * SettingsStore.commit. It holds the store only weakly so a pending message does not keep it
 * alive, and messages that arrive after the store is collected are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    final WeakReference<SettingsStore> ownerRef;
    private WeakHandler(SettingsStore settingsStore) {
        ownerRef = new WeakReference<>(settingsStore);
    }
    /**
     * The byte argument is unused and only selects this constructor.
     */
    WeakHandler(SettingsStore settingsStore, byte b) {
        this(settingsStore);
    }
    @Override
    public final void handleMessage(Message msg) {
        SettingsStore store = ownerRef.get();
        if (store != null) {
            SettingsStore.commit(store);
        }
    }
}
