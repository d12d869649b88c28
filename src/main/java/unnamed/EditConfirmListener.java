/*
 * Click handler that forwards the input field, checkbox, context, hex view and dialog captured at
 * construction to GotoDialog.applyGoto. It keeps no state beyond those five references, and the
 * clicked view is ignored.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import bin.mt.hex.HexEditView;

final class EditConfirmListener implements View.OnClickListener {
    private final EditText input;
    private final CheckBox useHex;
    private final Context context;
    private final HexEditView view;
    private final AlertDialog dialog;

    EditConfirmListener(EditText input, CheckBox checkBox, Context context, HexEditView view, AlertDialog dialog) {
        this.input = input;
        this.useHex = checkBox;
        this.context = context;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GotoDialog.applyGoto(this.input, this.useHex, this.context, this.view, this.dialog);
    }
}
