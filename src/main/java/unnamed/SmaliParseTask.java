/*
 * Parses a smali text into the index's method and field lists, then resolves the stored selection
 * again and publishes the new lists. The index's version counter lets a newer task stop an older
 * one early. Each task raises the counter before waiting for lock and lowers it after finishing. A
 * running parse quits its loops as soon as the counter differs from the value it read.
 */
package unnamed;

import java.util.Collections;
import java.util.regex.Matcher;

public final class SmaliParseTask implements Runnable {
    private final SmaliIndex index;
    private final String source;

    public SmaliParseTask(SmaliIndex index, String source) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final void run() {
        SmaliIndex index = this.index;
        String code = this.source;

        // The counter is raised before taking lock, so a task still parsing under lock sees the
        // change and stops, and this newer task gets the lock sooner.
        synchronized (index) {
            ++index.version;
        }

        synchronized (index.lock) {
            int version = index.version;

            index.methods.clear();

            Matcher methodMatcher = SmaliIndex.methodPattern.matcher(code);
            Matcher endMethodMatcher = SmaliIndex.endMethodPattern.matcher(code);

            // A method is kept only if a matching .end method follows its header; the search for
            // the end starts where the header match ends.
            while (methodMatcher.find() && version == index.version
                    && endMethodMatcher.find(methodMatcher.end())) {
                SmaliMethod method = new SmaliMethod();
                // Adding 1 skips the newline the pattern matched, so the offset points at the
                // start of the declaration line.
                method.startOffset = methodMatcher.start() + 1;
                method.endOffset = endMethodMatcher.end();

                method.name = methodMatcher.group(1);
                method.parameters = methodMatcher.group(2);
                method.returnType = methodMatcher.group(3);

                index.methods.add(method);
                System.out.println(method);
            }

            index.fields.clear();
            Matcher fieldMatcher = SmaliIndex.fieldPattern.matcher(code);

            while (fieldMatcher.find() && version == index.version) {
                SmaliField field = new SmaliField();
                field.startOffset = fieldMatcher.start() + 1;
                field.endOffset = fieldMatcher.end();

                field.name = fieldMatcher.group(1);
                field.type = fieldMatcher.group(2);
                field.value = fieldMatcher.group(3);
                index.fields.add(field);
            }

            // Both callbacks run while lock is held. listCallback receives read-only views of the
            // live lists, not copies.
            if (index.resultCallback != null)
                index.resolveSelection(index.selectionStart, index.selectionEnd, index.resultCallback);

            if (index.listCallback != null)
                index.listCallback.onEntriesUpdated(Collections.unmodifiableList(index.methods),
                        Collections.unmodifiableList(index.fields));
        }

        synchronized (index) {
            --index.version;
        }
    }
}
