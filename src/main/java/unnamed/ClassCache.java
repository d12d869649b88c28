package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import org.jf.dexlib2.iface.ClassDef;

/**
 * Classes by type descriptor, shared by the class resolvers ({@link ClassResolver#DEFAULT_CACHE}).
 */
public final class ClassCache extends ConcurrentHashMap<String, ClassDef> {
    private static final long serialVersionUID = 1L;
}
