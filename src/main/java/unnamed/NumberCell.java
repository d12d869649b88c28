/*
 * Drives one numeric cell of a hex editor's value panel. It decodes byteCount selected bytes in
 * the endianness set by the owner's checkbox and enables itself only for long enough selections. A
 * click highlights the cell's bytes in the owner's summary text. A long click opens an input
 * dialog, and applyEdit then writes the request's bytes over the selection, redraws the hex view
 * and refreshes the owner.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.math.BigInteger;

final class NumberCell implements View.OnClickListener, View.OnLongClickListener {
    final EditorHost owner;

    int byteCount;
    int inputType;
    ViewGroup container;
    TextView valueView;
    TextView labelView;

    /**
     * inputType is the container's view id; the label is its first child and the value is its
     * second.
     */
    NumberCell(EditorHost owner, int byteCount, int inputType) {
        this.owner = owner;
        this.byteCount = byteCount;
        this.inputType = inputType;
        container = (ViewGroup) owner.root.findViewById(inputType);
        container.setOnClickListener(this);
        container.setOnLongClickListener(this);
        valueView = (TextView) container.getChildAt(1);
        labelView = (TextView) container.getChildAt(0);
    }

    /**
     * Shifts bytes in most significant first. For bytes 01 02 with byteCount 2, big-endian gives
     * 0x0102 = 258, while little-endian starts from the last byte and gives 0x0201 = 513.
     */
    final long readLong(byte[] data, int offset) {
        long result = 0L;
        if (this.owner.bigEndian.isChecked()) {
            for (int i = 0; i < this.byteCount; i++) {
                result = (result << 8) | (data[i + offset] & 255);
            }
        } else {
            for (int i = this.byteCount - 1; i >= 0; i--) {
                result = (result << 8) | (data[i + offset] & 255);
            }
        }
        return result;
    }

    /**
     * Gives unsigned decimal text of any width: the bytes are reversed for little-endian and
     * passed to BigInteger with a positive sign, so eight 0xFF bytes give 18446744073709551615.
     */
    final String readBigInteger(byte[] data, int offset) {
        byte[] buf = new byte[this.byteCount];
        if (this.owner.bigEndian.isChecked()) {
            System.arraycopy(data, offset, buf, 0, this.byteCount);
        } else {
            for (int i = 1; i <= this.byteCount; i++) {
                buf[i - 1] = data[(this.byteCount + offset) - i];
            }
        }
        return new BigInteger(1, buf).toString();
    }

    /**
     * A blank or too-long request shows a toast and leaves the dialog open.
     */
    final void applyEdit(EditRequest request, AlertDialog dialog) {
        boolean valid;
        if (request.blank || request.tooLong) {
            MessageToast.makeText(request.input.getContext(), request.input.getText(), 0).show();
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            // An unchanged value just closes the dialog without touching the buffer.
            if (request.preview.getText().toString().equals(valueView.getText().toString())) {
                dialog.dismiss();
                return;
            }
            HexEditorModel buf = owner.root.hexView.buffer;
            // The suspended flag is held only around the write and cleared before the redraw.
            buf.suspended = true;
            byte[] bytes = request.bytes;
            buf.replaceRange(bytes, buf.selectionStart, bytes.length + buf.selectionStart);
            buf.suspended = false;
            owner.root.hexView.invalidate();
            dialog.dismiss();
            owner.refresh();
            onClick(null);
        }
    }

    final void setValueText(String value) {
        valueView.setText(value);
    }

    /**
     * Enabled only when the selection covers at least byteCount bytes. A 4-byte cell with 2 bytes
     * selected shows "----" at 30% opacity and its container is disabled.
     */
    final boolean setEnabledFor(int selectionLength) {
        if (selectionLength >= byteCount) {
            valueView.setEnabled(true);
            valueView.setAlpha(1.0f);
            labelView.setAlpha(1.0f);
            container.setEnabled(true);
            return true;
        } else {
            valueView.setText("----");
            valueView.setEnabled(false);
            valueView.setAlpha(0.3f);
            labelView.setAlpha(0.3f);
            container.setEnabled(false);
            return false;
        }
    }

    /**
     * Highlights 3 × byteCount − 1 characters from the start of the summary, so 4 bytes cover 11
     * characters. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    @Override
    public final void onClick(View v) {
        int end = byteCount;
        Spannable span = new SpannableString(owner.summary.getText().toString());
        span.setSpan(owner.highlight, 0, 3 * end - 1, 33);
        owner.summary.setText(span);
    }

    @Override
    public final boolean onLongClick(View v) {
        onClick(null);
        View dialogView = View.inflate(v.getContext(), R.layout.layout0062, null);
        EditText input = dialogView.findViewById(R.id.id006f);
        TextView label = dialogView.findViewById(R.id.id0197);
        TextView error = dialogView.findViewById(R.id.id0187);
        label.setText(labelView.getText());
        input.setText(valueView.getText());
        input.setSelection(0, input.length());
        // Two ids accept digits, sign, point and exponent; four accept signed whole numbers; four
        // accept unsigned ones. Any other id keeps the layout's key filter.
        switch (inputType) {
            case R.id.id0090:
            case R.id.id0091:
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789-.eE"));
                break;
            default:
                switch (inputType) {
                    case R.id.id0141:
                    case R.id.id0142:
                    case R.id.id0143:
                    case R.id.id0144:
                        input.setKeyListener(DigitsKeyListener.getInstance(true, false));
                        break;
                    default:
                        switch (inputType) {
                            case R.id.id01a2:
                            case R.id.id01a3:
                            case R.id.id01a4:
                            case R.id.id01a5:
                                input.setKeyListener(DigitsKeyListener.getInstance(false, false));
                                break;
                            default:
                                break;
                        }
                        break;
                }
                break;
        }
        // Passes the endianness as a boolean, so the request keeps the value it had when the
        // dialog opened.
        EditRequest request = new EditRequest(input, error, inputType, owner.bigEndian.isChecked());
        AlertDialog dialog = new AlertDialog.Builder(v.getContext()).setView(dialogView)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null).create();
        // Setting the positive button's click listener directly stops the dialog from closing by
        // itself, so invalid input can leave it open.
        dialog.getButton(-1).setOnClickListener(new ApplyClickListener(this, request, dialog));
        dialogView.postDelayed(() -> ((InputMethodManager) input.getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0), 200L);
        return true;
    }
}
