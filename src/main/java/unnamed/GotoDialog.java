/*
 * Shows a dialog that moves the hex editor's cursor to an offset typed in hex or decimal. The last
 * accepted text and radix are kept in static fields so the next dialog opens with them. Ticking
 * the checkbox rewrites the current text in the other radix. The positive button's click listener
 * is replaced after show, so a bad entry leaves the dialog open with a toast.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;

public final class GotoDialog {

    /**
     * Null until a goto succeeds; before that the dialog offers the data size instead.
     */
    private static String lastInput;
    private static boolean useHex = true;

    /**
     * Parses the text in base 16 or 10 as the checkbox says, e.g. "1F" in hex is 31. Unparseable
     * text or an offset outside 0..dataSize shows a toast and keeps the dialog open.
     */
    static final void applyGoto(EditText text, CheckBox hexCheckbox, Context context, HexEditView editor, AlertDialog dialog) {
        String value = text.getText().toString();
        int radix;
        int offset;
        boolean hex = hexCheckbox.isChecked();
        radix = hex ? 16 : 10;
        try {
            offset = Integer.parseInt(value, radix);
        } catch (NumberFormatException nfe) {
            MessageToast.makeText(context, R.string.string0331, 0).show();
            return;
        }
        // dataSize itself is accepted, so the cursor can be placed just past the last byte.
        if (offset < 0 || offset > editor.buffer.dataSize) {
            MessageToast.makeText(context, R.string.string00b2, 0).show();
            return;
        }
        // The view scrolls to selectionStart, which it reads after setCursor has updated the
        // buffer.
        editor.buffer.setCursor(offset);
        editor.scrollToOffset(editor.buffer.selectionStart);
        lastInput = value;
        useHex = hex;
        dialog.dismiss();
    }

    /**
     * true converts decimal text to uppercase hex and false converts hex to decimal, e.g. "255" to
     * "FF" and back. Text that doesn't parse stays as it is and the error is logged.
     */
    static final void convertBase(EditText text, boolean radix) {
        String value = text.getText().toString();
        try {
            value = Integer.toString(Integer.parseInt(value, !radix ? 16 : 10), !radix ? 10 : 16).toUpperCase();
            text.setText(value);
            // Puts the caret at the end of the rewritten text.
            text.setSelection(text.length());
        } catch (NumberFormatException e) {
            ErrorLogger.log(e);
        }
    }

    public static void show(HexEditView editor) {
        Context context = editor.getContext();
        View view = View.inflate(context, R.layout.layout0063, null);
        EditText editText = (EditText) view.findViewById(R.id.id006f);
        CheckBox hexCheckbox = (CheckBox) view.findViewById(R.id.id003f);
        if (lastInput == null) {
            int value = editor.buffer.dataSize;
            // With no earlier input, it offers the data size in the remembered radix, e.g. 4096
            // bytes shown in hex as "1000".
            editText.setText(Integer.toString(value, useHex ? 16 : 10).toUpperCase());
        } else {
            editText.setText(lastInput);
        }
        editText.setSelection(editText.length());
        hexCheckbox.setChecked(useHex);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null)
                .show();

        // Waits 200 ms after the dialog is shown, then focuses the field and asks for the soft
        // keyboard.
        editText.postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager listener = (InputMethodManager) editText.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            listener.showSoftInput(editText, 0);
        }, 200);
        hexCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(editText));
        // Setting the button's own click listener after show replaces the dialog's default
        // dismiss-on-click, so closing happens only when the new listener dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new EditConfirmListener(editText, hexCheckbox, context, editor, dialog));
    }
}
