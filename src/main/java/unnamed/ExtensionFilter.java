/*
 * Stateless singleton FilenameFilter that passes each name check to
 * TranslationFiles.endsWithExtension and ignores the parent directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter {
    static final FilenameFilter INSTANCE = new ExtensionFilter();

    private ExtensionFilter() {
    }

    @Override
    public final boolean accept(File parent, String filename) {
        return TranslationFiles.endsWithExtension(filename);
    }
}
