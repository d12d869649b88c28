/*
 * Pairs a fixed container ViewGroup with a public, mutable position index.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewHolder {
    private final ViewGroup container;
    public int position;

    public ViewHolder(ViewGroup container) {
        this.container = container;
    }
}
