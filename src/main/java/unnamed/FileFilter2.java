/*
 * Shared single-instance filename filter that rejects every name starting with a dot.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class FileFilter2 implements FilenameFilter {
  static final FilenameFilter INSTANCE = new FileFilter2();

  private FileFilter2() {}

  @Override
  public final boolean accept(File dir, String name) {
    return !name.startsWith(".");
  }
}
