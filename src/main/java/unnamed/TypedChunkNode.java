/*
 * Joins TypedValueHolder's type id and value with the chunk header accessors.
 */
package unnamed;

public interface TypedChunkNode extends TypedValueHolder, ChunkHeaderInfo 
{

}
