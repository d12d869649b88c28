/*
 * Member value naming a field, returning the wrapped MemberRef as its field name.
 */
package unnamed;

public final class FieldNameRef extends FieldNameValueBase implements MemberValue {

	final MemberRef member;

	FieldNameRef(MemberRef member) {
		this.member = member;
	}

	@Override
	public final NamedRef2 getFieldName() {
		return member;
	}

}
