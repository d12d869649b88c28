package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.Inflater;

/**
 * Zip archive reader of the app's own zip library, over a plain file or a storage Uri. The
 * central directory and entry data are read by commons-compress; deflated data is inflated
 * through InflaterWrapperStream. Entry names are decoded with the given charset (UTF-8 unless
 * told otherwise).
 */
public class ZipArchiveReader implements Closeable {
    /** The commons-compress archive; ZipArchiveWriter.setSource takes it for raw copies. */
    public final ZipFile archive;
    /** Charset name used for entry names. */
    public final String encoding;
    /** Archive file, or null when it was opened from a Uri. */
    public final File file;
    /** Archive comment, "" when there is none. */
    public final String comment;

    private final Closeable handle;
    private final ArrayList<ArchiveEntry> entryList = new ArrayList<ArchiveEntry>();
    private final HashMap<String, ArchiveEntry> entryMap = new HashMap<String, ArchiveEntry>();

    public ZipArchiveReader(File file) {
        this(file, "UTF-8");
    }

    public ZipArchiveReader(File file, String charset) {
        this(file, null, null, charset);
    }

    public ZipArchiveReader(Uri uri, Context context) {
        this(uri, context, "UTF-8");
    }

    public ZipArchiveReader(String uri, Context context) {
        this(Uri.parse(uri), context, "UTF-8");
    }

    public ZipArchiveReader(Uri uri, Context context, String charset) {
        this(null, uri, context, charset);
    }

    private ZipArchiveReader(File file, Uri uri, Context context, String charset) {
        try {
            this.file = file;
            this.encoding = charset == null ? "UTF-8" : charset;
            FileChannel channel;
            String archiveName;
            if (file != null) {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                handle = raf;
                channel = raf.getChannel();
                archiveName = file.getPath();
            } else {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd == null) throw new FileNotFoundException(uri.toString());
                handle = pfd;
                channel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
                archiveName = uri.toString();
            }
            try {
                comment = readComment(channel, Charset.forName(encoding));
                archive = new ZipFile(channel, archiveName, encoding, true);
            } catch (IOException e) {
                handle.close();
                throw e;
            }
            for (Enumeration<ZipArchiveEntry> e = archive.getEntries(); e.hasMoreElements(); ) {
                ArchiveEntry entry = new ArchiveEntry(e.nextElement());
                entryList.add(entry);
                entryMap.put(entry.getName(), entry);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Entries in central-directory order. */
    public Enumeration<ArchiveEntry> entries() {
        return Collections.enumeration(entryList);
    }

    /** The entry with this full name, or null. */
    public ArchiveEntry getEntry(String name) {
        return entryMap.get(name);
    }

    /** Number of entries. */
    public int size() {
        return entryList.size();
    }

    public int count() {
        return size();
    }

    public int getEntryCount() {
        return size();
    }

    public int entryCount() {
        return size();
    }

    /** Uncompressed data of an entry. */
    public InputStream getInputStream(ArchiveEntry entry) {
        try {
            ZipArchiveEntry ze = entry.zipEntry;
            if (ze.getMethod() == ZipArchiveEntry.DEFLATED) {
                // The raw deflate data gets one dummy byte appended, as Inflater's nowrap mode asks.
                InputStream raw = new SequenceInputStream(archive.getRawInputStream(ze),
                        new ByteArrayInputStream(new byte[1]));
                Inflater inflater = new Inflater(true);
                return new InflaterWrapperStream(this, raw, inflater, inflater);
            }
            return archive.getInputStream(ze);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public InputStream openStream(ArchiveEntry entry) {
        return getInputStream(entry);
    }

    public InputStream readEntry(ArchiveEntry entry) {
        return getInputStream(entry);
    }

    public InputStream open(ArchiveEntry entry) {
        return getInputStream(entry);
    }

    public InputStream openEntry(ArchiveEntry entry) {
        return getInputStream(entry);
    }

    /** Stored (still compressed) bytes of an entry, for copying it unchanged. */
    InputStream getRawInputStream(ArchiveEntry entry) throws IOException {
        return archive.getRawInputStream(entry.zipEntry);
    }

    @Override
    public void close() {
        try {
            try {
                archive.close();
            } finally {
                handle.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void closeArchive() {
        close();
    }

    /**
     * Reads the comment from the end-of-central-directory record, searching the last 64 KiB + 22
     * bytes of the file for its signature.
     */
    private static String readComment(FileChannel channel, Charset charset) throws IOException {
        long length = channel.size();
        int tail = (int) Math.min(length, 0xFFFF + 22);
        ByteBuffer buf = ByteBuffer.allocate(tail);
        channel.position(length - tail);
        while (buf.hasRemaining() && channel.read(buf) > 0) { }
        byte[] b = buf.array();
        for (int i = tail - 22; i >= 0; i--) {
            if (b[i] == 0x50 && b[i + 1] == 0x4b && b[i + 2] == 5 && b[i + 3] == 6) {
                int len = (b[i + 20] & 0xff) | (b[i + 21] & 0xff) << 8;
                if (i + 22 + len > tail) continue;
                return new String(b, i + 22, len, charset);
            }
        }
        channel.position(0);
        return "";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
