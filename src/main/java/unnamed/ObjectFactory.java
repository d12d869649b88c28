/*
 * Builds the node cache, the cache reader and writer, the class source, and the item, field,
 * method, type and string indexes. Every component except the item index is bound to the same
 * ClassTreeOwner passed in at construction, which is also handed to the base class. Each call
 * returns a new instance; nothing is cached here.
 */
package unnamed;

public final class ObjectFactory extends ObjectFactoryBase {
    final ClassTreeOwner outer;

    protected ObjectFactory(ClassTreeOwner outer) {
        super(outer);
        this.outer = outer;
    }

    @Override
    public NodeCacheApi createNodeCache() {
        return new StringNodeCache(outer);
    }

    @Override
    public CacheReader createCacheReader() {
        return new CacheReaderImpl(outer);
    }

    @Override
    public CacheWriter createCacheWriter() {
        return new CacheWriterImpl(outer);
    }

    @Override
    public ClassSource createClassSource() {
        return new ClassSourceImpl(outer);
    }

    @Override
    public ItemIndex createItemIndex() {
        return new ItemIndexImpl();
    }

    @Override
    public FieldIndex createFieldIndex() {
        return new FieldIndexImpl(outer);
    }

    @Override
    public MethodIndex createMethodIndex() {
        return new MethodIndexImpl(outer);
    }

    @Override
    public TypeIndex createTypeIndex() {
        return new TypeIndexImpl(outer);
    }

    @Override
    public StringIndex createStringIndex() {
        return new StringIndexImpl(outer);
    }
}
