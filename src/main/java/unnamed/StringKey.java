/*
 * A pooled string value whose index stays -1 until a collection's setIndex writes one.
 */
package unnamed;

public final class StringKey extends KeyBase implements SortedKeyed {

	final String value;
	int index = -1;

	StringKey(String value) {
		this.value = value;
	}
	
	@Override
	public final String getValue() {
		return value;
	}
}
