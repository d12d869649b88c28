package unnamed;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A zip archive opened by an archive page (FileBrowserFragment): all its entries, the folders
 * they make up, extraction to files, and rewriting the archive into a new file next to it
 * (openWriter, writeEntry, then extract(ArchiveListener) to copy the old entries).
 */
public final class ArchiveIndex {
    /** The reader of the archive. */
    public final ZipArchiveReader reader;
    /** Same reader, under the name the extract tasks use. */
    public final ZipArchiveReader zipFile;
    /** Same reader, as the page closes it. */
    public final Closeable zip;
    /** All entries, in archive order. */
    public final ArchiveEntry[] entries;
    /** Archive file (for a storage Uri, the path it stands for). */
    public final File file;
    /** New archive that openWriter writes, next to the old one. */
    public File outputFile;
    private ZipArchiveWriter writer;

    public ArchiveIndex(File file) {
        this(file, new ZipArchiveReader(file));
    }

    public ArchiveIndex(File file, DocumentFile document, Context context) {
        this(file, new ZipArchiveReader(document.getUri(), context));
    }

    private ArchiveIndex(File file, ZipArchiveReader reader) {
        this.file = file;
        this.reader = reader;
        this.zipFile = reader;
        this.zip = reader;
        ArrayList<ArchiveEntry> list = new ArrayList<ArchiveEntry>();
        for (Enumeration<ArchiveEntry> e = reader.entries(); e.hasMoreElements(); ) list.add(e.nextElement());
        entries = list.toArray(new ArchiveEntry[list.size()]);
    }

    /** Number of entries. */
    public long size() {
        return entries.length;
    }

    /** Sum of the uncompressed sizes of all files. */
    public long totalSize() {
        long total = 0;
        for (ArchiveEntry e : entries) if (!e.isDirectory() && e.getSize() > 0) total += e.getSize();
        return total;
    }

    public long getTotalSize() {
        return totalSize();
    }

    /** Entries by lower-case full name. */
    public HashMap<String, ArchiveEntry> timestamps() {
        HashMap<String, ArchiveEntry> map = new HashMap<String, ArchiveEntry>();
        for (ArchiveEntry e : entries) map.put(e.getName().toLowerCase(), e);
        return map;
    }

    /**
     * Entries directly inside a folder ("" for the root, else "dir/sub/"); folders that only
     * appear in the paths of deeper entries are listed too.
     */
    public ArrayList<ArchiveEntry> listChildren(String folder) {
        String prefix = folder.length() == 0 || folder.endsWith("/") ? folder : folder + "/";
        ArrayList<ArchiveEntry> list = new ArrayList<ArchiveEntry>();
        HashSet<String> folders = new HashSet<String>();
        for (ArchiveEntry e : entries) {
            String name = e.getName();
            if (!name.startsWith(prefix) || name.length() == prefix.length()) continue;
            String rest = name.substring(prefix.length());
            int slash = rest.indexOf('/');
            if (slash >= 0 && slash < rest.length() - 1) {
                String child = rest.substring(0, slash + 1);
                if (folders.add(child)) list.add(new ArchiveEntry(prefix + child));
            } else if (slash == rest.length() - 1) {
                if (folders.add(rest)) list.add(e);
            } else {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * Extracts to files every entry the listener gives a target for.
     */
    public void extract(ExtractListener listener) {
        try {
            int count = entries.length;
            byte[] buf = new byte[65536];
            for (int i = 0; i < count; i++) {
                if (listener.isCancelled()) return;
                ArchiveEntry entry = entries[i];
                File target = listener.resolveTarget(entry, i + 1, count);
                if (target == null) continue;
                if (entry.isDirectory()) {
                    listener.ensureDirectory(target);
                } else {
                    File parent = target.getParentFile();
                    if (parent != null) listener.ensureDirectory(parent);
                    long size = entry.getSize();
                    InputStream in = reader.getInputStream(entry);
                    OutputStream out = listener.openOutputStream(target);
                    try {
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (size > 0) listener.onProgress(done, size);
                            if (listener.isCancelled()) break;
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    if (listener.isCancelled()) {
                        target.delete();
                        return;
                    }
                }
                listener.onEntryExtracted(entry, target);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Extracts one entry into a file, which is created or overwritten. */
    public void extractEntry(ArchiveEntry entry, File target) {
        try {
            InputStream in = reader.getInputStream(entry);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } finally {
                in.close();
                out.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies the entries into the writer opened by openWriter, unchanged except for the name
     * the listener may give them.
     */
    public void extract(ArchiveListener listener) {
        int total = entries.length;
        for (int i = 0; i < total; i++) {
            if (listener.isCancelled()) return;
            ArchiveEntry entry = listener.onEntry(entries[i], i + 1, total);
            if (entry == null) continue;
            writer.copyEntry(entry, reader);
            listener.onProgress(entry.getCompressedSize(), entry.getCompressedSize());
            listener.onEntryDone(entry);
        }
    }

    /** Opens a writer for the new archive, a temporary file in the archive's folder. */
    public ZipArchiveWriter openWriter() {
        outputFile = FileDeleter.createTempFile(file.getParentFile());
        writer = new ZipArchiveWriter(outputFile);
        writer.setEncoding(reader.encoding);
        return writer;
    }

    /**
     * Writes one file into the new archive under the given name, reporting progress; size is
     * the file's length (compressedSize is not known before writing and is not used).
     */
    public void writeEntry(InputStream in, long size, long compressedSize, String name, ProgressCallback3 progress) {
        try {
            writer.putEntry(name);
            byte[] buf = new byte[65536];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                writer.write(buf, 0, n);
                done += n;
                if (size > 0) progress.onProgress(done, size);
                if (progress.isCancelled()) break;
            }
            writer.closeEntry();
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
