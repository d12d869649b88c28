/*
 * Holds the per-entry state for reading and writing archive entry data. open must run before read:
 * it places a RangeInputStream over the entry's packed bytes. read then counts bytes and reports
 * progress, keeps a running CRC for split-after entries, and moves to the next volume when a part
 * runs out. write sends bytes to output and updates a checksum whose form depends on the main
 * header's format flag.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EntryStream {
    public long bytesWritten;
    public long position;
    public long remaining;
    public long bytesRead;
    public OutputStream output;
    public EntryHeader entry;
    public long uncompressedSize;
    public boolean noChecksum;
    public int compressionMethod;
    public long checksumValue;
    public long compressedBytes;
    public boolean closed;
    public boolean eof;
    public int version;
    public boolean zip64;
    public long headerOffset;
    public long checksum;
    private InputStream input;
    private final Archive owner;
    public long entryStart;
    public long dataStart;

    public EntryStream(Archive archive) {
        this.owner = archive;
    }

    /**
     * Casting to the inferred type parameter lets a checked exception such as EOFException escape
     * without a throws clause. Callers throw the result only so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }

    public final void write(byte[] data, int offset, int count) {
        try {
            this.output.write(data, offset, count);
            this.bytesWritten += (long)count;
            if (!this.noChecksum) {
                if (this.owner.mainHeader.oldFormat) {
                    // Old-format archives go through Crc.updateOld on a value narrowed to short;
                    // other archives use the 32-bit Crc.update.
                    this.checksum = Crc.updateOld((short)this.checksum, data, count);
                } else {
                    this.checksum = Crc.update((int)this.checksum, data, offset, count);
                }
            }
            return;
        }
        catch (Throwable throwable) {
            throw EntryStream.rethrowUnchecked(throwable);
        }
    }

    public final int read(byte[] data, int offset, int count) {
        try {
            int total = 0;
            int n = 0;
            while (count > 0) {
                // Caps each request at the bytes left in this part: for example, a count of 4096
                // with 1000 remaining reads at most 1000.
                int toRead = (long)count > this.remaining ? (int)this.remaining : count;
                n = this.input.read(data, offset, toRead);
                if (n < 0) {
                    throw new EOFException();
                }
                if (this.entry.isSplitAfter()) {
                    this.checksumValue = Crc.update((int)this.checksumValue, data, offset, n);
                }
                this.bytesRead += (long)n;
                total += n;
                offset += n;
                count -= n;
                this.remaining -= (long)n;
                if (this.owner.progressListener != null && n > 0) {
                    this.owner.progressListener.onBytesRead(n);
                }
                // Stops once a read leaves bytes in this part, or when the entry is not split.
                // Only an exhausted split part goes on to the next volume.
                if (this.remaining != 0L || !this.entry.isSplitAfter()) break;
                // a split entry continues in the next volume
                if (!Volumes.openNext(this.owner, this)) {
                    this.eof = true;
                    return -1;
                }
            }
            if (n == -1) return n;
            return total;
        }
        catch (Throwable throwable) {
            throw EntryStream.rethrowUnchecked(throwable);
        }
    }

    public final void open(EntryHeader header) {
        // Data starts after the entry header. When the volume header has extra data, extraDataSize
        // plus 8 more bytes are skipped as well.
        long l = header.getPosition() + header.getHeaderSize();
        if (this.owner.volumeHeader.hasExtraData()) {
            l += (long)(header.extraDataSize + 8);
        }
        this.remaining = header.packedSize;
        this.input = new RangeInputStream(this.owner.file, header, l, l + this.remaining);
        this.entry = header;
        this.bytesRead = 0L;
        this.position = 0L;
        // Seeds the running CRC with all bits set, the usual CRC-32 start.
        this.checksumValue = -1L;
    }
}
