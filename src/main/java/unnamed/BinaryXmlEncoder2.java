/*
 * Re-encodes a binary XML document read through BinaryXmlParser into a compact byte array stored
 * in output. The constructor parses the input twice. The first pass, collectNamespaces, checks
 * whether any namespace is declared; if none is, it builds a synthetic namespace list from the
 * string pool. The second pass gives each event to writeNode, which appends tagged records of pool
 * indices and marks in resourceIds the pool strings that must survive. After the end event, the
 * string table is written in front of the body, and every unmarked string is reduced to its
 * length.
 */
package unnamed;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

final class BinaryXmlEncoder2 {
   /**
    * Encoded result laid out as a marker int, the string count, the length-prefixed UTF-8 strings
    * and then the event records; it is assigned only when the constructor reaches the end event.
    */
   byte[] output;
   /**
    * Holds string pool indices whose text is written verbatim; every other pool entry is written
    * as its decimal length.
    */
   private final HashSet<Integer> resourceIds = new HashSet<Integer>();
   private StringPool stringPool;
   /**
    * True when the first pass found no namespace declarations; then the synthesized namespaces
    * list replaces per-element declarations, and attribute prefixes come from namespaceByUri.
    */
   boolean namespacesOnRootOnly;
   /**
    * Set before the second pass and cleared by the first start tag, so the synthesized list goes
    * out with that tag only.
    */
   private boolean namespacesPending;
   private HashMap<String, NamespaceEntry> namespaceByUri;
   private List<NamespaceEntry> namespaces;

   BinaryXmlEncoder2(InputStream input, StringPool pool) throws XmlPullParserException {
      try {
         this.stringPool = pool;
         BinaryXmlParser parser = new BinaryXmlParser();
         parser.open(input, pool);
         this.namespacesOnRootOnly = this.collectNamespaces(parser);
         // The stream must reset back to the document start, because the same bytes are parsed a
         // second time for encoding.
         input.reset();
         parser.open(input, pool);
         this.namespacesPending = true;
         DataWriter writer = new DataWriter();

         while (true) {
            int eventType = parser.next();
            // Event 1 is the end of the document in XmlPull numbering, so the body is complete and
            // the header is built next.
            if (eventType == 1) {
               parser.close();
               byte[] body = writer.toByteArray();
               ArrayList<String> strings = new ArrayList<String>(pool.strings.size());
               Iterator<PoolString3> entryIterator = pool.getStrings().iterator();

               // strings that are not referenced are replaced by their length
               while (entryIterator.hasNext()) {
                  PoolString3 entry = entryIterator.next();
                  // strings.size() equals the index of the current pool entry, so this tests
                  // whether that index was marked; with only 0 and 2 marked, a pool of "a", "bc",
                  // "d" becomes "a", "2", "d".
                  if (this.resourceIds.contains(strings.size())) {
                     strings.add(entry.getString());
                  } else {
                     strings.add(String.valueOf(entry.getString().length()));
                  }
               }

               // Rewinding to 0 and writing the header, the strings and the saved body copy puts
               // the table ahead of the body; what is written is longer than the body alone, so it
               // covers every byte written before.
               writer.seek(0L);
               // Fixed marker int that opens the output.
               writer.writeInt(305419896);
               writer.writeInt(strings.size());
               Iterator<String> stringIterator = strings.iterator();

               while (stringIterator.hasNext()) {
                  String value = stringIterator.next();
                  byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                  // The prefix is the UTF-8 byte count, not the character count.
                  writeCompactInt(writer, bytes.length);
                  writer.writeBytes(bytes);
               }

               writer.writeBytes(body);
               this.output = writer.toByteArray();
               return;
            }

            this.writeNode(eventType, parser, writer);
         }
      } catch (Throwable thrown) {
         // Any failure, checked or not, is rethrown unchanged rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Appends value to the pool when it is absent; the new index is the size before the append, so
    * with 10 entries a new string gets index 10.
    */
   private int indexOfString(String value) {
      int index = this.stringPool.indexOf(value);
      if (index == -1) {
         index = this.stringPool.strings.size();
         this.stringPool.add(value);
      }

      return index;
   }

   // one byte below 128, otherwise the low 7 bits with the high bit set, then the next 8 bits
   private static void writeCompactInt(DataWriter writer, int value) {
      // -1, written for attributes without a known prefix, takes the two-byte path and comes out
      // as 255, 255; 300 comes out as 172, 2. The second byte carries only bits 7 to 14.
      if (value >= 0 && value <= 127) {
         writer.writeByte(value);
      } else {
         writer.writeByte(value & 127 | 128);
         writer.writeByte(value >>> 7 & 255);
      }
   }

   /**
    * Returns false at the first start tag whose namespace count at its depth is nonzero, and the
    * namespace fields stay null. Otherwise it reads to the document end, builds the synthetic list
    * and returns true.
    */
   private boolean collectNamespaces(BinaryXmlParser parser) {
      while (true) {
         int eventType = parser.next();
         if (eventType == 1) {
            break;
         }
         if (eventType == 2 && parser.getNamespaceCount(parser.getDepth()) != 0) {
            return false;
         }
      }

      this.namespaceByUri = new HashMap<String, NamespaceEntry>();
      this.namespaces = new ArrayList<NamespaceEntry>();
      // This uses indexOf, not indexOfString, so the android entry exists only if the pool already
      // holds that URI; a missing prefix string is added.
      int androidUriIndex = this.stringPool.indexOf("http://schemas.android.com/apk/res/android");
      if (androidUriIndex != -1) {
         int androidPrefixIndex = this.indexOfString("android");
         NamespaceEntry androidEntry = new NamespaceEntry("http://schemas.android.com/apk/res/android", "android", androidUriIndex, androidPrefixIndex, (byte)0);
         this.namespaceByUri.put("http://schemas.android.com/apk/res/android", androidEntry);
         this.namespaces.add(androidEntry);
         this.resourceIds.add(androidUriIndex);
         this.resourceIds.add(androidPrefixIndex);
      }

      int appCount = 0;

      // The bound is reread on each pass, so prefix strings appended by indexOfString are scanned
      // too; they do not start with the URI prefix and are skipped.
      for(int i = 0; i < this.stringPool.strings.size(); ++i) {
         if (i != androidUriIndex) {
            PoolString3 poolString = this.stringPool.getStringItem(i);
            // Strings that carry style spans are not taken as namespace URIs.
            if (!poolString.hasStyles()) {
               String uri = poolString.getString();
               if (uri.startsWith("http://schemas.android.com/apk/res")) {
                  if (!uri.equals("http://schemas.android.com/apk/res/android")) {
                     // The first matching URI becomes app, the second app2, the third app3.
                     String prefix = ++appCount == 1 ? "app" : "app" + appCount;
                     int prefixIndex = this.indexOfString(prefix);
                     NamespaceEntry entry = new NamespaceEntry(uri, prefix, i, prefixIndex, (byte)0);
                     this.namespaceByUri.put(uri, entry);
                     this.namespaces.add(entry);
                     this.resourceIds.add(i);
                     this.resourceIds.add(prefixIndex);
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * Appends one record per event, a type byte followed by compact pool indices; events other than
    * 2, 3 and 4 write nothing. Indices written for names, namespaces and selected values go into
    * resourceIds so their text survives.
    */
   private void writeNode(int xmlParserEventType, BinaryXmlParser parser, DataWriter writer) {
      switch(xmlParserEventType) {
         case 2:
            writer.writeByte(2);
            writeCompactInt(writer, parser.getNamespaceIndex());
            writeCompactInt(writer, parser.nameIndex);
            this.resourceIds.add(parser.nameIndex);
            boolean isUsesPermission = parser.getName().equals("uses-permission");
            int i;
            // In synthetic mode the first start tag carries the whole collected list as prefix/uri
            // pairs; the loop body writes the prefix and the update clause then writes the uri.
            if (this.namespacesOnRootOnly && this.namespacesPending) {
               this.namespacesPending = false;
               writer.writeByte(this.namespaces.size());

               for(Iterator<NamespaceEntry> iterator = this.namespaces.iterator(); iterator.hasNext(); writeCompactInt(writer, i)) {
                  NamespaceEntry entry = iterator.next();
                  writeCompactInt(writer, entry.prefixIndex);
                  i = entry.uriIndex;
               }
            } else {
               // end minus start, the counts at this depth and at the parent's, is the number of
               // pairs written; counts 1 and 3 give two pairs.
               int start = parser.getNamespaceCount(parser.getDepth() - 1);
               int end = parser.getNamespaceCount(parser.getDepth());
               writer.writeByte(end - start);

               for(i = start; i != end; ++i) {
                  this.resourceIds.add(parser.getNamespacePrefixIndex(i));
                  this.resourceIds.add(parser.getNamespaceUriIndex(i));
                  writeCompactInt(writer, parser.getNamespacePrefixIndex(i));
                  writeCompactInt(writer, parser.getNamespaceUriIndex(i));
               }
            }

            int attributeCount = parser.getAttributeCount();
            writeCompactInt(writer, attributeCount);

            for(i = 0; i != attributeCount; ++i) {
               int offset;
               // The prefix comes from the synthetic table by URI, or is -1 when that URI has no
               // entry; otherwise it comes from the namespace stack, looked up with the raw
               // namespace index.
               if (this.namespacesOnRootOnly) {
                  String attributeNamespace = parser.getAttributeNamespace(i);
                  NamespaceEntry entry = this.namespaceByUri.get(attributeNamespace);
                  if (entry != null) {
                     writeCompactInt(writer, entry.prefixIndex);
                  } else {
                     writeCompactInt(writer, -1);
                  }
               } else {
                  offset = parser.getAttributeOffset(i);
                  int namespaceIndex = parser.attributes[offset + 0];
                  writeCompactInt(writer, parser.namespaceStack.findPrefix(namespaceIndex));
               }

               offset = parser.getAttributeOffset(i);
               // After the prefix the record holds the namespace index, name index, name resource
               // int, value type byte, value data int and value string index.
               writeCompactInt(writer, parser.attributes[offset + 0]);
               writeCompactInt(writer, parser.getAttributeNameIndex(i));
               writer.writeInt(parser.getAttributeNameResource(i));
               writer.writeByte(parser.getAttributeValueType(i));
               writer.writeInt(parser.getAttributeValueData(i));
               int valueIndex = parser.getAttributeValueStringIndex(i);
               writeCompactInt(writer, valueIndex);
               this.resourceIds.add(parser.getAttributeNameIndex(i));
               // For uses-permission only the android:name value is kept verbatim. Elsewhere only
               // type 1 values on unprefixed layout or style attributes are kept, and other value
               // strings shrink to their lengths.
               if (isUsesPermission) {
                  if ("http://schemas.android.com/apk/res/android".equals(parser.getAttributeNamespace(i)) && "name".equals(parser.getAttributeName(i))) {
                     this.resourceIds.add(valueIndex);
                  }
               } else if (parser.getAttributeValueType(i) == 1 && parser.getAttributeNamespace(i).isEmpty()) {
                  String attributeName = parser.getAttributeName(i);
                  if ((attributeName.equals("layout") || attributeName.equals("style")) && valueIndex != -1) {
                     this.resourceIds.add(valueIndex);
                  }
               }
            }

            return;
         case 3:
            writer.writeByte(3);
            writeCompactInt(writer, parser.getNamespaceIndex());
            writeCompactInt(writer, parser.nameIndex);
            return;
         case 4:
            writer.writeByte(4);
            // Text records reuse nameIndex without marking it, so that string is written verbatim
            // only if something else marked it.
            writeCompactInt(writer, parser.nameIndex);
            return;
         default:
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
