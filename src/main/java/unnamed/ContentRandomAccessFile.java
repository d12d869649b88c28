/*
 * Gives random access to a content URI by opening a file descriptor through the ContentResolver
 * ("r" or "rw") and driving it with Os methods looked up by reflection on libcore.io.Libcore.os.
 * Every read and write first seeks absolutely to the inherited position, so the descriptor's own
 * offset never carries state between calls. Length comes from fstat's st_size. Reflection and
 * descriptor failures surface as IOException, thrown unchecked through SneakyThrows. resolveChild
 * opens a separate instance for a child URI with the same context and mode.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lombok.SneakyThrows;

/**
 * Provides a random access file implementation
 * that reads from/writes to a content file
 */
final class ContentRandomAccessFile extends AbstractRandomAccessFile {
    /**
     * Owned by this instance and released only by close().
     */
    private ParcelFileDescriptor descriptor;
    /**
     * Receiver for every reflected fstat, lseek, read and write call.
     */
    private Object os;
    private Method fstatMethod;
    private Method lseekMethod;
    private Method readMethod;
    private Method writeMethod;
    /**
     * Read once at construction so each lseek positions from the start of the file.
     */
    private int seekSet;
    /**
     * The st_size field of the StructStat object that fstat returns.
     */
    private Field sizeField;
    /**
     * Uri, context and mode are kept so resolveChild can open children the same way.
     */
    private Uri uri;
    private Context context;
    private boolean readOnly;

    /**
     * Instantiates a new file instance
     *
     * @param uri      The file to read from and write to
     * @param reader   An object used to open the file
     * @param readOnly Whether the file is being opened in read mode only
     */
    @SneakyThrows
    ContentRandomAccessFile(Uri uri, Context reader, boolean readOnly) {
        // All lookups finish before the descriptor is opened, so a missing class, method or field
        // fails without leaving a descriptor open.
        try {
            Class libCoreClass = Class.forName("libcore.io.Libcore");
            Field os = libCoreClass.getField("os");

            // The os field is static, hence get(null).
            this.os = os.get(null);
            Class osClass = Class.forName("libcore.io.Os");
            this.fstatMethod = osClass.getMethod("fstat", FileDescriptor.class);
            this.lseekMethod = osClass.getMethod("lseek", FileDescriptor.class, long.class, int.class);
            this.readMethod = osClass.getMethod("read", FileDescriptor.class, byte[].class, int.class, int.class);
            this.writeMethod = osClass.getMethod("write", FileDescriptor.class, byte[].class, int.class, int.class);
            Class constClass = Class.forName("android.system.OsConstants");
            this.seekSet = (Integer) constClass.getField("SEEK_SET").get(null);
            Class statClass = Class.forName("android.system.StructStat");
            this.sizeField = statClass.getField("st_size");
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }

        // Save read/write parameters
        this.uri = uri;
        this.context = reader;
        this.readOnly = readOnly;

        // Open the file descriptor
        this.descriptor = reader.getContentResolver().openFileDescriptor(
            uri, readOnly ? "r" : "rw"
        );

        // openFileDescriptor can return null; that case is reported as FileNotFoundException.
        if (this.descriptor == null) {
            throw new FileNotFoundException();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SneakyThrows
    protected final int readBytes(byte[] buffer, int start, int limit) {
        try {
            FileDescriptor fd = this.descriptor.getFileDescriptor();
            // Seek before reading so the read starts at the inherited position.
            this.lseekMethod.invoke(this.os, fd, this.position, this.seekSet);

            // Os.read returns a boxed Integer count, unboxed here.
            return ((Integer) this.readMethod.invoke(
                this.os, fd, buffer, start, limit
            )).intValue();
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    @SneakyThrows
    public final void close() {
        // Each child from resolveChild holds its own descriptor and must be closed separately.
        this.descriptor.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ChildFile resolveChild(String path) {
        // The child URI is the string appendChildPath builds from this URI and the relative path.
        Uri childUri = Uri.parse(
            SafDocumentFile.appendChildPath(this.uri, path)
        );

        return new ContentRandomAccessFile(
            childUri, this.context, this.readOnly
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SneakyThrows
    public final long length() {
        try {
            FileDescriptor fd = this.descriptor.getFileDescriptor();
            // fstat returns a StructStat; its st_size is read reflectively and unboxed from Long.
            Object stat = this.fstatMethod.invoke(this.os, fd);
            return ((Long) this.sizeField.get(stat)).longValue();
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SneakyThrows
    public final synchronized void writeBytes(byte[] buffer, int start,
                                              int limit) {
        // Any write clears the inherited mark.
        this.mark = -1;

        try {
            FileDescriptor fd = this.descriptor.getFileDescriptor();
            this.lseekMethod.invoke(this.os, fd, this.position, this.seekSet);
            this.writeMethod.invoke(this.os, fd, buffer, start, limit);
            // Position advances by limit, so writing 4 bytes at position 10 makes the next write
            // start at 14.
            this.position += limit;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPath() {
        // Returns a name derived from the URI rather than a filesystem path.
        return SafDocumentFile.getFileNameFromUri(this.uri);
    }
}
