/*
 * Comparable resource value with child names, a key, a namespace and a package name; it redeclares
 * equals and hashCode and adds compareKey.
 */
package unnamed;

import java.util.List;

public interface ResourceObject extends Comparable<ResourceObject>, ResValue
{
	List<? extends CharSequence> getChildNames();
	@Override
	boolean equals(Object o);
	@Override
	int hashCode();
	int compareKey(ResourceObject other);

	String getKey();
	String getNamespace();
	String getPackageName();
}
