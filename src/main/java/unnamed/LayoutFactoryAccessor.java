/*
 * Stores a ViewCreator on a LayoutInflater, and reads it back.
 */
package unnamed;

import android.view.LayoutInflater;

interface LayoutFactoryAccessor {
    void setHolder(LayoutInflater inflater, ViewCreator holder);
    ViewCreator getHolder(LayoutInflater inflater);
}
