/*
 * Member value for a string, read on each call from the wrapped string key.
 */
package unnamed;

public final class StringRef2 extends StringValueBase implements MemberValue {
	final StringKey node;
	
	StringRef2(StringKey node){
		this.node = node;
	}
	
	@Override
	public final String getValue() {
		return this.node.getString();
	}
}
