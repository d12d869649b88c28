/*
 * Backs the hex editor's select-range dialog. showSelectDialog fills a start field and a second
 * field from the current selection. Two checkboxes switch the second field between a byte count
 * and an inclusive end offset, and switch both fields between hex and decimal. The OK button
 * parses the fields and applies the selection. Both mode flags are static, so they carry over from
 * one opening of the dialog to the next.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;

final class SelectionDialogs {
    /**
     * True when the second field holds a length, false when it holds an inclusive end offset.
     */
    private static boolean rangeMode = true;
    private static boolean hexMode = true;

    /**
     * Runs after hexMode has changed, so it parses in the old radix and writes in the new one:
     * switching to hex turns "255" into "FF", and switching back turns "FF" into "255". Text that
     * fails to parse is logged and left as is.
     */
    private static void convertField(EditText field) {
        int value;
        try {
            if (hexMode) {
                value = Integer.parseInt(field.getText().toString());
                writeField(field, value);
            } else {
                value = Integer.parseInt(field.getText().toString(), 16);
                writeField(field, value);
            }
        } catch (NumberFormatException ex) {
            ErrorLogger.log(ex);
        }
    }

    private static int parseField(EditText field) {
        return Integer.parseInt(field.getText().toString(), hexMode ? 16 : 10);
    }

    private static void writeField(EditText field, int value) {
        field.setText(Integer.toString(value, hexMode ? 16 : 10).toUpperCase());
        field.setSelection(field.length());
    }

    /**
     * Either parse failure focuses the bad field, shows a toast and keeps the dialog open.
     */
    static final void applySelection(EditText startField, Context context, EditText endField,
                                     HexEditView hexView, AlertDialog dialog) {
        int start;
        int end;
        try {
            start = parseField(startField);
        } catch (NumberFormatException ex) {
            startField.requestFocus();
            MessageToast.makeText(context, R.string.string0331, 0).show();
            return;
        }
        try {
            end = parseField(endField);
        } catch (NumberFormatException ex) {
            endField.requestFocus();
            MessageToast.makeText(context, R.string.string0331, 0).show();
            return;
        }
        if (rangeMode) {
            // Converts a length to an inclusive end: start 0x10 with length 4 gives end 0x13.
            end = (end + start) - 1;
        } else if (start > end) {
            int tmp = start;
            start = end;
            end = tmp;
        }
        // The dialog stays open with a toast when the end lies past the buffer's last byte.
        if (end >= hexView.buffer.size) {
            MessageToast.makeText(context, R.string.string00b2, 0).show();
        } else {
            hexView.setSelectionRange(start, end);
            dialog.dismiss();
        }
    }

    static final void setHexMode(EditText field1, EditText field2, boolean isHex) {
        hexMode = isHex;
        convertField(field1);
        convertField(field2);
    }

    static final void setRangeMode(TextView label, EditText startField, EditText rightField, boolean isRange) {
        rangeMode = isRange;
        if (isRange) {
            label.setText(R.string.string011a);
            try {
                int start = Integer.parseInt(startField.getText().toString(), hexMode ? 16 : 10);
                int end = Integer.parseInt(rightField.getText().toString(), hexMode ? 16 : 10);
                // Normalizes a reversed pair while switching: start 20 and end 10 become start 10
                // and length 11.
                if (end < start) {
                    writeField(startField, end);
                    writeField(rightField, start - end + 1);
                } else {
                    writeField(rightField, end - start + 1);
                }
            } catch (NumberFormatException ex) {
                ErrorLogger.log(ex);
            }
        } else {
            label.setText(R.string.string0119);
            try {
                int start = Integer.parseInt(startField.getText().toString(), hexMode ? 16 : 10);
                int length = Integer.parseInt(rightField.getText().toString(), hexMode ? 16 : 10);
                // Converts back from length to end: start 10 with length 11 gives end 20.
                writeField(rightField, start + length - 1);
            } catch (NumberFormatException ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    static void showSelectDialog(HexEditView view) {
        Context context = view.getContext();
        View dialogView = View.inflate(context, R.layout.layout0064, null);
        EditText startField = dialogView.findViewById(R.id.id006f);
        EditText endField = dialogView.findViewById(R.id.id0070);
        TextView label = dialogView.findViewById(R.id.id0185);
        CheckBox rangeCheck = dialogView.findViewById(R.id.id003f);
        CheckBox hexCheck = dialogView.findViewById(R.id.id0043);
        rangeCheck.setChecked(rangeMode);
        hexCheck.setChecked(hexMode);
        int selStart = view.buffer.selectionStart;
        int selEnd = view.buffer.selectionEnd;
        writeField(startField, selStart);
        // A selection from 4 to 7 shows length 4 in range mode, or end 7 otherwise.
        if (rangeMode) {
            writeField(endField, (selEnd - selStart) + 1);
        } else {
            label.setText(R.string.string0119);
            writeField(endField, selEnd);
        }
        rangeCheck.setOnCheckedChangeListener(new RangeModeListener(label, startField, endField));
        hexCheck.setOnCheckedChangeListener(new HexToggleListener(startField, endField));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null).create();
        // Setting the click listener on the button itself stops automatic dismissal, so
        // applySelection decides when the dialog closes.
        dialog.getButton(-1).setOnClickListener(new RangeOkListener(startField, context, endField, view, dialog));
    }
}
