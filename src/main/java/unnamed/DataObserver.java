/*
 * Sends every content change to owner.onContentChanged(). Self changes are delivered too, so owner
 * must be set first.
 */
package unnamed;

import android.database.ContentObserver;

final class DataObserver extends ContentObserver {

    SearchSession owner;

    @Override
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public final void onChange(boolean selfChange) {
        owner.onContentChanged();
    }

    protected DataObserver() {
        // Passing a null Handler means onChange runs on whichever thread delivers the
        // notification.
        super(null);
    }
}
