/*
 * Value source that also reports an int offset.
 */
package unnamed;

public interface OffsetValue extends ValueSource
{
	int getOffset();
}
