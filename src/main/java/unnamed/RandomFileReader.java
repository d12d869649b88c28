/*
 * Reads a file through a 1024-byte window so that single-byte and small reads seldom touch the
 * file. position is the logical read point. bufferStart and bufferEnd mark the file range held in
 * buffer and are both -1 when it holds nothing. Any read or seek outside that range refills the
 * window from there, and reading past the end throws EOFException. Checked exceptions pass through
 * rethrow unchanged without being declared.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.RandomAccessFile;

public final class RandomFileReader implements Closeable {
   private RandomAccessFile file;
   private long position;
   private long length;
   private byte[] buffer;
   private long bufferStart;
   private long bufferEnd;

   /**
    * Loads up to 1024 bytes from offset. A short read near the end of the file only narrows the
    * window, and end of file empties it.
    */
   private void fillBuffer(long offset) {
      try {
         // The seek is skipped when the file pointer is already there, as it is when the next fill
         // starts at the previous bufferEnd.
         if(this.file.getFilePointer() != offset) {
            this.file.seek(offset);
         }

         int read = this.file.read(this.buffer);
         if(read == -1) {
            this.bufferEnd = -1L;
            this.bufferStart = -1L;
         } else {
            this.bufferStart = offset;
            this.bufferEnd = offset + (long)read;
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public RandomFileReader(File source) {
      this(source.getPath());
   }

   private RandomFileReader(String path) {
      try {
         this.file = new RandomAccessFile(path, "r");
         this.length = this.file.length();
         this.position = this.file.getFilePointer();
         this.buffer = new byte[1024];
         this.bufferStart = -1L;
         this.bufferEnd = -1L;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   private synchronized int readUnsignedByte() {
      long pos = this.position;
      if(pos < this.bufferStart || pos >= this.bufferEnd) {
         this.fillBuffer(pos);
      }

      // Once the window has been filled, -1 can only mean end of file, so no byte is left to
      // return.
      if(this.bufferStart == -1L) {
         return -1;
      } else {
         ++this.position;
         return this.buffer[(int)(pos - this.bufferStart)] & 255;
      }
   }

   public final synchronized long getPosition() {
      return this.position;
   }

   @Override
   public final void close() {
      try {
         this.file.close();
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public final synchronized byte readByte() {
      try {
         int value = this.readUnsignedByte();
         if(value < 0) {
            throw new EOFException();
         } else {
            return (byte)value;
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public final synchronized void skip(int count) {
      this.seek(this.position + (long)count);
   }

   /**
    * A target inside the window costs nothing. A target past the end leaves the window empty, so
    * the next read throws EOFException.
    */
   public final synchronized void seek(long offset) {
      if(offset < this.bufferStart || offset >= this.bufferEnd) {
         this.fillBuffer(offset);
      }

      this.position = offset;
   }

   public final synchronized void readFully(byte[] dest, int count) {
      try {
         int end = 0 + count;
         // A negative count, or one larger than dest, makes this OR negative, so the method throws
         // before any byte moves.
         if((0 | count | end | dest.length - end) < 0) {
            throw new IndexOutOfBoundsException();
         } else if(count == 0) {
            return;
         }

         int done = 0;

         do {
            int destOffset = 0 + done;
            int chunk = count - done;
            long pos = this.position;
            if(pos < this.bufferStart || pos >= this.bufferEnd) {
               this.fillBuffer(pos);
            }

            if(this.bufferStart == -1L) {
               chunk = -1;
            } else {
               // Each pass copies at most what the window holds. Reading 1500 bytes from position
               // 0 of a large file copies 1024 bytes, refills, then copies 476.
               int available = (int)(this.bufferEnd - pos);
               if(available <= chunk) {
                  chunk = available;
               }

               System.arraycopy(this.buffer, (int)(pos - this.bufferStart), dest, destOffset, chunk);
               this.position += (long)chunk;
            }

            if(chunk < 0) {
               throw new EOFException();
            }

            done += chunk;
         } while(done < count);

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public final synchronized long remaining() {
      return this.length - this.position;
   }

   /**
    * The cast to the generic T lets any Throwable, checked ones included, leave methods that
    * declare none; the return type lets callers write throw rethrow(t).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
