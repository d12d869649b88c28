/*
 * Adapts a StringBuilder to the Writer API: every write appends to the wrapped builder, while
 * close and flush do nothing, so the builder stays usable afterwards.
 */
package unnamed;

import java.io.Writer;

public final class StringBuilderWriter extends Writer {

    final StringBuilder mFile;

    public StringBuilderWriter(StringBuilder file) {
        mFile = file;
    }


    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void write(char[] buffer, int offset, int count) {
        mFile.append(buffer, offset, count);
    }
}
