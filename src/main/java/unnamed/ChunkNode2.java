/*
 * Value source that also reports an int offset through getOffset.
 */
package unnamed;

public interface ChunkNode2 extends ValueSource
{
	int getOffset();
}
