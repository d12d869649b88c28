/*
 * Entry for the receiver slot of a non-static method: its title is "this", its name is the
 * method's defining class, and it has no key.
 */
package unnamed;

final class OwnerParam implements SizedNode {

    final InstructionList owner;

    OwnerParam(final InstructionList _owner) {
        owner = _owner;
    }

    @Override
    public final String getKey() {
        return null;
    }

    @Override
    public final String getName() {
        return owner.prototype.methodData.definingClass();
    }

    @Override
    public final String getTitle() {
        return "this";
    }
}
