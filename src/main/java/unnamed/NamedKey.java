/*
 * Comparable resource value that exposes a name and a list of character-sequence segments.
 */
package unnamed;

import java.util.List;

public interface NamedKey extends Comparable<NamedKey>, ResValue
{
	String getName();
	List<? extends CharSequence> getSegments();
}
