package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import bin.mt.editview.EditView;

/**
 * Input method connection of the editor view: edits go through a ViewEditable, so newline and
 * delete follow the editor's separator and indentation rules, and extracted text comes from the
 * view.
 */
public final class EditInputConnection extends BaseInputConnection {
    private final EditView editView;
    private final ViewEditable editable;

    public EditInputConnection(EditView editView) {
        super(editView, true);
        this.editView = editView;
        this.editable = new ViewEditable(editView);
    }

    public static int getComposingSpanStart(Spannable text) {
        return BaseInputConnection.getComposingSpanStart(text);
    }

    public static int getComposingSpanEnd(Spannable text) {
        return BaseInputConnection.getComposingSpanEnd(text);
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    /**
     * Keeps the request in the view's input state, so later changes are reported as updates to it
     * when the monitor flag is set.
     */
    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (editView.inputState != null) {
            if ((flags & GET_EXTRACTED_TEXT_MONITOR) != 0) {
                editView.inputState.request = request;
            }
        }
        ExtractedText text = new ExtractedText();
        if (editView.getExtractedText(request, text)) {
            return text;
        }
        return null;
    }

    /**
     * Batch edits suspend the view's input reports until the outermost batch ends.
     */
    @Override
    public boolean beginBatchEdit() {
        if (editView.inputState != null) {
            editView.inputState.flags++;
        }
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        if (editView.inputState != null && editView.inputState.flags > 0) {
            editView.inputState.flags--;
            if (editView.inputState.flags == 0) {
                editView.invalidate();
            }
        }
        return true;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        return editView.onTextContextMenuItem(id);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return editView.onKeyDown(event.getKeyCode(), event);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            return editView.onKeyUp(event.getKeyCode(), event);
        }
        return false;
    }
}
