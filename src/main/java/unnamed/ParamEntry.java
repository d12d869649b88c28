/*
 * Parameter entry built by TripleIterator. getName gives the string from the first list, where
 * InstructionList passes parameter types. getTitle gives the label or null, and getBindings gives
 * the matching set, which is empty once that list has run out.
 */
package unnamed;

import java.util.Set;

final class ParamEntry extends MemberBase {

    final TripleIterator owner;

    final Set bindings;

    final String signature;

    final String name;

    ParamEntry(final TripleIterator _owner, final Set _bindings, final String _signature, final String _name) {
        owner = _owner;
        bindings = _bindings;
        signature = _signature;
        name = _name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getTitle() {
        return signature;
    }

    @Override
    public final Set<? extends NamedItem2> getBindings() {
        return bindings;
    }
}
