/*
 * Member value whose type is the wrapped resource object node.
 */
package unnamed;

public final class TypeRef3 extends ObjectValueBase implements MemberValue {

	final ResourceObjectNode node;

	TypeRef3(ResourceObjectNode node) {
		this.node = node;
	}

	@Override
	public final ResourceObject getType() {
		return node;
	}

}
