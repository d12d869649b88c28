/*
 * Random-access file over a content URI, backed by a ParcelFileDescriptor opened in "r" or "rw"
 * mode. Reads and writes both set the descriptor offset to the inherited position before each
 * system call, so they follow that field. Errno failures become IOException, and every checked
 * exception is rethrown unchecked through sneakyThrow. resolve opens a separate descriptor for a
 * child URI in the same mode.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class FileDescriptorSource extends AbstractRandomAccessFile
{
  private Uri uri;
  private Context context;
  private ParcelFileDescriptor descriptor;
  private boolean readOnly;
  
  
  FileDescriptorSource(Uri uri, Context context, boolean ro)
  {
    try
    {
      this.uri = uri;
      this.context = context;
      readOnly = ro;
      // openFileDescriptor can return null instead of throwing, so that case is turned into
      // FileNotFoundException.
      descriptor = context.getContentResolver().openFileDescriptor(uri, ro ? "r" : "rw");
      if (descriptor == null)
        throw new FileNotFoundException();
    }
    catch (Throwable thrown)
    {
      // The original exception is rethrown as is, not wrapped, so callers see the real type, such
      // as FileNotFoundException, without a throws clause.
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  protected final int readRaw(byte[] b, int off, int len)
  {
    try
    {
      try
      {
        FileDescriptor fd = descriptor.getFileDescriptor();
        // Seeking first makes the read start at position whatever offset earlier calls left; this
        // method does not advance position itself.
        Os.lseek(fd, position, OsConstants.SEEK_SET);
        // Returns the count Os.read reports, which may be less than len, and 0 at end of file.
        return Os.read(fd, b, off, len);
      }
      catch (ErrnoException e)
      {
        throw new IOException(e.getMessage(), e);
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void close()
  {
    try
    {
      descriptor.close();
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final ChildFile resolve(String path)
  {
    // The child gets its own descriptor, so it must be closed separately; opening fails with an
    // exception if the child cannot be opened.
    return new FileDescriptorSource(Uri.parse(SafDocumentFile.appendChildPath(uri, path)),
                                    context, readOnly);
  }

  @Override
  public final long getSize()
  {
    try
    {
      try
      {
        // The size is read by fstat on every call, not cached here.
        return Os.fstat(descriptor.getFileDescriptor()).st_size;
      }
      catch (ErrnoException e)
      {
        throw new IOException(e.getMessage(), e);
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final synchronized void writeRange(byte[] pContaining, int pStart, int pCount)
  {
    try
    {
      // Set to -1 before writing so a size cached earlier is not reused after the write may have
      // grown the file.
      cachedSize = -1;
      try
      {
        FileDescriptor fd = descriptor.getFileDescriptor();
        Os.lseek(fd, position, OsConstants.SEEK_SET);
        Os.write(fd, pContaining, pStart, pCount);
        // Position moves past the written bytes, so consecutive calls append one after another.
        position += pCount;
      }
      catch (ErrnoException e)
      {
        throw new IOException(e.getMessage(), e);
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String getPath()
  {
    return SafDocumentFile.getFileNameFromUri(uri);
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Because of erasure the cast to T does nothing at run time, so the checked exception
    // propagates; the RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
  
}
