/*
 * Pairs a floating action button with a FabDelegate, storing both as final references and adding
 * no behavior of its own.
 */
package unnamed;

import android.support.design.widget.FloatingActionButton;

public final class FabController implements MarkerInterface {

    final FloatingActionButton button;
    final FabDelegate controller;

    public FabController(FloatingActionButton button, FabDelegate controller) {
        this.button = button;
        this.controller = controller;
    }
}
