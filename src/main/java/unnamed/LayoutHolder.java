/*
 * View holder whose item view is inflated from ResourceIds2.ID_BUTTON_CANCEL into the parent
 * without being attached to it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class LayoutHolder extends ViewHolderBase2 {

    public LayoutHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(ResourceIds2.ID_BUTTON_CANCEL, parent, false));
    }
}
