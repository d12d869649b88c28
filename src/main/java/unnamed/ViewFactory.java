/*
 * Factory2 adapter that hands each inflation request to the ViewCreator held by
 * LayoutFactoryWrapper and returns whatever that creator returns.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

final class ViewFactory extends LayoutFactoryWrapper implements LayoutInflater.Factory2 {
    ViewFactory(final ViewCreator viewCreator) {
        super(viewCreator);
    }

    @Override
    public final View onCreateView(final View view, final String s, final Context context, final AttributeSet set) {
        return this.holder.createView(view, s, context, set);
    }
}
