/*
 * Row view holder that finds and keeps one radio button from the given view; the byte parameter is
 * not used.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import bin.emh.mt.pro.R;

final class RadioHolder {
    final RadioButton radioButton;

    private RadioHolder(View parent) {
        this.radioButton = parent.findViewById(R.id.id00fb);
    }

    RadioHolder(View parent, byte unused) {
        this(parent);
    }
}
