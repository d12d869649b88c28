/*
 * Small replacement for ftp4j's FTPFile (ftp4j is served by no registry), written from its
 * callers in this app (FileEntry6, EntryLoader, DirectoryScanner, SearchTask3, FtpDirectoryRemover).
 * The listing itself is parsed by commons-net; see FtpClient.
 */
package unnamed;

import org.apache.commons.net.ftp.FTPFile;

import java.util.Date;

/**
 * One entry of an FTP folder listing.
 */
public final class RemoteFile {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIRECTORY = 1;
    public static final int TYPE_LINK = 2;

    public final String name;
    /** TYPE_FILE, TYPE_DIRECTORY or TYPE_LINK. */
    public final int type;
    public final long size;
    /** Modification time; the epoch when the server gave none. */
    public final Date timestamp;
    /** Same as timestamp, under the name other callers use. */
    public final Date modified;
    /** Target of a link, or null. */
    public final String link;

    RemoteFile(FTPFile f) {
        name = f.getName();
        type = f.isDirectory() ? TYPE_DIRECTORY : f.isSymbolicLink() ? TYPE_LINK : TYPE_FILE;
        size = f.getSize() < 0 ? 0 : f.getSize();
        timestamp = f.getTimestamp() == null ? new Date(0) : f.getTimestamp().getTime();
        modified = timestamp;
        link = f.getLink();
    }

    public boolean isDirectory() {
        return type == TYPE_DIRECTORY;
    }
}
