/*
 * Click handler for the select dialog's positive button. It forwards both fields, the context, the
 * hex view and the dialog to SelectionDialogs.applySelection, which parses them, applies the
 * selection, and dismisses the dialog only when the range fits the buffer.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import bin.mt.hex.HexEditView;

final class RangeOkListener implements View.OnClickListener {
    private final EditText startField;
    private final Context context;
    private final EditText endField;
    private final HexEditView hexView;
    private final AlertDialog dialog;

    RangeOkListener(EditText startField, Context context, EditText endField, HexEditView hexView, AlertDialog dialog) {
        this.startField = startField;
        this.context = context;
        this.endField = endField;
        this.hexView = hexView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SelectionDialogs.applySelection(startField, context, endField, hexView, dialog);
    }
}
