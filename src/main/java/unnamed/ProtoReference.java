/*
 * Immutable prototype reference made of parameter types, turned into an immutable String list
 * through StringLists, and a return type. fromValue reuses an existing ProtoReference or copies
 * both parts from another value.
 */
package unnamed;

import java.util.List;

public final class ProtoReference extends AbstractProtoReference implements Reference {
    protected final ImmutableList<String> parameterTypes;
    protected final String returnType;

    public ProtoReference(Iterable<? extends CharSequence> parameterTypes, String returnType) {
        this.parameterTypes = StringLists.toStringList(parameterTypes);
        this.returnType = returnType;
    }

    public static ProtoReference fromValue(NamedKey value) {
        return value instanceof ProtoReference ? (ProtoReference)value : new ProtoReference(value.getParameterTypes(), value.getReturnType());
    }

    @Override
    public final String getReturnType() {
        return this.returnType;
    }

    @Override
    public final List<? extends CharSequence> getParameterTypes() {
        return this.parameterTypes;
    }
}
