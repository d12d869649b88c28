package unnamed;

import android.text.SpannableStringBuilder;

/**
 * The editor's text buffer: an editable, spannable char sequence that also carries the flag set
 * while a background layout thread is laying it out.
 */
public class EditableText extends SpannableStringBuilder {
    /**
     * True while a layout thread works through this text; the thread clears it when it is done.
     */
    public volatile boolean busy;

    public EditableText() {
        super();
    }

    public EditableText(CharSequence text) {
        super(text);
    }

    /**
     * Returns text itself when it is already an EditableText, otherwise a new one holding a copy of
     * its chars and spans.
     */
    public static EditableText wrap(CharSequence text) {
        if (text instanceof EditableText) {
            return (EditableText) text;
        }
        return new EditableText(text);
    }

    /**
     * Plain String of the chars from start to end, without spans.
     */
    public final String substring(int start, int end) {
        char[] chars = new char[end - start];
        getChars(start, end, chars, 0);
        return new String(chars);
    }
}
