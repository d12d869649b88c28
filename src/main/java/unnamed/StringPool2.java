/*
 * Holds an editable resource string pool. The strings list gives each entry its index, while
 * stringsByKey and stringsBySpan map plain and styled entries. read builds the pool from a parsed
 * source and getOrCreate reuses or adds plain strings. clearUsedFlags sets every resolved flag to
 * false, and removeUnused drops entries still unresolved. write serialises the pool as a
 * string-pool chunk and back-patches its offsets; it also assigns cachedIndex, so indexes are
 * final only after write runs.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public final class StringPool2 extends StringPoolBase {
   HashMap<String, PoolString2> stringsByKey = new HashMap<>();
   HashMap<PoolString2, PoolString2> stringsBySpan = new HashMap<>();
   ArrayList<PoolString2> strings = new ArrayList<>();
   private boolean utf8;

   /**
    * Building the pool may move the reader. The seek returns it to where the chunk constructor
    * left it.
    */
   public static StringPool2 read(BinaryReader reader) {
      StringPoolChunk chunk = new StringPoolChunk(reader);
      long position = reader.getSize();
      StringPool2 pool = read(chunk);
      reader.seek(position);
      return pool;
   }

   public static StringPool2 read(StringPoolInterface source) {
      StringPool2 pool = new StringPool2();
      pool.utf8 = source.isUtf8();

      for(PoolString3 item : source.getStrings()) {
         PoolString2 entry;
         if(item.hasStyles()) {
            StyleSpan2[] spans;
            // A PoolString2 keeps its own spans. Other items give flat int triples (string index,
            // start, end), which become StyleSpan2 objects.
            if(item instanceof PoolString2) {
               spans = ((PoolString2)item).getSpans();
            } else {
               try {
                  int[] styleData = item.getStyles();
                  // A style array of length 7, say, fails here. The error is logged and the string
                  // is kept with null spans.
                  if(styleData.length % 3 != 0) {
                     throw new IOException("Style length error: " + styleData.length);
                  }

                  spans = new StyleSpan2[styleData.length / 3];

                  for(int i = 0; i < spans.length; ++i) {
                     int base = i * 3;
                     spans[i] = new StyleSpan2(source.getStringItem(styleData[base]).getString(), styleData[base + 1], styleData[base + 2]);
                  }
               } catch (Exception e) {
                  ErrorLogger.log(e);
                  spans = null;
               }
            }

            entry = new PoolString2(pool, item.getString(), spans);
         } else {
            entry = new PoolString2(pool, item.getString());
         }

         pool.strings.add(entry);
         // Only plain entries go into stringsByKey. A duplicate plain value keeps both entries in
         // strings, but only the later one in the map.
         if(entry.hasStyles()) {
            pool.stringsBySpan.put(entry, entry);
         } else {
            pool.stringsByKey.put(entry.value, entry);
         }
      }

      return pool;
   }

   /**
    * Returns the stored plain entry for value, or appends a new one that takes the next index.
    */
   public final PoolString2 getOrCreate(String value) {
      PoolString2 entry = this.stringsByKey.get(value);
      if(entry != null) {
         // A mapped entry must still be plain with the same text; otherwise it was changed after
         // being stored, and this throws.
         if(!entry.hasStyles() && entry.value.equals(value)) {
            return entry;
         } else {
            throw new RuntimeException("No-Style item from map has been modified.");
         }
      } else {
         entry = new PoolString2(this, value);
         this.strings.add(entry);
         this.stringsByKey.put(value, entry);
         return entry;
      }
   }

   /**
    * Works in two passes. The first collects the text of every span on a resolved styled string.
    * The second drops unresolved entries, except plain ones whose text such a span still names.
    */
   public final void removeUnused() {
      HashSet<String> spanNames = new HashSet<String>();

      for(PoolString2 entry : this.strings) {
         if(entry.resolved && entry.hasStyles()) {
            StyleSpan2[] spans = entry.getSpans();

            for(StyleSpan2 span : spans) {
               spanNames.add(span.text);
            }
         }
      }

      // Walking backwards keeps the indexes of entries not yet visited valid while removing.
      for(int i = this.strings.size() - 1; i >= 0; --i) {
         PoolString2 entry = this.strings.get(i);
         if(!entry.resolved && (entry.hasStyles() || !spanNames.contains(entry.value))) {
            if(entry.hasStyles()) {
               this.stringsBySpan.remove(entry);
            } else {
               this.stringsByKey.remove(entry.value);
            }

            this.strings.remove(i);
         }
      }

   }

   public final void write(BinaryWriter writer, boolean stylesFirst) {
      try {
         // With stylesFirst, styled strings must lead, because the style array below covers only
         // the leading styled run.
         if(stylesFirst) {
            // stays true until the first string without spans is met
            boolean inStyledRun = true;

            for(int index = 0; index < this.strings.size(); ++index) {
               PoolString2 entry = this.strings.get(index);
               if(entry.hasStyles()) {
                  if(!inStyledRun) {
                     // a styled string follows an unstyled one: move all styled strings to the front
                     LinkedList<PoolString2> styled = new LinkedList<>();
                     LinkedList<PoolString2> plain = new LinkedList<>();

                     for(PoolString2 other : this.strings) {
                        if(other.hasStyles()) {
                           styled.add(other);
                        } else {
                           plain.add(other);
                        }
                     }

                     this.strings.clear();
                     this.strings.addAll(styled);
                     this.strings.addAll(plain);

                     // A reorder changes every index, so all of them are reassigned: plain, styled
                     // becomes styled at 0 and plain at 1.
                     for(int i = 0; i < this.strings.size(); ++i) {
                        this.strings.get(i).cachedIndex = i;
                     }
                     break;
                  }
               } else if(inStyledRun) {
                  inStyledRun = false;
               }

               entry.cachedIndex = index;
            }
         } else {
            for(int index = 0; index < this.strings.size(); ++index) {
               this.strings.get(index).cachedIndex = index;
            }
         }

         // chunk type 0x0001 with a 28-byte header
         writer.writeInt(1835009);
         // The size field sits here. It is patched later with end minus this position plus the 4
         // bytes already written.
         long chunkSizePosition = writer.getPosition();
         writer.align();
         int count = this.strings.size();
         ArrayList<int[]> styles = new ArrayList<>();

         // The first plain string ends the style array, so only the leading styled run is counted.
         for(PoolString3 item : this.getStrings()) {
            if(!item.hasStyles()) {
               break;
            }

            styles.add(item.getStyles());
         }

         writer.writeInt(count);
         writer.writeInt(styles.size());
         // Flag 256 marks UTF-8 data; 0 leaves it UTF-16.
         writer.writeInt(this.utf8?256:0);
         // Strings start after the 28-byte header and one 4-byte offset per string and per style.
         // For example, 10 strings and 2 styles give 28 + 48 = 76.
         int stringsStart = 28 + (styles.size() + count) * 4;
         writer.writeInt(stringsStart);
         long stylesStartPosition = writer.getPosition();
         writer.align();
         // This leaves a gap for the two offset tables, which are filled once the data is laid
         // out.
         writer.skip(count * 4);
         writer.skip(styles.size() * 4);
         int[] stringOffsets = new int[count];
         int dataSize;
         if(this.utf8) {
            dataSize = 0;

            for(int index = 0; index < count; ++index) {
               stringOffsets[index] = dataSize;
               String value = this.getStyle(index).getString();
               // A UTF-8 entry holds the char length, the byte length, the bytes and a 0
               // terminator; "é" has char length 1 and byte length 2.
               byte[] charLength = encodeLength(value.toCharArray().length);
               writer.writeBytes(charLength);
               dataSize += charLength.length;
               byte[] bytes = value.getBytes("UTF-8");
               byte[] byteLength = encodeLength(bytes.length);
               writer.writeBytes(byteLength);
               dataSize += byteLength.length;
               writer.writeBytes(bytes);
               dataSize += bytes.length;
               writer.writeByte(0);
               dataSize += 1;
            }
         } else {
            dataSize = 0;

            for(int index = 0; index < count; ++index) {
               stringOffsets[index] = dataSize;
               // A UTF-16 entry holds a 16-bit char count, the chars and a 0 char, so "ab" takes
               // 2*2 + 4 = 8 bytes.
               char[] chars = this.getStyle(index).getString().toCharArray();
               writer.writeShort((short)chars.length);

               for(char c : chars) {
                  writer.writeChar(c);
               }

               writer.writeShort((short)0);
               dataSize += chars.length * 2 + 4;
            }
         }

         // The string data is padded to 4 bytes: 13 bytes gain 3 zero bytes.
         int remainder = dataSize % 4;
         if(remainder != 0) {
            int padding = 4 - remainder;

            for(int i = 0; i < padding; ++i) {
               writer.writeByte(0);
               ++dataSize;
            }
         }

         int[] styleOffsets = new int[styles.size()];
         // Each style is its triples followed by -1, and the block ends with two more -1 words.
         // Offsets count from the first style, so one triple takes 16 bytes and the next style
         // starts at 16.
         if(styleOffsets.length > 0) {
            int styleOffset = 0;

            for(int index = 0; index < styleOffsets.length; ++index) {
               styleOffsets[index] = styleOffset;
               int[] styleData = styles.get(index);
               writer.writeInts(styleData);
               writer.writeInt(-1);
               styleOffset += styleData.length * 4 + 4;
            }

            writer.writeInt(-1);
            writer.writeInt(-1);
         }

         // The writer goes back to patch the size, the styles start (0 when there are none,
         // otherwise right after the padded strings) and both offset tables. It then returns to
         // the end.
         long end = writer.getPosition();
         writer.seek(chunkSizePosition);
         writer.writeInt((int)(end - chunkSizePosition + 4L));
         writer.seek(stylesStartPosition);
         writer.writeInt(styles.isEmpty()?0:stringsStart + dataSize);
         writer.writeInts(stringOffsets);
         writer.writeInts(styleOffsets);
         writer.seek(end);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public final void clearUsedFlags() {
      Iterator<PoolString2> iterator = this.strings.iterator();

      while(iterator.hasNext()) {
         iterator.next().resolved = false;
      }

   }

   @Override
   public final int size() {
      return this.strings.size();
   }

   /**
    * The index follows the current order of strings, which write changes when stylesFirst reorders
    * it.
    */
   public final PoolString2 getStyle(int index) {
      return this.strings.get(index);
   }

   @Override
   public final PoolString3 getStringItem(int index) {
      return this.getStyle(index);
   }

   @Override
   public final boolean isUtf8() {
      return this.utf8;
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
