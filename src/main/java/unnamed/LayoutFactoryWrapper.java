/*
 * Adapts a ViewCreator to LayoutInflater.Factory, passing each view-creation request on with a
 * null parent because this factory interface supplies no parent view. toString includes the
 * wrapped holder.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

class LayoutFactoryWrapper implements LayoutInflater.Factory {

    final ViewCreator holder;

    LayoutFactoryWrapper(ViewCreator holder) {
        this.holder = holder;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return holder.createView(null, name, context, attrs);
    }

    @Override
    public String toString() {
        return getClass().getName() + "{" + holder + "}";
    }
}
