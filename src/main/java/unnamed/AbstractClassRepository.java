/*
 * Indexes the classes of a dex file entry by type descriptor and builds a sorted tree of their
 * package paths. attach interns each class not listed in skippedClasses, then each extra entry's
 * ClassDef, into the given pool, reporting percent progress. getOwner returns the repository's own
 * output pool.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedClassDef;
import org.jf.dexlib2.writer.pool.DexPool;

public abstract class AbstractClassRepository implements ClassResolver {
    /**
     * Keyed by type descriptor; a later class with the same type replaces the earlier one.
     */
    protected final HashMap<String, DexBackedClassDef> classesByName = new HashMap<>();
    protected final HashMap<String, EntryHolder> extraEntries = new HashMap<>();
    public final DexPool output = new DexPool(Opcodes.forApi(15));
    protected final FileTreeNode rootNode = new FileTreeNode("");
    protected final DexFileEntry source;
    protected final HashSet<String> skippedClasses = new HashSet<>();

    public AbstractClassRepository(DexFileEntry dexFileEntry) {
        this.source = dexFileEntry;
        for (DexBackedClassDef next : dexFileEntry.getClasses()) {
            this.classesByName.put(next.getType(), next);
        }
        for (String descriptor : this.classesByName.keySet()) {
            // Drops the first and last characters, so "Lcom/foo/Bar;" becomes "com/foo/Bar": nodes
            // com and foo, file Bar.
            this.rootNode.addPath(descriptor.substring(1, descriptor.length() - 1));
        }
        this.rootNode.sort();
    }

    @Override
    public final DexPool getOwner() {
        return this.output;
    }

    @Override
    public final void attach(DexPool classTreeOwner, ProgressListener progressListener) {
        // Skipped classes still count in size and advance the counter, so percentages keep one
        // scale; with nothing to attach neither loop runs, so size zero never divides.
        int size = this.classesByName.size() + this.extraEntries.size();
        int processed = 0;
        for (Map.Entry<String, DexBackedClassDef> next : this.classesByName.entrySet()) {
            int count = processed + 1;
            if (!this.skippedClasses.contains(next.getKey())) {
                classTreeOwner.internClass(next.getValue());
                if (progressListener != null) {
                    // Example: three classes plus one extra gives size 4, so the second class
                    // reports 200 / 4 = 50.
                    progressListener.onProgress((count * 100) / size);
                }
            }
            processed = count;
        }
        for (EntryHolder entryHolder : this.extraEntries.values()) {
            int count = processed + 1;
            classTreeOwner.internClass(entryHolder.handle);
            if (progressListener != null) {
                progressListener.onProgress((count * 100) / size);
            }
            processed = count;
        }
    }
}
