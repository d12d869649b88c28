/*
 * Comparable resource value with a name, text and namespace; it redeclares equals and hashCode and
 * adds compareKey.
 */
package unnamed;

public interface NamedRef2 extends Comparable<NamedRef2>, ResValue
{
	String getName();
	@Override
	boolean equals(Object obj);
	@Override
	int hashCode();

	int compareKey(NamedRef2 other);

	String getText();

	String getNamespace();
}
