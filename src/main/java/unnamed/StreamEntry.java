package unnamed;

import com.github.junrar.rarfile.FileHeader;

/**
 * One entry of a RAR archive opened by ArchiveReader: its path inside the archive (with '/'
 * separators) and the junrar file header it was read from.
 */
public final class StreamEntry {
    /** Path inside the archive, for example "dir/a.txt"; folders have no trailing '/'. */
    public final String name;
    /** Header junrar read for this entry; extraction goes through it. */
    public final FileHeader header;

    StreamEntry(FileHeader header) {
        this.header = header;
        String n = header.isUnicode() && header.getFileNameW() != null && header.getFileNameW().length() > 0
                ? header.getFileNameW() : header.getFileNameString();
        n = n.replace('\\', '/');
        while (n.endsWith("/")) n = n.substring(0, n.length() - 1);
        this.name = n;
    }

    public boolean isDirectory() {
        return header.isDirectory();
    }

    /** Unpacked size. */
    public long getSize() {
        return header.getFullUnpackSize();
    }

    /** Packed size. */
    public long getCompressedSize() {
        return header.getFullPackSize();
    }

    /** Modification time in milliseconds, 0 when unknown. */
    public long getTime() {
        return header.getMTime() == null ? 0 : header.getMTime().getTime();
    }

    /** CRC-32 of the unpacked data. */
    public long getCrc() {
        return header.getFileCRC() & 0xffffffffL;
    }
}
