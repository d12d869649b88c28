/*
 * Holds the configured entries for one type id of a package, plus a names list pre-sized with
 * nulls, with one slot per entry id. The package parser appends entries, and sortEntries orders
 * them with EntryComparator. ResTypeSpec fills name slots. setName replaces an existing slot with
 * the text interned in the package's key string pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class ResTypeChunk extends AbstractResourceType {
    final ArrayList<TypeEntry> entries = new ArrayList();
    public final ArrayList<PoolString2> names;

    ResTypeChunk(ResourceTablePackage resourceTablePackage, int id, int entryCount) {
        super(resourceTablePackage, id);
        this.names = new ArrayList(entryCount);

        // Null placeholders let set(index, ...) work later; a slot that was never filled reads
        // back as null.
        for (int i = 0; i < entryCount; ++i) {
            this.names.add(null);
        }

    }

    @Override
    public final int getEntryCount() {
        return this.entries.size();
    }

    @Override
    public final int getNameCount() {
        return this.names.size();
    }

    @Override
    public final ResConfig getEntry(int index) {
        return this.entries.get(index);
    }

    @Override
    public final void sortEntries() {
        Collections.sort(this.entries, new EntryComparator());
    }

    public final PoolString2 getName(int index) {
        return this.names.get(index);
    }

    public final void setName(int index, String name) {
        try {
            // Only a slot that is already filled can be renamed. rethrow passes the checked
            // Exception to the caller without wrapping it.
            if (index >= this.names.size() || this.names.get(index) == null) {
                throw new Exception("Please add entry with id of " + index + " first");
            }
            StringPool2 pool = ((ResourceTablePackage) super.getParent()).keyStringPool;
            this.names.set(index, pool.getOrCreate(name));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final ResourceTablePackage getPackage() {
        return (ResourceTablePackage) super.getParent();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
