/*
 * Moves the host editor's cursor to the start of a line number typed into the dialog and scrolls
 * there. When the number is at least the layout's row count, a toast is shown and the dialog stays
 * open.
 */
package unnamed;

import android.text.Selection;

import bin.emh.mt.pro.R;
import bin.mt.editview.EditView;
import bin.mt.plus.BaseActivity;

final class GotoLineTask extends InputDialogBase {
    final FindReplaceController host;

    GotoLineTask(FindReplaceController host, BaseActivity activity) {
        super(activity);
        this.host = host;
    }

    @Override
    public final void onConfirm() {
        try {
            final EditView editView = host.editView;
            // Input is one-based, so "1" becomes index 0. Non-numeric input throws here, is
            // swallowed below, and the dialog is then dismissed.
            final int line = Integer.parseInt(getInputText()) - 1;
            final boolean found;
            if (line >= editView.layout.getLineCount()) {
                found = false;
            } else {
                Line l = editView.layout.getLine(line);
                found = true;
                // Moves forward over layout rows until reaching the one whose logicalLine equals
                // the requested line. This handles rows that continue a wrapped line.
                for (int i = line; l.logicalLine < line; l = editView.layout.getLine(++i));
                final int pos = l.start;
                Selection.setSelection(editView.text, pos);
                editView.scrollToOffset(pos, false);
            }
            if (!found) {
                host.activity.showToast(R.string.string00b2);
                return;
            }
        } catch (Exception ignored) {
        }
        // Reached on success or after a caught exception, but never after the out-of-range toast.
        dialog.dismiss();
    }
}
