/*
 * Reads a UTF-8 translation file of brace-delimited name/value entries into an ordered list and a
 * lookup map, and both hold the same StringPair objects. load clears both collections first, then
 * parses until the tokenizer returns an empty token. put keeps entries unique by name.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class TranslationFileLoader {
   String fileName;
   final ArrayList<StringPair> entries = new ArrayList<>();
   public final HashMap<String, StringPair> entriesByKey = new HashMap<>();
   private File file;

   public TranslationFileLoader(String fileName, File file) {
      this.fileName = fileName;
      this.file = file;
   }

   public final void load() {
      this.clear();
      FileInputStream stream = null;
      Tokenizer tokens = null;

      String text;
      try {
         stream = new FileInputStream(this.file);
         text = new String(IoUtils.readBytes(stream), "UTF-8");
         tokens = new Tokenizer(text);

         while(true) {
            text = tokens.nextToken();
            if (text.length() == 0) {
               break;
            }

            // Each entry must read: {, a quote, the name string, a quote, the value string, then
            // }. Any mismatch throws and ends the load, leaving the entries added so far in place.
            Tokenizer.checkToken(text, "{");
            tokens.expectToken("\"");
            text = tokens.readString();
            tokens.expectToken("\"");
            String value = tokens.readString();
            tokens.expectToken("}");
            this.put(text, value);
         }
      } catch (Throwable e) {
         // A failure before the tokenizer exists, such as a missing file, propagates unchanged. A
         // parse error is logged and rethrown as a TranslationException whose code is the
         // tokenizer's line count.
         if (tokens == null) {
            throw sneakyThrow(e);
         }
         ErrorLogger.log(e);
         throw sneakyThrow(new TranslationException(e.getMessage(), tokens.countLines()));
      } finally {
         IoUtils.closeQuietly(stream);
      }
   }

   public final void clear() {
      this.entriesByKey.clear();
      this.entries.clear();
   }

   public final void put(String name, String value) {
      // A pair whose value equals its name is dropped. A repeated name updates the existing pair's
      // value in place, so the pair keeps its first list position.
      if (!name.equals(value)) {
         StringPair pair = this.entriesByKey.get(name);
         if (pair != null) {
            pair.value = value;
         } else {
            pair = new StringPair(name, value);
            this.entries.add(pair);
            this.entriesByKey.put(name, pair);
         }
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
