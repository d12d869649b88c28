/*
 * Base class for a paged view adapter. Subclasses supply the page count and the view matching, and
 * must override instantiateItem and destroyItem, whose defaults throw
 * UnsupportedOperationException. Observers register with an internal DataSetObservable, and
 * getPageTitle defaults to null.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {
    private final DataSetObservable observable = new DataSetObservable();
    private DataSetObserver observerHolder;

    public final void unregisterObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public final void registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public abstract boolean isViewFromObject(View view, Object obj);

    public final void setObserverSafely(DataSetObserver observer) {
        // Writes under this object's lock, so other threads that take the same lock see the stored
        // observer.
        synchronized (this) {
            this.observerHolder = observer;
        }
    }
}
