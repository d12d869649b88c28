/*
 * Holds the methods and fields parsed from one smali text and reports which declaration a
 * selection falls in. SmaliParseTask fills both lists while holding lock and then notifies
 * resultCallback and listCallback. resolveSelection takes the same lock, so it never sees a
 * half-built list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class SmaliIndex {
    /**
     * Group 1 is the field name, group 2 the type and group 3 the optional value after '='. Both
     * declaration patterns need a newline before the directive and accept access flags such as
     * public static.
     */
    static final Pattern fieldPattern =
            Pattern.compile("\\n *\\.field(?: +[a-z\\-]+)* +([^\\s:]+) *: *([^\\s=]+)(?: *= *(\\S*))?");

    static final Pattern methodPattern =
            Pattern.compile("\\n *\\.method(?: +[a-z\\-]+)* +([^\\s(]+) *\\((.*?)\\) *(\\S*)");

    static final Pattern endMethodPattern =
            Pattern.compile("\\n *\\.end method");

    public SelectionListener3 resultCallback;
    public EntriesListener listCallback;

    public int selectionStart;
    public int selectionEnd;
    public Object selected;

    final List<SmaliMethod> methods = new ArrayList<>();
    final List<SmaliField> fields = new ArrayList<>();
    /**
     * Counts parse tasks that have started and not finished; SmaliParseTask uses it to tell an
     * older parse to stop.
     */
    public volatile int version = 0;

    final Object lock = new Object();

    public final void resolveSelection(int start, int end, SelectionListener3 callback) {
        synchronized (lock) {
            selected = null;

            for (SmaliField field : this.fields) {
                // The first field whose range contains start decides. If the selection ends
                // outside that field, nothing is reported.
                if (start < field.startOffset || start > field.endOffset)
                    continue;

                if (end >= field.startOffset && end <= field.endOffset) {
                    selected = field;
                    callback.onSelect(field.name, -1, -1);
                }
                else callback.onSelect(null, 0, 0);

                return;
            }

            // Methods are tried only when no field contains start.
            for (SmaliMethod method : this.methods) {
                if (start < method.startOffset || start > method.endOffset)
                    continue;

                if (end >= method.startOffset && end <= method.endOffset) {
                    selected = method;
                    // Methods report their own start and end offsets, whereas fields report -1,
                    // -1.
                    callback.onSelect(method.name + "()", method.startOffset, method.endOffset);
                }
                else callback.onSelect(null, 0, 0);

                return;
            }

            callback.onSelect(null, 0, 0);
        }
    }
}
