/*
 * Reports a CheckableImageButton to accessibility services as a checkable control, reading its
 * checked state from the button each time a node or event is filled in.
 */
package unnamed;

import android.support.design.widget.CheckableImageButton;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class CheckableAccessibilityDelegate extends OO0o0O {
    final CheckableImageButton checkBox;

    public CheckableAccessibilityDelegate(CheckableImageButton checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * Lets the base class fill the node first, then marks it checkable and copies the button's
     * current checked state into the wrapped node.
     */
    @Override
    public final void o(View host, NodeInfoCompat info) {
        super.o(host, info);
        info.setCheckable(true);
        NodeInfoCompat.impl.setChecked(info.nodeInfo, this.checkBox.isChecked());
    }

    /**
     * Stamps each outgoing event with the same live checked state.
     */
    @Override
    public final void o(View host, AccessibilityEvent event) {
        super.o(host, event);
        event.setChecked(this.checkBox.isChecked());
    }
}
