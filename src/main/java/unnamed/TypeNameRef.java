/*
 * Member value for a type name, read on each call from the wrapped type node.
 */
package unnamed;

public final class TypeNameRef extends TypeValueBase implements MemberValue {
	@Override
	public final String getTypeName() {
		return member.getTypeString();
	}

	final StringKeyNode member;

	TypeNameRef(StringKeyNode member) {
		this.member = member;
	}

}
