package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Zip archive writer of the app's own zip library, to a plain file or a storage Uri. It is an
 * OutputStream: the data of the open entry is written to it. The zip format work is done by
 * commons-compress's ZipArchiveOutputStream on a seekable target, so sizes and CRCs end up in the
 * local headers.
 */
public class ZipArchiveWriter extends OutputStream {
    /** Method for the next new entry: 0 stored, 8 deflated. */
    public int method = ZipArchiveEntry.DEFLATED;
    /** Entry names are written in UTF-8 with the language-encoding flag. */
    public boolean utf8;
    /** Stored entries get their data aligned to 4 bytes, as zipalign does for APKs. */
    public boolean optimize;
    /**
     * Kept for callers that ask for data descriptors; the target is always seekable, so
     * commons-compress writes the sizes into the local header instead.
     */
    public boolean useDataDescriptor;
    /** Same as useDataDescriptor, under the name other callers use. */
    public boolean useDescriptor;
    /** Set by callers that want a strict archive; entries are always written complete. */
    public boolean strict;
    /** Set by callers that choose the method per file (see ResourceTypeChecker). */
    public boolean solid;

    private final ZipArchiveOutputStream out;
    private final ParcelFileDescriptor descriptor;
    private ZipFile source;
    private File sourceFile;
    private boolean encodingSet;

    public ZipArchiveWriter(File file) {
        try {
            descriptor = null;
            out = new ZipArchiveOutputStream(file);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public ZipArchiveWriter(Uri uri, Context context) {
        try {
            descriptor = context.getContentResolver().openFileDescriptor(uri, "rw");
            if (descriptor == null) throw new FileNotFoundException(uri.toString());
            FileChannel channel = new FileOutputStream(descriptor.getFileDescriptor()).getChannel();
            channel.truncate(0);
            out = new ZipArchiveOutputStream(channel);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Deflate level, -1 for the default. */
    public void setLevel(int level) {
        out.setLevel(level);
    }

    public void setCompressionLevel(int level) {
        setLevel(level);
    }

    /** Charset for entry names. */
    public void setEncoding(String encoding) {
        out.setEncoding(encoding);
        encodingSet = true;
    }

    /** Archive comment written with the central directory. */
    public void setComment(String comment) {
        out.setComment(comment);
    }

    /** Archive that copyEntry copies from when no reader is at hand. */
    public void setSource(ZipFile source) {
        this.source = source;
    }

    public void setArchive(ZipFile source) {
        setSource(source);
    }

    /** File of the archive entries are copied from. */
    public void setSourceFile(File file) {
        this.sourceFile = file;
    }

    /** Starts a new entry with this full name; its data follows through write. */
    public void putEntry(String name) {
        try {
            if (utf8 && !encodingSet) {
                out.setEncoding("UTF-8");
                out.setUseLanguageEncodingFlag(true);
                encodingSet = true;
            }
            ZipArchiveEntry entry = new ZipArchiveEntry(name);
            entry.setMethod(name.endsWith("/") ? ZipArchiveEntry.STORED : method);
            entry.setTime(System.currentTimeMillis());
            if (optimize && entry.getMethod() == ZipArchiveEntry.STORED) entry.setAlignment(4);
            out.putArchiveEntry(entry);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void beginEntry(String name) {
        putEntry(name);
    }

    public void putNextEntry(String name) {
        putEntry(name);
    }

    /** Starts a new entry named like the given one (its new name if it was renamed). */
    public void putEntry(ArchiveEntry entry) {
        putEntry(entry.getName());
    }

    /** Writes an empty folder entry; a '/' is added to the name if missing. */
    public void addDirectory(String name) {
        putEntry(name.endsWith("/") ? name : name + "/");
        closeEntry();
    }

    @Override
    public void write(int b) {
        try {
            out.write(b);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void write(byte[] b) {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        try {
            out.write(b, off, len);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Writes the whole stream into the open entry and closes the stream. */
    public void writeStream(InputStream in) {
        try {
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Ends the open entry. */
    public void closeEntry() {
        try {
            out.closeArchiveEntry();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies an entry of another archive without recompressing it, under its current name.
     */
    public void copyEntry(ArchiveEntry entry, ZipArchiveReader reader) {
        try {
            ZipArchiveEntry src = entry.zipEntry;
            ZipArchiveEntry copy = new ZipArchiveEntry(entry.getName());
            copy.setMethod(src.getMethod());
            copy.setTime(src.getTime());
            copy.setCrc(src.getCrc());
            copy.setSize(src.getSize());
            copy.setCompressedSize(src.getCompressedSize());
            copy.setExternalAttributes(src.getExternalAttributes());
            if (optimize && copy.getMethod() == ZipArchiveEntry.STORED) copy.setAlignment(4);
            InputStream raw = reader != null ? reader.getRawInputStream(entry) : source.getRawInputStream(src);
            try {
                out.addRawArchiveEntry(copy, raw);
            } finally {
                raw.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Writes the central directory and closes the target. */
    @Override
    public void close() {
        try {
            try {
                out.finish();
                out.close();
            } finally {
                if (descriptor != null) descriptor.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
