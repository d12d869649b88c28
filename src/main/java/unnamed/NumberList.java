/*
 * Typed node that exposes a list of numbers and an int count.
 */
package unnamed;

import java.util.List;

public interface NumberList extends TypedNode
{
	List<Number> getNumbers();
	int getCount();
}
