package unnamed;

import java.util.Comparator;

/**
 * Orders the configs of a type by their qualifier suffix, so the default config (no suffix) comes
 * first.
 */
final class ResourceConfigComparator implements Comparator<ResConfig> {
    @Override
    public final int compare(ResConfig a, ResConfig b) {
        return a.getDescription().compareTo(b.getDescription());
    }
}
