/*
 * Decodes one section header from the parent file's byte buffer at a given offset, picking a
 * 64-bit or 32-bit field layout from the file's flag, and keeps every field final. Names are
 * looked up on request in the file's string table, the linked section in the file's header array,
 * and the entry count from size and entry size.
 */
package unnamed;

import java.nio.ByteBuffer;

public class SectionHeader {

   final ElfFile file; // parent object
   final int nameOffset; // string table index
   final int type;
   final long flags;
   final long address;
   final long offset; // in file
   final long size;
   final int link;
   final int info;
   final long addressAlign;
   final long entrySize; // nonzero if part of a table

   SectionHeader(ElfFile file, int offset) {
      ByteBuffer bb = file.buffer;
      this.file = file;
      this.nameOffset = bb.getInt(offset);
      this.type = bb.getInt(offset + 4);
      // The 64-bit layout widens flags, address, offset, size, alignment and entry size to 8
      // bytes, which moves link and info to offsets 40 and 44.
      if (file.is64Bit) {
         this.flags = bb.getLong(offset + 8);
         this.address = bb.getLong(offset + 16);
         this.offset = bb.getLong(offset + 24);
         this.size = bb.getLong(offset + 32);
         this.link = bb.getInt(offset + 40);
         this.info = bb.getInt(offset + 44);
         this.addressAlign = bb.getLong(offset + 48);
         this.entrySize = bb.getLong(offset + 56);
      } else {
         // Masking reads each 32-bit word as unsigned, so a raw 0xFFFFFFFF becomes 4294967295
         // instead of -1.
         this.flags = bb.getInt(offset + 8) & 0xFFFFFFFFL;
         this.address = bb.getInt(offset + 12) & 0xFFFFFFFFL;
         this.offset = bb.getInt(offset + 16) & 0xFFFFFFFFL;
         this.size = bb.getInt(offset + 20) & 0xFFFFFFFFL;
         this.link = bb.getInt(offset + 24);
         this.info = bb.getInt(offset + 28);
         this.addressAlign = bb.getInt(offset + 32);
         this.entrySize = bb.getInt(offset + 36);
      }
   }

   public final SectionHeader getLinkedSection() {
      return file.sectionHeaders[link];
   }

   public final String getName() {
      return file.stringTable != null ? file.stringTable.getString(nameOffset) : null;
   }

   public final int getEntryCount() {
      // Integer division drops any remainder: size 100 with entry size 24 gives 4, and an entry
      // size of zero yields 0 instead of dividing.
      return entrySize != 0 ? (int)(size / entrySize) : 0;
   }

   @Override
   public String toString() {
      return getClass().getSimpleName() + "(" + getName() + ")";
   }
}
