/*
 * Installs a ViewFactory wrapping the given ViewCreator as the inflater's Factory2, or clears it
 * when the creator is null.
 */
package unnamed;

import android.view.LayoutInflater;

final class InflaterFactoryInstaller extends LayoutFactoryInstaller {
    @Override
    public void setHolder(LayoutInflater inflater, ViewCreator creator) {
        inflater.setFactory2(creator != null ? new ViewFactory(creator) : null);
    }
}
