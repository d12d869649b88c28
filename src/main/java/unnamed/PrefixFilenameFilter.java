/*
 * File name filter that accepts a name starting with either the shared default prefix or the
 * prefix given at construction.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File Name Filter with prefix
 */
final class PrefixFilenameFilter
        implements FilenameFilter {

    final String prefix;

    PrefixFilenameFilter(String prefix) {
        super();
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name
                .startsWith(FileNamePrefixes.DEFAULT_PREFIX)
                || name.startsWith(prefix);
    }
}
