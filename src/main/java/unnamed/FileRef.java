/*
 * A plain holder that pairs a File with a name string; both fields are public and mutable.
 */
package unnamed;

import java.io.File;

public final class FileRef {
    public File file;
    public String name;
}
