/*
 * Installs a ViewCreator as the inflater's Factory2 by wrapping it in ViewFactory; a null holder
 * passes a null factory.
 */
package unnamed;

import android.view.LayoutInflater;

class LayoutFactoryInstaller extends LayoutFactoryAccessorImpl {
    @Override
    public void setHolder(final LayoutInflater layoutInflater, final ViewCreator holder) {
        ViewFactory factory2 = null;
        if (holder != null) {
            factory2 = new ViewFactory(holder);
        }
        layoutInflater.setFactory2(factory2);
        // After setFactory2, a Factory2 returned by getFactory is forced in through
        // LayoutInflaterFactories; otherwise the new wrapper is forced in.
        final LayoutInflater.Factory factory3 = layoutInflater.getFactory();
        if (factory3 instanceof LayoutInflater.Factory2) {
            LayoutInflaterFactories.forceSetFactory2(layoutInflater, (LayoutInflater.Factory2) factory3);
        } else {
            LayoutInflaterFactories.forceSetFactory2(layoutInflater, factory2);
        }
    }
}
