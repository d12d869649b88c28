/*
 * Value source that also returns a long value.
 */
package unnamed;

public interface NodeBase extends ValueSource
{
	long getLongValue();
}
