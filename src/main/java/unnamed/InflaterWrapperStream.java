/*
 * Inflating input stream that, when closed, also calls end() on a separately passed Inflater so
 * its native memory is freed along with the stream. Any throwable from closing, checked or not, is
 * thrown on without being declared.
 */
package unnamed;

import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

final class InflaterWrapperStream extends InflaterInputStream {
    final ZipArchiveReader owner;
    final Inflater inflater;

    InflaterWrapperStream(ZipArchiveReader owner, InputStream in, Inflater inf, Inflater inflater) {
        super(in, inf);
        this.owner = owner;
        this.inflater = inflater;
    }

    @Override
    public final void close() {
        try {
            super.close();
            // end() runs only after super.close() returns normally, so a failing close leaves this
            // inflater un-ended.
            this.inflater.end();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
