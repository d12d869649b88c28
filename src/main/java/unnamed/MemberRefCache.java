/*
 * Interns member references so that equal keys share one MemberRef: lookups hit a concurrent map
 * first, and misses build a new MemberRef from the owner core's type and string pools. The
 * accessors read that MemberRef's three parts and index, and entries exposes the cached values as
 * index-bearing entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class MemberRefCache extends NodeCacheBase implements ReferencePool {

    private final ConcurrentMap<NamedRef2, MemberRef> cache = ConcurrentMaps.newConcurrentMap();

    public MemberRefCache(ClassTreeOwner core) {
        super(core);
    }

    @Override
    public final Object getOwner(NamedRef2 node) {
        return ((MemberRef) node).declaringType;
    }

    @Override
    public final Object getName(NamedRef2 node) {
        return ((MemberRef) node).returnType;
    }

    @Override
    public final Object getTypeRef(NamedRef2 node) {
        return ((MemberRef) node).name;
    }

    @Override
    public final int getIndex(Object node) {
        return ((MemberRef) node).index;
    }

    @Override
    public final Collection<? extends Map.Entry<? extends MemberRef, Integer>> entries() {
        return new MemberRefCollection(this, cache.values());
    }

    public final MemberRef intern(NamedRef2 key) {
        MemberRef exists = cache.get(key);
        if (exists != null) return exists;
        // Declaring and class names go through the type pool, the member name through the string
        // pool.
        MemberRef oid = new MemberRef(core.typePool.internType(key.getDeclaringName()), core.stringPool.internString(key.getName()),
                core.typePool.internType(key.getClassName()));
        // If another thread stored an equal key first, putIfAbsent returns that one and this
        // instance is dropped, so every caller gets the cached object.
        MemberRef previous = cache.putIfAbsent(oid, oid);
        if (previous == null) return oid;
        return previous;
    }

    final MemberRef findOrCreate(String className, String fieldName,
                                 String fieldType) {
        // Wraps the three strings into a FieldReference2 lookup key, so repeated calls with the
        // same strings return the same MemberRef.
        return intern(new FieldReference2(className, fieldName, fieldType));
    }

    @Override
    public final int size() {
        return cache.size();
    }

    @Override
    public final int getFieldIndex(Object node) {
        // Expects a FieldRef and reports the index of its MemberRef, not FieldRef.index.
        return ((FieldRef) node).memberRef.index;
    }

}
