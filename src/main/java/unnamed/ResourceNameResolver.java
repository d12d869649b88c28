/*
 * Turns a packed resource id into a "type/name" path. It looks first in its own resource source,
 * then in the shared framework table, and finally falls back to eight hex digits. Construction
 * scans each package's types with a ResourceDuplicateFilter over a per-type name set. A match sets
 * hasTranslations, and lookups then skip the own source.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class ResourceNameResolver {
    public static final String[] DIMENSION_UNITS = {"px", "dp", "sp", "pt", "in", "mm"};
    public static final String[] PERCENT_SUFFIXES = {"%", "%p"};
    public final ResourceSource table;
    public HashMap<String, Integer> resolvedIds = new HashMap<>();
    public final boolean hasTranslations;

    public ResourceNameResolver() {
        table = null;
        hasTranslations = false;
    }

    public ResourceNameResolver(ResourceSource resourceSource) {
        table = resourceSource;
        hasTranslations = detectTranslations();
        resourceSource.parse();
    }

    private boolean detectTranslations() {
        if (table == null) {
            return false;
        }
        HashSet<String> namesSet = new HashSet<>();
        for (ResourcePackage pkg : table.listPackages()) {
            // One package, identified by its exact name, is left out of the scan.
            if (pkg.getName().equals("bin.mt.plus.TranslationData")) continue;
            for (ResourceType resourceType : pkg.getTypes()) {
                // The name set is emptied before each type, so the filter judges names one type at
                // a time.
                namesSet.clear();
                ResourceValue2 duplicate = resourceType.findMatch(new ResourceDuplicateFilter(this, namesSet));
                if (duplicate != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String resolveResourceName(int id) {
        ResourceSource table = this.table;
        String name = null;

        // The id is split into package, type and entry. Example: 0x7f020005 gives entry 0x0005,
        // type 0x02 and package 0x7f.
        int entry = id & 0xFFFF;
        int type = (id >> 16) & 0xFF;
        int pkg = (id >> 24) & 0xFF;

        // Lookup in app table
        if (!hasTranslations) {
            if (table != null) {
                name = ResourceResolver.getEntryPath(table, pkg, type, entry);
                if (name != null) {
                    return name;
                }
            }
        }

        // Lookup in framework
        ResourceInputStream frameworkTable = ResourceResolver.getFrameworkTable();
        if (frameworkTable != null) {
            name = ResourceResolver.getEntryPath(frameworkTable, pkg, type, entry);
            if (name != null) {
                return name;
            }
        }

        // When neither table knows the id, 0x7f020005 becomes "7f020005".
        return String.format("%08x", id);
    }
}
