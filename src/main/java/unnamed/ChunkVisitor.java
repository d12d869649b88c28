package unnamed;

import org.jf.dexlib2.writer.pool.DexPool;

/**
 * A single callback receiving a DexPool.
 */
public interface ChunkVisitor {

   void accept(DexPool owner);
}
