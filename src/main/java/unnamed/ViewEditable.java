/*
 * Editable wrapper around an EditView's text that forwards every call unchanged except two edits.
 * Deleting a lone LF that follows a CR removes the whole CRLF pair when the editor's line
 * separator is two characters long. Replacing a range with a single newline inserts the string
 * from editView.getIndentation instead. The wrapped Editable is taken from editView.text at
 * construction, so a later reassignment of that field is not seen here.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;

import bin.mt.editview.EditView;

final class ViewEditable implements Editable {
    private EditView editView;
    private Editable editable;

    ViewEditable(EditView editView) {
        this.editView = editView;
        this.editable = editView.text;
    }

    @Override
    public final Editable append(char c) {
        return editable.append(c);
    }

    @Override
    public final Editable append(CharSequence c) {
        return editable.append(c);
    }

    @Override
    public final Editable append(CharSequence c, int i, int i2) {
        return editable.append(c, i, i2);
    }

    @Override
    public final char charAt(int i) {
        return editable.charAt(i);
    }

    @Override
    public final void clear() {
        editable.clear();
    }

    @Override
    public final void clearSpans() {
        editable.clearSpans();
    }

    @Override
    public final Editable delete(int i, int i2) {
        // Example: for "a\r\nb", delete(2, 3) becomes delete(1, 3), so a CRLF separator is never
        // split. The i > 0 test keeps charAt(i - 1) in range.
        if (i2 - i == 1 && editable.charAt(i) == '\n' && i > 0 && editable.charAt(i - 1) == '\r'
                && editView.textStyle.lineSeparator.length() == 2) {
            i--;
        }
        return editable.delete(i, i2);
    }

    @Override
    public final void getChars(int i, int i2, char[] cArr, int i3) {
        editable.getChars(i, i2, cArr, i3);
    }

    @Override
    public final InputFilter[] getFilters() {
        return editable.getFilters();
    }

    @Override
    public final int getSpanEnd(Object obj) {
        return editable.getSpanEnd(obj);
    }

    @Override
    public final int getSpanFlags(Object obj) {
        return editable.getSpanFlags(obj);
    }

    @Override
    public final int getSpanStart(Object obj) {
        return editable.getSpanStart(obj);
    }

    @Override
    public final <T> T[] getSpans(int i, int i2, Class<T> cls) {
        return editable.getSpans(i, i2, cls);
    }

    @Override
    public final Editable insert(int i, CharSequence c) {
        return editable.insert(i, c);
    }

    @Override
    public final Editable insert(int i, CharSequence c, int i2, int i3) {
        return editable.insert(i, c, i2, i3);
    }

    @Override
    public final int length() {
        return editable.length();
    }

    @Override
    public final int nextSpanTransition(int i, int i2, Class cls) {
        return editable.nextSpanTransition(i, i2, cls);
    }

    @Override
    public final void removeSpan(Object obj) {
        editable.removeSpan(obj);
    }

    @Override
    public final Editable replace(int i, int i2, CharSequence s) {
        if (s.length() == 1 && s.charAt(0) == '\n') {
            // The second argument tells getIndentation whether a non-empty range is being
            // replaced. Its result is inserted in place of the newline, so s itself is dropped.
            String indentation = editView.getIndentation(i, i != i2);
            Editable result = editable.replace(i, i2, indentation);
            // With a non-empty range, the cursor is moved explicitly to just after the inserted
            // text.
            if (i != i2) {
                editView.setCursor(i + indentation.length());
            }
            return result;
        }
        return editable.replace(i, i2, s);
    }

    @Override
    public final Editable replace(int i, int i2, CharSequence charSequence, int i3, int i4) {
        // This overload, and the insert and append methods, pass newlines through unchanged; only
        // the three-argument replace is intercepted.
        return editable.replace(i, i2, charSequence, i3, i4);
    }

    @Override
    public final void setFilters(InputFilter[] inputFilterArr) {
        editable.setFilters(inputFilterArr);
    }

    @Override
    public final void setSpan(Object obj, int i, int i2, int i3) {
        editable.setSpan(obj, i, i2, i3);
    }

    @Override
    public final CharSequence subSequence(int i, int i2) {
        return editable.subSequence(i, i2);
    }
}
