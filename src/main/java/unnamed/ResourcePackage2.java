/*
 * A resource package chunk holding an id, a name, two string pools (strings and typeNames), its
 * ResType list and a list of NamedEntry records. The reader constructor reads the header, the id
 * and the name, skips four ints and reads both pools. It then loops over chunks: type 515 reads
 * named entries, 514 creates a ResType with count string slots, 513 adds an ItemGroup to the
 * matching type, and -1 or 512 ends parsing. Every checked failure is rethrown unchecked through
 * sneakyThrow, so the constructors declare no IOException. getOrCreateType finds a type by name or
 * adds a new one.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ResourcePackage2 extends ResourceChunk {
   public final ArrayList<ResType> types;
   final ArrayList<NamedEntry> entries;
   final StringPool strings;
   final StringPool typeNames;

   ResourcePackage2(ArscTable arsc, int packageId, String packageName) {
      super(arsc);
      this.types = new ArrayList<>();
      this.entries = new ArrayList<>();
      this.packageId = packageId;
      this.name = packageName;
      this.strings = new StringPool();
      this.typeNames = new StringPool();
   }

   ResourcePackage2(ArscTable arsc, BinaryReader reader) {
      super(arsc);
      this.types = new ArrayList<>();
      this.entries = new ArrayList<>();

      try {
         // Read before the header and used as the base of the final seek, together with
         // header.headerSize.
         long start = reader.getSize();
         ChunkHeader header = ChunkHeader.read(reader);
         header.skipRest();
         this.packageId = reader.readInt();
         this.name = reader.readString(128);
         System.out.println(this.name);
         // These four ints are read past and not kept.
         reader.skipInt();
         reader.skipInt();
         reader.skipInt();
         reader.skipInt();
         // The order matters: strings is read first and typeNames second, and the chunk loop
         // starts right after both.
         this.strings = StringPool.read(reader);
         this.typeNames = StringPool.read(reader);
         ChunkHeader chunk = ChunkHeader.read(reader);
         ResType type = null;

         // Reads chunks until one of type -1 or 512 ends the package.
         while (true) {
            if(chunk.type == 515) {
               this.readEntries(reader);
            } else if(chunk.type == 514) {
               byte typeId = reader.readByte();
               reader.skip(3);
               int count = reader.readInt();
               // The long multiply keeps the bound check from wrapping: count 0x40000000 times 4
               // would give 0 in int arithmetic and slip past the check.
               if(count < 0 || (long)count * 4L > chunk.headerSize) {
                  throw new IOException(String.format("Invalid entry count: %d", Integer.valueOf(count)));
               }
               // The count 4-byte values are skipped without being stored; only count is kept, as
               // the number of null string slots.
               reader.skip(count * 4);
               // This type becomes the default target for the 513 chunks that follow.
               type = new ResType(this, typeId, count);
               this.types.add(type);
            } else {
               if (chunk.type != 513) {
                  // -1 and 512 end the package; any other unknown type throws with its value and
                  // the chunk size.
                  if (chunk.type != -1 && chunk.type != 512) {
                     throw new IOException(String.format("Unknown type: %04X, offset: 0x%04x", Short.valueOf(chunk.type), Integer.valueOf(chunk.size)));
                  }
                  // Puts the reader at start plus the package header's headerSize, however far the
                  // chunks were read.
                  reader.seek(start + header.headerSize);
                  return;
               }

               type = this.readEntry(reader, chunk, type);
            }

            // The next header is read at the end of each pass, so every branch except the ending
            // one loops back to it.
            chunk = ChunkHeader.read(reader);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private ResType readEntry(BinaryReader reader, ChunkHeader header, ResType type) {
      try {
         // start is 8 below reader.getSize() at entry; it is passed to ItemGroup and is the base
         // of the closing seek.
         long start = reader.getSize() - 8L;
         byte typeId = reader.readByte();
         // If the id matches the type passed in, the search is skipped; otherwise the first listed
         // type with that id is used, and IOException is thrown when none exists.
         if(typeId != type.getId()) {
            type = null;
            Iterator<ResType> iterator = this.types.iterator();

            while(iterator.hasNext()) {
               ResType candidate = iterator.next();
               if(typeId == candidate.getId()) {
                  type = candidate;
                  break;
               }
            }

            if(type == null) {
               throw new IOException("Can not find ArscType with id of " + typeId);
            }
         }

         reader.skip(3);
         ItemGroup group = new ItemGroup(type, reader, start);
         type.entries.add(group);
         // Seeks to start plus header.headerSize, whatever the ItemGroup constructor read.
         reader.seek(start + header.headerSize);
         // The type that was found is returned so the constructor's loop uses it for the next
         // entry chunk.
         return type;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void readEntries(BinaryReader reader) {
      // A count of zero or below reads no records.
      int count = reader.readInt();

      for(int i = 0; i < count; ++i) {
         NamedEntry entry = new NamedEntry(reader);
         this.entries.add(entry);
      }

   }

   public final void setName(String name) {
      this.name = name;
   }

   @Override
   public final StringPoolInterface getStringPool() {
      return this.strings;
   }

   @Override
   public final StringPoolInterface getTypeNamePool() {
      return this.typeNames;
   }

   @Override
   public final int getTypeCount() {
      return this.types.size();
   }

   @Override
   public final ResourceType findEntry(String name) {
      // findType calls super.findEntry and not this override, so the two do not recurse.
      return this.findType(name);
   }

   @Override
   public final ResourceType getEntryAt(int index) {
      return this.getType(index);
   }

   public final ResType getType(int index) {
      return this.types.get(index);
   }

   /**
    * A linear search by name. When the name is absent, it is added to the strings pool and the new
    * type's id is strings.items.size() read after that add; if the add appends to a pool of 3
    * items, the id is 4.
    */
   public final ResType getOrCreateType(String name) {
      Iterator<ResType> iterator = this.types.iterator();

      ResType type;
      do {
         if(!iterator.hasNext()) {
            this.strings.add(name);
            type = new ResType(this, this.strings.items.size());
            this.types.add(type);
            return type;
         }

         type = iterator.next();
      } while(!type.getName().equals(name));

      return type;
   }

   public final ResType findType(String name) {
      return (ResType)super.findEntry(name);
   }

   @Override
   public final ResEntry2 getConfigEntry(int index) {
      return this.entries.get(index);
   }

   @Override
   public final int getEntryCount() {
      return this.entries.size();
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Rethrows the original throwable through an erased cast, without declaring it.
      throw (T) thrown;
   }
}
