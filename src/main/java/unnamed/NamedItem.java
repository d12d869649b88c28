/*
 * Pairs a type reference with an integer flags value and returns both unchanged through the
 * NamedItemBase accessors.
 */
package unnamed;

final class NamedItem extends NamedItemBase {
    final ClassTreeOwner owner;
    final TypeRef typeRef;
    final int flags;

    NamedItem(ClassTreeOwner owner, TypeRef typeRef, int flags) {
        this.owner = owner;
        this.typeRef = typeRef;
        this.flags = flags;
    }

    @Override
    public final String typeName() {
        TypeRef ref = this.typeRef;
        // A missing type reference gives a null name instead of an exception, so callers of
        // typeName must handle null.
        if (ref == null) {
            return null;
        } else {
            return ref.getName();
        }
    }

    @Override
    public final TypeRef typeRef() {
        return this.typeRef;
    }

    @Override
    public final int flags() {
        return this.flags;
    }
}
