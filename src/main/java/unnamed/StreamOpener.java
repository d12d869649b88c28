/*
 * Hands out ChildFile objects for archive readers: plain files go to a nested RandomAccessFile
 * wrapper, storage Uris to FileDescriptorSource. The wrapper seeks to the inherited position
 * before each read or write, so the underlying file pointer does not have to be kept in step
 * between calls.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Opens the random-access file an archive reader works on: a plain file, or a storage Uri.
 */
public final class StreamOpener {
    private StreamOpener() {
    }

    /** Opens a plain file; mode is "r" or "rw" as for RandomAccessFile. */
    public static ChildFile open(File file, String mode) {
        return new PlainFile(file, mode);
    }

    /** Opens a storage Uri, read-only when readOnly is set. */
    public static ChildFile open(Uri uri, Context context, boolean readOnly) {
        return new FileDescriptorSource(uri, context, readOnly);
    }

    /** Random-access file over java.io.RandomAccessFile. */
    private static final class PlainFile extends AbstractRandomAccessFile {
        private final File file;
        private final String mode;
        private final RandomAccessFile raf;

        PlainFile(File file, String mode) {
            try {
                this.file = file;
                this.mode = mode;
                this.raf = new RandomAccessFile(file, mode);
            } catch (Throwable t) {
                // RandomAccessFile throws checked exceptions, such as for a missing file in mode
                // "r"; they leave the constructor unchecked.
                throw sneakyThrow(t);
            }
        }

        @Override
        protected int readRaw(byte[] b, int off, int len) {
            try {
                raf.seek(position);
                int n = raf.read(b, off, len);
                // End of file (-1) is reported as 0 bytes read; the read itself does not move
                // position.
                return n < 0 ? 0 : n;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        @Override
        public synchronized void writeRange(byte[] buffer, int offset, int len) {
            try {
                // Set before writing, as the write can lengthen the file; position then advances
                // by len, so consecutive writes follow one another.
                cachedSize = -1;
                raf.seek(position);
                raf.write(buffer, offset, len);
                position += len;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        @Override
        public long getSize() {
            try {
                return raf.length();
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        @Override
        public ChildFile resolve(String path) {
            // Child paths are resolved under this file and opened with the same mode.
            return new PlainFile(new File(file, path), mode);
        }

        @Override
        public String getPath() {
            return file.getPath();
        }

        @Override
        public void close() {
            try {
                raf.close();
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable is thrown unchanged;
        // callers write throw sneakyThrow(t) only so the compiler sees the path end.
        throw (T) thrown;
    }
}
