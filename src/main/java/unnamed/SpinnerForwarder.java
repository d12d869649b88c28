/*
 * Forwards drag touches from a view to a spinner's popup: when forwarding starts it shows the
 * popup unless its window is already showing, and it always returns true. getPopup hands back the
 * popup given to the constructor.
 */
package unnamed;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

public final class SpinnerForwarder extends ForwardingTouchListener {
    final AppCompatSpinner spinner;
    final SpinnerPopup popupOwner;

    public SpinnerForwarder(AppCompatSpinner spinner, View view, SpinnerPopup popup) {
        super(view);
        this.spinner = spinner;
        popupOwner = popup;
    }

    @Override
    public final boolean onForwardingStarted() {
        if (!AppCompatSpinner.o(spinner).popupWindow.isShowing()) {
            AppCompatSpinner.o(spinner).show();
        }
        return true;
    }

    @Override
	public final ShowablePopup getPopup() {
        return popupOwner;
    }
}
