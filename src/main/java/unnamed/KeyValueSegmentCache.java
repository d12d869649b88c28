/*
 * Disk-backed string cache that appends each value gzip-compressed to numbered segment files in
 * one directory. An append-only index file named x records key, segment, offset and length; the
 * constructor replays it into entryIndex, and get uses that to cut a value's block out of its
 * segment, whose bytes are kept softly in byteCache. put writes at once through writeEntry or,
 * while asyncMode and writerRunning are both set, queues to pendingWrites for CacheWriterThread.
 * Keys are never overwritten.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class KeyValueSegmentCache {

    /**
     * The size check follows each write, so one value can push a segment past 512 KiB before later
     * writes move to the next number.
     */
    private static final int MAX_SEGMENT_SIZE = 512 * 1024;

    private final File cacheDir;

    // index records: key, segment number, offset and length of the compressed value
    private final File indexFile;

    private int currentFileIndex;

    private final Hashtable<String, CacheEntry> entryIndex = new Hashtable<>();

    /**
     * Segment bytes keyed by path; the SoftReference lets the collector drop them under memory
     * pressure, after which loadBytes rereads the file.
     */
    private final Hashtable<String, Reference<byte[]>> byteCache = new Hashtable<>();

    public volatile boolean asyncMode;

    volatile boolean writerRunning;

    final ConcurrentLinkedQueue<PendingWrite> pendingWrites = new ConcurrentLinkedQueue<>();

    public KeyValueSegmentCache(File dir) {
        cacheDir = dir;
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        indexFile = new File(dir, "x");
        if (indexFile.exists()) {
            DataInputStream dis = null;
            boolean delete = false;
            try {
                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(indexFile)));
                // Reads records until the stream is used up; a corrupt or truncated record throws,
                // and then the whole index is dropped and its file deleted.
                while (dis.available() > 0) {
                    final String key = dis.readUTF();
                    final int fileIndex = dis.readUnsignedShort();
                    final int offset = dis.readInt();
                    final int length = dis.readInt();
                    entryIndex.put(key, new CacheEntry(fileIndex, offset, length));
                }
            } catch (IOException e) {
                ErrorLogger.log(e);
                entryIndex.clear();
                delete = true;
            } finally {
                IoUtils.closeQuietly((Closeable) dis);
                if (delete) {
                    indexFile.delete();
                }
            }
        }
        // With no usable index every file in the directory is deleted, x included, so no segment
        // outlives the records that locate it.
        if (entryIndex.isEmpty()) {
            final File[] files;
            if ((files = dir.listFiles()) != null) {
                for (final File f : files) {
                    f.delete();
                }
            }
        } else {
            File segFile = fileAt(currentFileIndex);
            // Skips full segments so appending resumes in the first one that is missing or under
            // MAX_SEGMENT_SIZE.
            while (segFile.exists() && segFile.length() >= MAX_SEGMENT_SIZE) {
                segFile = fileAt(++currentFileIndex);
            }
        }
    }

    private File fileAt(int index) {
        return new File(cacheDir, String.valueOf(index));
    }

    private byte[] loadBytes(File file) {
        Reference<byte[]> ref = byteCache.get(file.getPath());
        if (ref != null) {
            byte[] cached = ref.get();
            if (cached != null) return cached;
        }
        // The second look-up under the lock keeps two threads from both reading the same file
        // after a miss; a failed read returns null.
        synchronized (this) {
            ref = byteCache.get(file.getPath());
            if (ref != null) {
                byte[] cached = ref.get();
                if (cached != null) return cached;
            }
            try {
                byte[] data = FileDeleter.readBytes(file);
                byteCache.put(file.getPath(), new SoftReference<>(data));
                return data;
            } catch (IOException ex) {
                ErrorLogger.log(ex);
                return null;
            }
        }
    }

    public final String get(String key) {
        final CacheEntry entry = entryIndex.get(key);
        if (entry == null) return null;
        byte[] compressed = loadBytes(fileAt(entry.fileIndex));
        if (compressed == null) {
            return null;
        }
        // A record pointing past the end of its segment yields null instead of an out-of-range
        // read.
        if (entry.offset + entry.length > compressed.length) {
            return null;
        }
        try {
            final byte[] uncompressed = GzipUtil.gunzipRange(compressed, entry.offset, entry.length);
            return new String(uncompressed, Charset.forName("UTF-8"));
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
            return null;
        }
    }

    final void writeEntry(String key, String value) throws IOException {
        synchronized (this) {
            // A key already present is kept as is, so repeated puts keep the first value and do
            // not grow the files.
            if (entryIndex.containsKey(key)) {
                return;
            }
            final File file = fileAt(currentFileIndex);
            final byte[] valueBytes = value.getBytes("UTF-8");
            final byte[] gz = GzipUtil.gzipPrefix(valueBytes, valueBytes.length);
            synchronized (this) {
                final int offset;
                if (file.exists()) {
                    // The block starts at the current file length: a 300-byte segment taking a
                    // 120-byte block records offset 300, length 120 and grows to 420 bytes.
                    offset = (int) file.length();
                } else {
                    offset = 0;
                }
                final int length = gz.length;
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(file, true);
                    os.write(gz);
                    os.flush();
                } finally {
                    IoUtils.closeQuietly(os);
                }
                DataOutputStream out = null;
                try {
                    // Layout matches the constructor's reader; the segment number is written as a
                    // short and read back unsigned, so it only round-trips below 65536.
                    out = new DataOutputStream(new FileOutputStream(indexFile, true));
                    out.writeUTF(key);
                    out.writeShort(currentFileIndex);
                    out.writeInt(offset);
                    out.writeInt(length);
                    out.flush();
                } finally {
                    IoUtils.closeQuietly(out);
                }
                // The cached bytes of this segment are now stale, so they are dropped and the next
                // get rereads the longer file.
                byteCache.remove(file.getPath());
                entryIndex.put(key, new CacheEntry(currentFileIndex, offset, length));
                if (file.length() >= MAX_SEGMENT_SIZE) {
                    currentFileIndex++;
                }
            }
        }
    }

    public final void put(String key, String value) {
        if (asyncMode && writerRunning) {
            pendingWrites.add(new PendingWrite(key, value));
        } else {
            try {
                writeEntry(key, value);
            } catch (IOException e) {
                // sneakyThrow lets the IOException leave put unchecked, without a throws clause.
                throw KeyValueSegmentCache.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    public final boolean contains(String key) {
        return entryIndex.containsKey(key);
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
