/*
 * Value holder that also reports how many values it has, as an int.
 */
package unnamed;

public interface CountValue extends ValueHolder
{
	int getValueCount();
}
