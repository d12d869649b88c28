package unnamed;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

/**
 * One entry of a zip archive read by ZipArchiveReader (the app's own zip library; the bytes are
 * handled by commons-compress). Besides the full entry name it keeps the last path part (name)
 * and the folder it lies in (prefix), which the archive list pages show.
 */
public class ArchiveEntry {
    /** Entry as commons-compress read it from the central directory; null for a new entry. */
    final ZipArchiveEntry zipEntry;
    /** Full name as it was stored in the archive; not changed by setName. */
    public final String rawName;
    /** Last part of the name, without a trailing '/'. */
    public String name;
    /** Folder of the entry inside the archive, "/" at the root, for example "/res/drawable". */
    public String prefix;
    private String fullName;

    ArchiveEntry(ZipArchiveEntry zipEntry) {
        this.zipEntry = zipEntry;
        this.rawName = zipEntry.getName();
        setName(rawName);
    }

    public ArchiveEntry(String fullName) {
        this.zipEntry = null;
        this.rawName = fullName;
        setName(fullName);
    }

    /** Full name inside the archive, for example "res/drawable/icon.png". */
    public String getName() {
        return fullName;
    }

    /** Renames the entry; a writer's putEntry(ArchiveEntry) or copyEntry uses the new name. */
    public void setName(String fullName) {
        this.fullName = fullName;
        String path = fullName.endsWith("/") ? fullName.substring(0, fullName.length() - 1) : fullName;
        int slash = path.lastIndexOf('/');
        name = path.substring(slash + 1);
        prefix = slash < 0 ? "/" : "/" + path.substring(0, slash);
    }

    public boolean isDirectory() {
        return fullName.endsWith("/");
    }

    /** Uncompressed size, -1 when unknown. */
    public long getSize() {
        return zipEntry == null ? -1 : zipEntry.getSize();
    }

    /** Size of the stored data, -1 when unknown. */
    public long getCompressedSize() {
        return zipEntry == null ? -1 : zipEntry.getCompressedSize();
    }

    /** Modification time in milliseconds, -1 when unknown. */
    public long getTime() {
        return zipEntry == null ? -1 : zipEntry.getTime();
    }

    /** CRC-32 of the uncompressed data, -1 when unknown. */
    public long getCrc() {
        return zipEntry == null ? -1 : zipEntry.getCrc();
    }

    /** Compression method: 0 stored, 8 deflated. */
    public int getMethod() {
        return zipEntry == null ? -1 : zipEntry.getMethod();
    }

    @Override
    public String toString() {
        return fullName;
    }
}
