/*
 * Attaches a DexPool with progress reporting; DEFAULT_CACHE is one shared instance.
 */
package unnamed;

import org.jf.dexlib2.writer.pool.DexPool;

public interface ClassResolver {
    ClassCache DEFAULT_CACHE = new ClassCache();

    DexPool getOwner();

    void attach(DexPool file, ProgressListener listener);
}
