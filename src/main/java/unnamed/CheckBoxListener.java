/*
 * Click listener that copies all twelve checkbox states of a PermissionDialog into its
 * checkedStates array, then shows the formatted permission text in valueView.
 */
package unnamed;

import android.view.View;

final class CheckBoxListener implements View.OnClickListener {
    final PermissionDialog panel;

    CheckBoxListener(PermissionDialog panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        for (int i = 0; i < 12; ++i)
            panel.checkedStates[i] = panel.checkBoxes[i].isChecked();
        panel.valueView.setText(PermissionDialog.formatPermissions(panel.checkedStates));
    }
}
