/*
 * Decodes little-endian values from a byte array held in memory, moving an int position forward
 * with each read. The data can come from a stream read to its end, from a gzip-compressed array
 * via fromBytes, or from an array used as given. Most reads check no bounds and leave the array
 * index to throw; skip and readFully check first. getPosition returns the bytes still unread,
 * while getSize and getOffset return the offset reached.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StateReader implements BinaryReader {
   private byte[] data;
   private int position;

   /**
    * Decompresses the whole array with GzipUtil.gunzip before reading it. An IOException comes out
    * wrapped in a RuntimeException.
    */
   public static StateReader fromBytes(byte[] bytes) {
      try {
         // the call below may throw IOException without declaring it
         if(false) {
            throw (IOException) null;
         }
         return new StateReader(GzipUtil.gunzip(bytes));
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   public StateReader(InputStream stream) {
      try {
         // available() only sizes the first buffer; the loop reads until -1, so the whole stream
         // ends up in data.
         ByteArrayOutputStream output = new ByteArrayOutputStream(stream.available());
         byte[] chunk = new byte[1024];

         while(true) {
            int read = stream.read(chunk);
            if(read == -1) {
               this.data = output.toByteArray();
               this.position = 0;
               return;
            }

            output.write(chunk, 0, read);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public StateReader(byte[] data) {
      this.data = data;
      this.position = 0;
   }

   private synchronized char readChar() {
      // Low byte first: the bytes 0x41 0x00 give 'A'.
      char value = (char)((this.data[this.position + 1] & 255) << 8 | this.data[this.position] & 255);
      this.position += 2;
      return value;
   }

   @Override
   public final synchronized long getPosition() {
      // Counts the unread bytes: 10 bytes with position 4 gives 6.
      return (long)(this.data.length - this.position);
   }

   @Override
   public final synchronized int[] readIntArray(int count) {
      int[] values = new int[count];

      for(int i = 0; i < count; ++i) {
         values[i] = this.readInt();
      }

      return values;
   }

   public final synchronized int getOffset() {
      return this.position;
   }

   @Override
   public final synchronized int readInt() {
      // Only the top byte is left unmasked and keeps its sign, so the bytes 01 00 00 80 give
      // 0x80000001, a negative int.
      int value = this.data[this.position + 3] << 24 | (this.data[this.position + 2] & 255) << 16 | (this.data[this.position + 1] & 255) << 8 | this.data[this.position] & 255;
      this.position += 4;
      return value;
   }

   @Override
   public final synchronized long readLong() {
      long value = (long)this.data[this.position + 7] << 56 | ((long)this.data[this.position + 6] & 255L) << 48 | ((long)this.data[this.position + 5] & 255L) << 40 | ((long)this.data[this.position + 4] & 255L) << 32 | ((long)this.data[this.position + 3] & 255L) << 24 | ((long)this.data[this.position + 2] & 255L) << 16 | ((long)this.data[this.position + 1] & 255L) << 8 | (long)this.data[this.position] & 255L;
      this.position += 8;
      return value;
   }

   public final synchronized byte[] readBytes() {
      // The data holds a 4-byte length and then that many bytes. A negative length makes the
      // allocation throw, and a length past the data makes readFully throw.
      int count = this.readInt();
      byte[] bytes = new byte[count];
      this.readFully(bytes, bytes.length);
      return bytes;
   }

   @Override
   public final synchronized int readUnsignedShort() {
      int value = (this.data[this.position + 1] & 255) << 8 | this.data[this.position] & 255;
      this.position += 2;
      return value;
   }

   public final synchronized boolean readBoolean() {
      return this.data[this.position++] != 0;
   }

   @Override
   public final void close() {
   }

   @Override
   public final ByteBuffer readBufferAt(long offset, int length) {
      return ByteBuffer.wrap(this.data, (int)offset, length);
   }

   @Override
   public final void skipInt() {
      this.skip(4);
   }

   @Override
   public final synchronized void skip(int count) {
      // The remaining length is checked before moving, and the message reports both numbers. A
      // negative count passes the check and moves position back.
      if(count > this.data.length - this.position) {
         throw new IndexOutOfBoundsException(String.format("Excepted skip: %d, available: %d", new Object[]{Integer.valueOf(count), Integer.valueOf(this.data.length - this.position)}));
      } else {
         this.position += count;
      }
   }

   @Override
   public final synchronized void seek(long offset) {
      // Nothing checks the range here; a later read fails on the array index instead.
      this.position = (int)offset;
   }

   @Override
   public final void readFully(byte[] dest) {
      this.readFully(dest, dest.length);
   }

   public final synchronized void readFully(byte[] dest, int count) {
      if(dest == null) {
         throw new NullPointerException();
      } else if(count < 0 || count > dest.length - 0 || count > this.data.length - this.position) {
         throw new IndexOutOfBoundsException();
      } else if(count == 0) {
         return;
      }

      System.arraycopy(this.data, this.position, dest, 0, count);
      this.position += count;
   }

   @Override
   public final synchronized short readShort() {
      short value = (short)((this.data[this.position + 1] & 255) << 8 | this.data[this.position] & 255);
      this.position += 2;
      return value;
   }

   public final String readString() {
      return new String(this.readBytes(), UTF_8);
   }

   @Override
   public final synchronized long getSize() {
      return (long)this.position;
   }

   /**
    * Reads a fixed field of maxLength UTF-16LE chars, stops at the first zero char, then skips the
    * rest of the field. With maxLength 4 and 'a', 'b', 0, it reads six bytes and skips two, ending
    * eight bytes on.
    */
   @Override
   public final synchronized String readString(int maxLength) {
      StringBuilder builder = new StringBuilder(16);

      int left;
      while(true) {
         left = maxLength - 1;
         if(maxLength == 0) {
            break;
         }

         char c = this.readChar();
         if(c == '\0') {
            break;
         }

         builder.append(c);
         maxLength = left;
      }

      this.skip(left * 2);
      return builder.toString();
   }

   @Override
   public final synchronized byte readByte() {
      return this.data[this.position++];
   }

   /**
    * Reads what BinaryXmlEncoder2.writeCompactInt writes: one byte below 128, otherwise the low 7
    * bits with the high bit set and then the next 8 bits, so 0xAC 0x02 gives 300.
    */
   public final synchronized int readCompactInt() {
      int first = this.data[this.position++] & 255;
      if (first < 128) {
         return first;
      }
      return first & 127 | (this.data[this.position++] & 255) << 7;
   }

   /**
    * Throws t unchanged, even when it is a checked exception.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
