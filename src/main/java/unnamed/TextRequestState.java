/*
 * Mutable holder for one extracted-text request: an ExtractedText created once per holder, the
 * request, and selection, offset, flag and update state.
 */
package unnamed;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

public final class TextRequestState {

    public final ExtractedText text = new ExtractedText();
    public ExtractedTextRequest request;
    public boolean partialUpdate;
    public boolean multiLine;
    public int selectionStart;
    public int selectionEnd;
    public int startOffset;
    public int flags;
    boolean modified;

}
