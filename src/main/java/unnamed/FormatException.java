/*
 * Checked I/O exception for malformed input, thrown with or without a detail message.
 */
package unnamed;

import java.io.IOException;

public final class FormatException extends IOException {

   public FormatException() {
   }

   public FormatException(String string) {
      super(string);
   }
}
