/*
 * Field definition: its name, declaring name and class name are read from the wrapped MemberRef,
 * while its index, flag set and value come from its own fields.
 */
package unnamed;

import java.util.Set;

public final class FieldRef extends FieldReferenceBase implements MethodDef {
	@Override
	public final String getName() {
		return memberRef.returnType.getString();
	}

	@Override
	public final String getDeclaringName() {
		return memberRef.declaringType.getTypeString();
	}

	@Override
	public final ResourceBase getType() {
		return typeRef;
	}

	@Override
	public final String getClassName() {
		return memberRef.name.getTypeString();
	}

	final MemberRef memberRef;

	/**
	 * This definition's own index; MemberRefCache.getFieldIndex reports memberRef.index instead.
	 */
	final int index;

	final FlagSet flags;

	final MemberValue typeRef;

	@Override
	public final Set getFlags() {
		return flags;
	}

	FieldRef(MemberRef memberRef, int index, MemberValue typeRef,
		FlagSet flags) {
		this.memberRef = memberRef;
		this.index = index;
		this.typeRef = typeRef;
		this.flags = flags;
	}

	@Override
	public final int getIndex() {
		return index;
	}

}
