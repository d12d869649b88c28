/*
 * Connects an input method to EditView. Edits go through a ViewEditable wrapper over the view.
 * Nested batch edits are counted in the view's shared TextRequestState, and extracted text is
 * reported when the outermost batch closes. beginBatchEdit and endBatchEdit must be called in
 * pairs: only the step from depth 0 to 1 resets the request state, and only the return to 0
 * triggers a report.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import bin.mt.editview.EditView;

public final class EditViewInputConnection extends BaseInputConnection
{

    private final EditView editView;

    public EditViewInputConnection(EditView editView)
    {
        // Passing true asks BaseInputConnection to treat the view as a full editor.
        super(editView, true);
        this.editView = editView;
    }

    @Override
    public final boolean beginBatchEdit()
    {
        EditView view = editView;
        TextRequestState state = view.inputState;
        // flags holds the batch depth, so nested begin calls leave the state set by the first one
        // untouched.
        if (state != null && ++state.flags == 1)
        {
            state.modified = false;
            state.selectionStart = 0;
            if (state.multiLine)
            {
                state.selectionEnd = 0;
                state.startOffset = view.text.length();
            }
            else
            {
                state.selectionEnd = -1;
                state.startOffset = -1;
                state.multiLine = false;
            }
        }
        return true;
    }

    @Override
    public final boolean clearMetaKeyStates(int states)
    {
        Editable content = getEditable();
        if (content == null)
            return false;
        KeyListener listener = EditView.keyListener;
        if (listener != null)
        {
            // An AbstractMethodError from a listener without clearMetaKeyState is swallowed, and
            // the method still returns true.
            try
            {
                listener.clearMetaKeyState(editView, content, states);
                // After a meta state change the handles are hidden, the cursor is scrolled into
                // view without animation, and the view is redrawn.
                editView.scheduleHideHandles();
                editView.scrollToCursor(false);
                editView.invalidate();
            }
            catch (AbstractMethodError ignored)
            {
            }
        }
        return true;
    }

    @Override
    public final boolean endBatchEdit()
    {
        EditView view = editView;
        TextRequestState state = view.inputState;
        // Only the end of the outermost batch can report, and only when multiLine or partialUpdate
        // is set; the view is redrawn after every end call regardless.
        if (state != null && --state.flags == 0)
        {
            if(state.multiLine || state.partialUpdate)
            {
                view.reportExtractedText();
            }
        }
        view.invalidate();
        return true;
    }

    @Override
    public final Editable getEditable()
    {
        // Each call creates a new ViewEditable wrapper.
        return editView != null ? new ViewEditable(editView) : null;
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request,int flags)
    {
        // When the view reports largeText the input method gets no extracted text; otherwise it
        // gets extract only if the view filled it.
        if (editView == null || editView.largeText)
            return null;
        ExtractedText extract = new ExtractedText();
        return editView.getExtractedText(request, extract) ? extract : null;
    }

    @Override
    public final boolean performContextMenuAction(int id)
    {
        // Every id is passed to the view and reported as handled.
        editView.onTextContextMenuItem(id);
        return true;
    }
}
