/*
 * Batches changes to a SettingsStore's live map under the store's lock. The constructor first
 * reloads the store and then locks it. Each put or remove changes the map at once and returns this
 * for chaining. The caller must finish with release(), which writes through SettingsStore.commit
 * before unlocking, or with apply(), which unlocks and posts a delayed message 0 to the store's
 * handler. A null string, byte array or string array deletes the key instead of storing null.
 */
package unnamed;

import android.os.Handler;

/**
 * Holds the store's lock from construction until release() or apply(); edits change the store's
 * map directly.
 */
public final class SettingsEditor {
    public final SettingsStore store;

    private SettingsEditor(SettingsStore store) {
        this.store = store;
        // Reloading before taking the lock means a newer file on disk replaces the map before any
        // edit lands in it.
        store.reload();
        SettingsStore.getLock(store).lock();
    }

    SettingsEditor(SettingsStore store, byte unused) {
        this(store);
    }

    public final void release() {
        // Commit runs while the lock is still held, so no other editor can change the map during
        // the write; commit's boolean result is discarded.
        SettingsStore.commit(store);
        SettingsStore.getLock(store).unlock();
    }

    public final SettingsEditor clear() {
        SettingsStore.getData(store).clear();
        return this;
    }

    public final SettingsEditor remove(String key) {
        SettingsStore.getData(store).remove(key);
        return this;
    }

    public final SettingsEditor putInt(String key, int value) {
        SettingsStore.getData(store).put(key, value);
        return this;
    }

    public final SettingsEditor putByte(String key, byte value) {
        SettingsStore.getData(store).put(key, value);
        return this;
    }

    public final SettingsEditor putLong(String key, long value) {
        SettingsStore.getData(store).put(key, value);
        return this;
    }

    public final SettingsEditor putString(String key, String value) {
        if (value == null) {
            SettingsStore.getData(store).remove(key);
        } else {
            SettingsStore.getData(store).put(key, value);
        }
        return this;
    }

    public final SettingsEditor putBoolean(String key, boolean value) {
        SettingsStore.getData(store).put(key, value);
        return this;
    }

    public final SettingsEditor putBytes(String key, byte[] value) {
        if (value == null) {
            SettingsStore.getData(store).remove(key);
        } else {
            SettingsStore.getData(store).put(key, value);
        }
        return this;
    }

    public final SettingsEditor putStringArray(String key, String[] value) {
        if (value == null) {
            SettingsStore.getData(store).remove(key);
        } else {
            SettingsStore.getData(store).put(key, value);
        }
        return this;
    }

    public final boolean apply() {
        // The lock is released before scheduling. Any pending message 0 is replaced by a new one
        // 500 ms out, so several apply calls within half a second collapse into one message.
        SettingsStore.getLock(store).unlock();
        Handler handler = store.handler;
        // A store built on a thread with no Looper has no handler, so apply throws there, while
        // release() works on any thread.
        if (handler == null) {
            throw new RuntimeException("Handler is null");
        } else {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
    }
}
