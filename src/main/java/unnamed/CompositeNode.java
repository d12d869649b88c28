/*
 * Combines the chunk header accessors with DataNode into a single interface type.
 */
package unnamed;

public interface CompositeNode extends ChunkHeaderInfo, DataNode
{
}
