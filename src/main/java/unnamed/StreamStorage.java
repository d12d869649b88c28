/*
 * Opens input and output streams by an int argument, and closes the storage.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public interface StreamStorage {
    InputStream openInput(int length);

    OutputStream openOutput(int length);

    /**
     * Closes the underlying resources.
     */
    void close();
}
