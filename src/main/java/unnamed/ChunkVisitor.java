package unnamed;

/**
 * A single callback receiving a ClassTreeOwner.
 */
public interface ChunkVisitor {

   void accept(ClassTreeOwner owner);
}
