/*
 * Member value that refers to a field, returning the wrapped MemberRef as its field value.
 */
package unnamed;

public final class FieldValueRef extends FieldRefValueBase implements MemberValue {

	final MemberRef member;

	FieldValueRef(MemberRef member) {
		this.member = member;
	}

	@Override
	public final NamedRef2 getFieldValue() {
		return member;
	}

}
