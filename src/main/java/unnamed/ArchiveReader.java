package unnamed;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.VolumeManager;
import com.github.junrar.io.IReadOnlyAccess;
import com.github.junrar.rarfile.FileHeader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * RAR archive opened by an ArchivePage, read by junrar over a ChildFile (a plain file or a
 * storage Uri). Only single-volume archives are read.
 */
public final class ArchiveReader implements Closeable {
    /** The junrar archive. */
    public final Archive archive;
    /** The file could not be read as a RAR archive. */
    public final boolean invalid;
    /** The archive headers are encrypted, so its entries cannot be listed. */
    public final boolean hasError;
    /** All entries, in archive order. */
    public final StreamEntry[] entries;

    public ArchiveReader(ChildFile file) {
        try {
            archive = new Archive(new SingleVolume(file));
            invalid = archive.getMainHeader() == null;
            hasError = !invalid && archive.getMainHeader().isEncrypted();
            List<StreamEntry> list = new ArrayList<StreamEntry>();
            if (!invalid) {
                for (FileHeader h : archive.getFileHeaders()) list.add(new StreamEntry(h));
            }
            entries = list.toArray(new StreamEntry[list.size()]);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Extracts one entry into a file, which is created or overwritten. */
    public synchronized void copyEntry(StreamEntry entry, File target) {
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                archive.extractFile(entry.header, out);
            } finally {
                out.close();
            }
        } catch (Throwable t) {
            target.delete();
            throw sneakyThrow(t);
        }
    }

    @Override
    public void close() throws IOException {
        archive.close();
    }

    /** junrar volume source that hands out the one ChildFile. */
    private static final class SingleVolume implements VolumeManager {
        private final ChildFile file;

        SingleVolume(ChildFile file) {
            this.file = file;
        }

        @Override
        public Volume nextArchive(final Archive archive, Volume last) {
            if (last != null) return null;
            return new Volume() {
                @Override
                public IReadOnlyAccess getReadOnlyAccess() {
                    return new ChildFileAccess(file);
                }

                @Override
                public long getLength() {
                    return file.getLength();
                }

                @Override
                public Archive getArchive() {
                    return archive;
                }
            };
        }
    }

    /** junrar's read access over a ChildFile. */
    private static final class ChildFileAccess implements IReadOnlyAccess {
        private final ChildFile file;

        ChildFileAccess(ChildFile file) {
            this.file = file;
        }

        @Override
        public long getPosition() {
            return file.getPosition();
        }

        @Override
        public void setPosition(long pos) {
            file.seek(pos);
        }

        @Override
        public int read() {
            byte[] one = new byte[1];
            return file.read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
        }

        @Override
        public int read(byte[] buffer, int off, int count) {
            return file.read(buffer, off, count);
        }

        @Override
        public int readFully(byte[] buffer, int count) throws IOException {
            int done = 0;
            while (done < count) {
                int n = file.read(buffer, done, count - done);
                if (n <= 0) throw new IOException("Unexpected end of archive");
                done += n;
            }
            return done;
        }

        @Override
        public void close() throws IOException {
            file.close();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
