/*
 * Accepts strings already seen. A first occurrence is recorded and rejected, and later duplicates
 * are accepted. Null is neither accepted nor stored. The set passed in is the one that changes.
 */
package unnamed;

import java.util.HashSet;

final class UniqueStringFilter implements ValueMatcher {
    final ResourceNameResolver owner;
    final HashSet seen;

    UniqueStringFilter(ResourceNameResolver owner, HashSet seen) {
        this.owner = owner;
        this.seen = seen;
    }

    public final boolean accept(String item) {
        if (item != null) {
            if (this.seen.contains(item)) {
                return true;
            }
            this.seen.add(item);
        }
        return false;
    }
}
