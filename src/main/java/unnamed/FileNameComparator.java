/*
 * Orders translation files so that the default file comes first, matched case-insensitively
 * against defaultName plus extension, and sorts the rest by name ignoring case.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
   final TranslationFiles files;
   final String defaultFileName;

   FileNameComparator(TranslationFiles files) {
      this.files = files;
      this.defaultFileName = (TranslationFiles.defaultName + TranslationFiles.extension).toLowerCase();
   }

   @Override
   public final int compare(Object object1, Object object2) {
      File file1 = (File)object1;
      File file2 = (File)object2;
      // For example, with a default of x.txt, X.TXT sorts before a.txt, and b.txt sorts after
      // A.txt.
      return file1.getName().toLowerCase().equals(this.defaultFileName) ? -1 : (file2.getName().toLowerCase().equals(this.defaultFileName) ? 1 : file1.getName().compareToIgnoreCase(file2.getName()));
   }
}
