/*
 * Joins OrderedHolder's second id with the chunk header accessors in one type.
 */
package unnamed;

public interface StyleInfo extends OrderedHolder, ChunkHeaderInfo 
{

}
