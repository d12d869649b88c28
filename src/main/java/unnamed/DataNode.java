/*
 * Value source that also reports an int data size.
 */
package unnamed;

public interface DataNode extends ValueSource
{
	int getDataSize();
}
