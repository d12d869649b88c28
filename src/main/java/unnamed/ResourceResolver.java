/*
 * Maps between packed resource ids, names and values, using an app resource table and a framework
 * table. The framework table is loaded from a classpath resource and held behind a class-wide
 * SoftReference. An id packs the package in bits 24-31, the type in 16-23 and the entry index in
 * 0-15; the lookup helpers walk packages, then types, then configurations. getValue4 picks the
 * configuration that best fits the current locale and density, fills a TypedValue and can chase
 * references. Attribute metadata from both tables is merged into a softly cached map.
 * hasTranslations, set at construction, makes name and id lookups skip the app table.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class ResourceResolver {

    /**
     * True when detectTranslations found a match. getIdentifier and resolveResourceName then skip
     * the app table.
     */
    public final boolean hasTranslations;
    public final ResourceTable table;
    /**
     * Soft cache of buildAttributeMap's result. Once the collector clears it, the next access
     * rebuilds the map and re-reads both tables.
     */
    private SoftReference<HashMap<String, ResourceEntry>> cachedAttributes;
    /**
     * Fallback consulted by getIdentifier only after both tables miss. Keys are the names exactly
     * as passed in, including any "android:" prefix.
     */
    public HashMap<String, Integer> resolvedIds = new HashMap<String, Integer>();

    public static final String[] DIMENSION_UNITS = new String[] {"px", "dp", "sp", "pt", "in", "mm"};
    public static final String[] PERCENT_SUFFIXES = new String[] {"%", "%p"};

    public ResourceResolver() {
        table = null;
        hasTranslations = false;
    }

    /**
     * Wraps the file in a ResourceInputStream, which the main constructor parses.
     */
    public ResourceResolver(File path) {
        this(new ResourceInputStream(path));
    }

    public ResourceResolver(ResourceTable table) {
        this.table = table;
        // After the scan, only a ResourceInputStream table is parsed explicitly; other
        // ResourceTable implementations are used as given.
        hasTranslations = detectTranslations();

        // Parse the resources
        if (table instanceof ResourceInputStream) {
            ((ResourceInputStream) table).parse();
        }
    }

    /**
     * Shared by all instances. It is written only by loadFrameworkTable, which is reached only
     * under the class lock in getFrameworkTable.
     */
    private static SoftReference<ResourceInputStream> cachedTableRef;
    /**
     * Returns the cached map while the soft reference still holds it. Otherwise it rebuilds the
     * map, which also installs a new cache.
     */
    private HashMap<String, ResourceEntry> getAttributeMap() {
        if (cachedAttributes == null) {
            return buildAttributeMap();
        }

        HashMap<String, ResourceEntry> result = cachedAttributes.get();
        if (result != null) {
            return result;
        }

        return buildAttributeMap();
    }

    /**
     * Adds one ResourceEntry for each attr entry of every package that has both an attr type and
     * an id type with at least one configuration; only configuration 0 of each is read. Package
     * 0x01 attributes keep their bare name and all others get "app:", so app attributes do not
     * replace framework keys of the same name.
     */
    private static void loadAttributes(HashMap<String, ResourceEntry> outer, ResourceTable table) {
        for (ResourcePackage pkg : table.getPackages()) {
            // Android framework package
            boolean isAndroid = pkg.getId() == 0x1;

            // [LOOKING FOR]
            ResourceType type = pkg.getType("attr");
            if (type == null || type.getConfigCount() == 0) {
                continue;
            }

            // [LOOKING FOR (NECESSITY)]
            ResourceType type2 = pkg.getType("id");
            // Item keys are turned into names through this id type, so a package without it
            // contributes no attributes.
            if (type2 == null || type2.getConfigCount() == 0) {
                continue;
            }
            ResConfig configDefault2 = type2.getConfig(0);

            // [PARSE]
            // Parse R.attr
            ResConfig configDefault = type.getConfig(0);
            for (ResourceValue2 entry : configDefault.getEntries()) {
                // realId becomes the entry index of the joined id below, and id is the entry's
                // value data stored in the ResourceEntry.
                int realId = entry.getResId();
                int id = entry.getConfigValue().getData();

                // Join id and name
                String name = entry.getName();
                String key = name;
                if (!isAndroid) {
                    key = "app:" + name;
                }

                // Parse value
                int length = entry.getValueCount() - 1;
                AttrEntry[] subItems = new AttrEntry[length];

                // Parse items
                boolean allOk = true;
                for (int i = 0; i < subItems.length; i++) {
                    ResourceConfigEntry subEntry = entry.getItem(i + 1);

                    int value = subEntry.getData();
                    int valueType = subEntry.getDataType();

                    // An item is accepted only when its key id belongs to this same package; the
                    // low 16 bits then index configuration 0 of the id type. Example: key
                    // 0x7f0c0003 in package 0x7f looks up id entry 3.
                    if (((subEntry.getResourceId() >>> 24) & 0xFF) == pkg.getId()) {
                        // Lookup ID
                        ResourceValue2 tableEntry = configDefault2.getEntry(subEntry.getResourceId() & 0xFFFF);
                        if (tableEntry != null) {
                            // Store
                            subItems[i] = new AttrEntry(value, valueType, tableEntry.getName());
                            continue;
                        }
                    }

                    // One unresolvable item drops the whole attribute, so no partial item array is
                    // stored.
                    allOk = false;
                    break;
                }
                if (!allOk) continue;

                // Join resource id
                int rawId = (pkg.getId() << 24) | (type.getId() << 16) | realId;

                // Join items
                outer.put(key, new ResourceEntry(id, name, subItems, rawId));
            }
        }
    }

    private static ResourceInputStream loadFrameworkTable() {
        try {
            // A read failure is rethrown as an Error, so this path never returns a null table.
            ResourceInputStream stream = new ResourceInputStream(ResourceResolver.class.getResourceAsStream("/assets/5"));
            cachedTableRef = new SoftReference<ResourceInputStream>(stream);
            return stream;
        } catch (IOException e) {
            throw new Error(e);
        }
    }

    /**
     * Holds the class lock while it returns the softly held table. It reloads the table when it
     * was never loaded or has been collected, and a reload yields a new instance.
     */
    public static ResourceInputStream getFrameworkTable() {
        synchronized (ResourceResolver.class) {
            if (cachedTableRef == null) {
                return loadFrameworkTable();
            }

            ResourceInputStream result = cachedTableRef.get();
            if (result != null) {
                return result;
            }

            return loadFrameworkTable();
        }
    }


    /**
     * Maps value type codes to names; 0x1c and 0x1e share one name, and 0x1d and 0x1f share
     * another. Any other unlisted code is formatted, for example 0x09 gives "unknown-type-09".
     */
    public static String typeName(int type) {
        switch (type) {
            default: return String.format("unknown-type-%02x", type);
            case 0x00: return "null";
            case 0x01: return "reference";
            case 0x02: return "attribute";
            case 0x03: return "string";
            case 0x04: return "float";
            case 0x05: return "dimension";
            case 0x06: return "fraction";
            case 0x07: return "dynamic-reference";
            case 0x08: return "dynamic-attribute";
            case 0x10: return "int-dec";
            case 0x11: return "int-hex";
            case 0x12: return "boolean";
            case 0x1c:
            case 0x1e: return "color-argb8";
            case 0x1d:
            case 0x1f: return "color-rgb8";
        }
    }

    /**
     * Adds the entry at index id from every configuration of the matching type that has it. The
     * first package with pkgId ends the search whether or not a type matched, so later packages
     * with the same id are never searched.
     */
    public static void collectEntries(List<ResourceValue2> items, ResourceTable table, int pkgId, int typeId, int id) {
        loop: {
            for (ResourcePackage pkg : table.getPackages()) {
                if (pkg.getId() != pkgId) continue;

                for (ResourceType type : pkg.getTypes()) {
                    if (type.getId() != typeId) continue;

                    // Collect
                    for (ResConfig config : type.getConfigs()) {
                        if (config.hasEntry(id)) {
                            items.add(config.getEntry(id));
                        }
                    }
                    break loop;
                }
                break loop;
            }
        }
    }

    /**
     * Works like collectEntries, but the type is chosen by name and the index by entry name.
     */
    public static void collectEntriesByName(List<ResourceValue2> items, ResourceTable table, int pkgId, String typeName, String key) {
        loop: {
            for (ResourcePackage pkg : table.getPackages()) {
                if (pkg.getId() != pkgId) continue;

                for (ResourceType type : pkg.getTypes()) {
                    if (!type.getName().equals(typeName)) continue;

                    // Find id index
                    int id = type.indexOfName(new StringEqualsFilter(key));
                    // An entry name absent from the type adds nothing and ends the search.
                    if (id == -1) {
                        break loop;
                    }

                    // Collect
                    for (ResConfig config : type.getConfigs()) {
                        if (config.hasEntry(id)) {
                            items.add(config.getEntry(id));
                        }
                    }
                    break loop;
                }
                break loop;
            }
        }
    }

    /**
     * Follows a chain of references by reloading the value at outValue.data, at most 20 times, so
     * a cycle cannot spin forever. After 20 hops a reference is left as it is. getValue4 is called
     * with resolveRefs false, so this loop, not recursion, does the chasing.
     */
    private void resolveReference(Context context, TypedValue outValue) {
        // Avoid a loop
        for (int i = 0; i < 20; i++) {
            // If it's a ref
            if (outValue.type == TypedValue.TYPE_REFERENCE) {
                // Resolve and continue
                getValue4(context, outValue.data, outValue, false);

            } else return;
        }
    }

    /**
     * A pkgId of -1 means any package, but only the first package that passes the id test is
     * examined; the outer loop breaks after it. Within that package only the first type with the
     * name is searched. Example: package 0x7f, type id 0x02 and index 7 give 0x7f020007, and a
     * miss gives -1.
     */
    public static int findResourceId(ResourceTable table, int pkgId, String typeName, String key) {
        // Lookup
        for (ResourcePackage pkg : table.getPackages()) {
            if (pkgId != -1 && pkg.getId() != pkgId) continue;

            for (ResourceType type : pkg.getTypes()) {
                if (type.getName().equals(typeName)) {
                    // Lookup id index
                    int id = type.indexOfName(new StringEqualsFilter(key));
                    if (id != -1) {
                        // Join
                        return (pkg.getId() << 24) | (type.getId() << 16) | id;
                    }
                    break;
                }
            }
            break;
        }
        return -1;
    }

    /**
     * Accepts "type/name" or "android:type/name". Anything without exactly one slash, or with an
     * empty part, gives -1. Example: "android:string/ok" is looked up in the framework as package
     * 1, then in the app table restricted to package 1, then in resolvedIds.
     */
    public final int getIdentifier(String name) {
        ResourceTable framework = getFrameworkTable();
        boolean isFrameworkName = name.startsWith("android:");
        String path = name;
        // 8 is the length of "android:".
        if (isFrameworkName) path = name.substring(8);

        // Parse path
        int index = path.indexOf('/');
        if (index == -1) return -1;
        String type = path.substring(0, index);
        String key = path.substring(index + 1);
        if (type.isEmpty() || key.isEmpty() || key.indexOf('/') != -1) {
            return -1;
        }

        int result = -1;

        // Lookup in framework if asked
        if (isFrameworkName) {
            result = findResourceId(framework, 1, type, key);
        }

        // Lookup in apk when it's not found
        if (result == -1 && table != null && !hasTranslations) {
            // A prefixed name is looked up in the app table only under package 1, while a plain
            // name uses the first package.
            result = findResourceId(table, isFrameworkName ? 1 : -1, type, key);
        }

        // Lookup in cached ids
        if (result == -1) {
            // The map is keyed by the original name, prefix included.
            Integer cached = resolvedIds.get(name);
            if (cached != null) result = cached;
        }
        return result;
    }

    /**
     * Formats against this instance's table, then the framework table.
     */
    public final String formatResourceName(int id) {
        return formatResourceName(id, table);
    }

    /**
     * Returns the name from the first configuration holding the index, prefixed "android:" for
     * package 1. It returns null when the table is null or nothing matches. Unlike collectEntries,
     * it keeps scanning every package and type.
     */
    private static String lookupEntryName(ResourceTable table, int pkgId, int typeId, int id) {
        loop: {
            if (table == null) {
                break loop;
            }

            for (ResourcePackage pkg : table.getPackages()) {
                if (pkg.getId() != pkgId) continue;

                for (ResourceType type : pkg.getTypes()) {
                    if (type.getId() != typeId) continue;

                    for (ResConfig config : type.getConfigs()) {
                        ResourceValue2 entry = config.getEntry(id);
                        if (entry != null) {
                            // Add prefix if in system
                            if (pkgId == 1) return "android:" + entry.getName();
                            return entry.getName();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The given table is tried before the framework table. A known id gives "name(7f020005)", and
     * an id unknown to both gives "7f020005".
     */
    public static String formatResourceName(int id, ResourceTable table) {
        // Lookup
        int entry = id & 0xFFFF;
        int type = (id >> 16) & 0xFF;
        int pkg = (id >> 24) & 0xFF;
        String name = lookupEntryName(table, pkg, type, entry);
        if (name == null) {
            name = lookupEntryName(getFrameworkTable(), pkg, type, entry);
        }

        // Format
        if (name != null) return String.format("%s(%08x)", name, id);
        return String.format("%08x", id);
    }

    /**
     * Same lookup order as formatResourceName, but it returns the bare name without the hex
     * suffix.
     */
    public static String getResourceName(int id, ResourceTable table) {
        int entry = id & 0xFFFF;
        int type = (id >> 16) & 0xFF;
        int pkg = (id >> 24) & 0xFF;
        String name = lookupEntryName(table, pkg, type, entry);
        if (name != null) {
            return name;
        }
        name = lookupEntryName(getFrameworkTable(), pkg, type, entry);
        if (name != null) {
            return name;
        }
        return String.format("%08x", id);
    }

    /**
     * Gives DuplicateKeyFilter a freshly cleared set for each type. A non-null result from
     * findMatch, in any package other than the one skipped by name, returns true.
     */
    private boolean detectTranslations() {
        if (table == null) return false;
        HashSet<String> set = new HashSet<String>();

        for (ResourcePackage pkg : table.getPackages()) {
            if (pkg.getName().equals("bin.mt.plus.TranslationData")) {
                continue;
            }

            for (ResourceType type : pkg.getTypes()) {
                set.clear();
                // Lookup duplicate elements
                ResourceValue2 entry = type.findMatch(new DuplicateKeyFilter(this, set));
                if (entry != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Framework attributes are loaded first and app ones after. App attributes outside package
     * 0x01 carry "app:" and so do not replace framework keys. The result replaces the soft cache.
     */
    private HashMap<String, ResourceEntry> buildAttributeMap() {
        // Load resources
        HashMap<String, ResourceEntry> result = new HashMap<String, ResourceEntry>();

        // Parse std resources
        loadAttributes(result, getFrameworkTable());

        // Parse app resources
        if (table != null) loadAttributes(result, table);

        cachedAttributes = new SoftReference<HashMap<String, ResourceEntry>>(result);
        return result;
    }

    /**
     * Linear scan over the map's values, returning the first entry whose resId matches, or null.
     * When several match, the one returned follows HashMap iteration order.
     */
    public final ResourceEntry findAttributeByResId(int id) {
        for (ResourceEntry entry : getAttributeMap().values()) {
            if (entry.resId == id) return entry;
        }
        return null;
    }

    /**
     * Keys are bare names for framework attributes and "app:"-prefixed names for the others.
     */
    public final ResourceEntry getAttribute(String name) {
        return getAttributeMap().get(name);
    }

    /**
     * Ids in package 0x01 go straight to the platform Resources, and all other ids are resolved
     * from the app table alone. NotFoundException is thrown when there is no table, no entries, or
     * no entry survives the locale filter. Among the survivors the first is kept. A later one
     * replaces it when it wins on language, then region, then density.
     */
    public final void getValue4(Context context, int id, TypedValue outValue, boolean resolveRefs) {
        // Lookup
        int pkg = (id >>> 24) & 0xFF;
        if (pkg == 0x1) {
            // Framework resources are resolved by the system
            context.getResources().getValue(id, outValue, resolveRefs);
            return;
        }
        if (table == null) {
            throw new Resources.NotFoundException(String.format("id: %08x", id));
        }

        // Find entry
        ArrayList<ResourceValue2> entries = new ArrayList<ResourceValue2>();
        collectEntries(entries, table, pkg, (id >>> 16) & 0xFF, id & 0xFFFF);
        if (entries.isEmpty()) throw new Resources.NotFoundException(String.format("id: %08x", id));

        // Lookup the best entry
        ConfigFlags flags;
        ResourceValue2 bestEntry = null;
        Locale locale;
        // getLocales() exists from API 24; older versions expose the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        int displayDensity = context.getResources().getDisplayMetrics().densityDpi;

        // Find best match
        for (ResourceValue2 entry : entries) {
            // Filter anchors
            if (entry.isPlaceholder()) continue;
            flags = entry.getConfig().getFlags();

            // [CONFIG SELECT]
            if (locale != null) {
                // Filter language and region
                // Language
                if (flags.language[0] != '\0') {
                    // An entry naming a language or region is dropped unless it equals the
                    // locale's. Entries leaving the field blank stay as defaults.
                    if (!Arrays.equals(locale.getLanguage().toCharArray(), flags.language)) continue;
                }
                // Region
                if (flags.country[0] != '\0') {
                    if (!Arrays.equals(locale.getCountry().toCharArray(), flags.country)) continue;
                }
            }

            if (bestEntry == null) {
                bestEntry = entry;
                continue;
            }

            // [CONFIG COMPARE]
            ConfigFlags flags2 = entry.getConfig().getFlags();
            ConfigFlags bestFlags = bestEntry.getConfig().getFlags();

            boolean newBetter;
            // Language decides only when the two entries differ in their first language character,
            // and then the one with a language wins. Region is decided the same way, and only if
            // language did not decide.
            if (locale != null && !locale.getLanguage().isEmpty() && flags2.language[0] != bestFlags.language[0]) {
                // A specific language beats the default
                newBetter = (flags2.language[0] != '\0');

            } else if (locale != null && !locale.getCountry().isEmpty() && flags2.country[0] != bestFlags.country[0]) {
                // A specific region beats the default
                newBetter = (flags2.country[0] != '\0');

                // Compare density
            } else if (flags2.density == bestFlags.density) {
                // With equal densities the earlier choice stays, so ties keep the first surviving
                // entry.
                newBetter = false;
            } else {
                int lower, higher;

                // A density of 0 counts as DENSITY_DEFAULT, 160.
                int newDensity = (flags2.density != 0) ? flags2.density : DisplayMetrics.DENSITY_DEFAULT;
                int oldDensity = (bestFlags.density != 0) ? bestFlags.density : DisplayMetrics.DENSITY_DEFAULT;
                if (newDensity == 0xfffe) {
                    // Any density wins
                    newBetter = true;

                } else if (oldDensity == 0xfffe) {
                    newBetter = false;

                } else {
                    int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
                    // The screen's densityDpi is the target unless it is 0 or 0xfffe, in which
                    // case 160 is used.
                    if (displayDensity != 0 && displayDensity != 0xfffe) targetDensity = displayDensity;

                    // Sort
                    if (oldDensity > newDensity) {
                        lower = newDensity;
                        higher = oldDensity;
                        newBetter = false;
                    } else {
                        lower = oldDensity;
                        higher = newDensity;
                        newBetter = true;
                    }

                    // Prefer the higher density unless the target is below it and the lower one is close enough
                    if (targetDensity < higher) {
                        // When both densities are at or above the target, the lower one is closer
                        // and wins. Example: target 160 with 240 against 480 picks 240.
                        if (lower >= targetDensity) {
                            newBetter = !newBetter;
                        } else if (higher * (2 * lower - targetDensity) > targetDensity * targetDensity) {
                            newBetter = !newBetter;
                        }
                    }
                }
            }

            if (newBetter) {
                bestEntry = entry;
            }
        }

        // Format value
        if (bestEntry == null) throw new Resources.NotFoundException(String.format("id: %08x", id));
        // Only the chosen entry's main config value is copied. String data comes from its string
        // pool, and every other type clears outValue.string.
        ResourceConfigEntry value = bestEntry.getConfigValue();

        outValue.data = value.getData();
        outValue.type = value.getDataType();
        outValue.resourceId = value.getResourceId();

        if (outValue.type == TypedValue.TYPE_STRING) {
            outValue.string = value.getStringPool().getString();
        } else {
            outValue.string = null;
        }

        // References are chased only on request, through resolveReference.
        if (resolveRefs) resolveReference(context, outValue);
    }

    /**
     * Same lookup order as getResourceName, but a miss in both tables gives null instead of hex,
     * and hasTranslations is ignored.
     */
    public final String getTableResourceName(int id) {
        ResourceTable frameworkTable;
        int entry = id & 0xFFFF;
        int type = (id >> 16) & 0xFF;
        int pkg = (id >> 24) & 0xFF;

        // Lookup in app table
        ResourceTable table = this.table;
        String name = lookupEntryName(table, pkg, type, entry);
        if (name != null) {
            return name;
        }

        // Lookup in framework
        frameworkTable = getFrameworkTable();

        name = lookupEntryName(frameworkTable, pkg, type, entry);
        return name;
    }

    /**
     * Returns "type/name", with "android:" in front for package 1, from the first configuration
     * that has the index. Example: a drawable entry named icon gives "drawable/icon". It returns
     * null when the table is null or nothing matches.
     */
    static String getEntryPath(ResourceTable table, int pkgId, int typeId, int id) {
        loop: {
            if (table == null) {
                break loop;
            }

            for (ResourcePackage pkg : table.getPackages()) {
                if (pkg.getId() != pkgId) continue;

                for (ResourceType type : pkg.getTypes()) {
                    if (type.getId() != typeId) continue;

                    for (ResConfig config : type.getConfigs()) {
                        if (config.hasEntry(id)) {
                            // Add prefix if in system
                            if (pkgId == 1) return "android:" + type.getName() + "/" + config.getEntryName(id);
                            return type.getName() + "/" + config.getEntryName(id);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives the getEntryPath form and skips the app table when hasTranslations is set. Unknown ids
     * become eight hex digits, such as "7f020005".
     */
    public final String resolveResourceName(int id) {
        ResourceTable table = this.table;
        String name = null;

        int entry = id & 0xFFFF;
        int type = (id >> 16) & 0xFF;
        int pkg = (id >> 24) & 0xFF;

        // Lookup in app table
        if (!hasTranslations) {
            if (table != null) {
                name = getEntryPath(table, pkg, type, entry);
                if (name != null) {
                    return name;
                }
            }
        }

        // Lookup in framework
        table = getFrameworkTable();
        if (table != null) {
            name = getEntryPath(table, pkg, type, entry);
            if (name != null) {
                return name;
            }
        }

        return String.format("%08x", id);
    }

    /**
     * Ignores hasTranslations and yields the bare entry name without its type, unlike
     * resolveResourceName.
     */
    public final String formatResourceId(int id) {
        return getResourceName(id, table);
    }
}
