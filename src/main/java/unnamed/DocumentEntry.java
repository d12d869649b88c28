/*
 * Abstract file-like entry that subclasses back with a real store, exposing names, URIs, sizes,
 * listings and child creation; each entry keeps the parent it was built with, which getParent
 * returns.
 */
package unnamed;

import android.net.Uri;

public abstract class DocumentEntry {
    private final DocumentEntry parent;

    DocumentEntry(DocumentEntry parent) {
        this.parent = parent;
    }

    public abstract String getName();

    public abstract boolean delete(String mode);

    public abstract boolean isDirectory();

    public abstract DocumentEntry[] listFiles();

    public abstract long length();

    public abstract boolean exists();

    public abstract Uri getUri();

    public abstract DocumentEntry child(String path);

    public abstract DocumentEntry createChild(String mimeType, String name);

    public abstract long lastModified();

    public DocumentEntry getParent() {
        return parent;
    }

    public abstract boolean canRead();
}
