/*
 * Backs stream storage with one read-write file, opening input and output streams at given offsets
 * into it. Construction empties the file, so its earlier contents are lost.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class RandomAccessStorage implements StreamStorage {
    private final RandomAccessFile file;

    public RandomAccessStorage(File file) {
        try {
            this.file = new RandomAccessFile(file, "rw");
            this.file.setLength(0L);
        } catch (Throwable t) {
            // Declaring a RuntimeException return type lets this be written as throw. The compiler
            // then sees the constructor end here, and the final field stays definitely assigned.
            throw sneakyThrow(t);
        }
    }

    @Override
    public InputStream openInput(int offset) {
        return new RandomAccessInputStream(file, offset);
    }

    @Override
    public OutputStream openOutput(int offset) {
        return new RandomAccessOutputStream(file, offset);
    }

    @Override
    public void close() {
        try {
            file.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
