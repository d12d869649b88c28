/*
 * Member reference built from a declaring type node, a string key and a type node, created and
 * cached by MemberRefCache, with an index that is set later.
 */
package unnamed;

public final class MemberRef extends FieldReferenceBase implements SortedKeyed {
	/**
	 * Minus one until MemberRefCollection.setIndex assigns a real index.
	 */
	int index = -1;

	final StringKeyNode declaringType;

	@Override
	public final String getClassName() {
		return name.getTypeString();
	}

	@Override
	public final String getName() {
		return returnType.getString();
	}

	@Override
	public final String getDeclaringName() {
		return declaringType.getTypeString();
	}

	final StringKey returnType;

	final StringKeyNode name;

	MemberRef(StringKeyNode declaringType, StringKey returnType,
		StringKeyNode name) {
		this.declaringType = declaringType;
		this.returnType = returnType;
		this.name = name;
	}

}
