/*
 * Keeps the ViewCreator inside a LayoutFactoryWrapper installed as the inflater's factory.
 * getHolder returns null when the factory is absent or of another type, and passing a null holder
 * clears the factory.
 */
package unnamed;

import android.view.LayoutInflater;

class LayoutFactoryAccessorImpl implements LayoutFactoryAccessor {

    @Override
    public final ViewCreator getHolder(LayoutInflater inflater) {
        LayoutInflater.Factory factory = inflater.getFactory();
        return (factory instanceof LayoutFactoryWrapper)
                ? ((LayoutFactoryWrapper) factory).holder : null;
    }

    @Override
    public void setHolder(LayoutInflater inflater, ViewCreator holder) {
        inflater.setFactory((holder != null) ? new LayoutFactoryWrapper(holder) : null);
    }
}
