/*
 * Node of a class tree with a parent link and a child list, compared by its internal name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ClassEntry4 {
    public final List<ClassEntry4> children = new ArrayList<>();
    public boolean hidden;
    public String internalName;
    public boolean isInner;
    public final ClassEntry4 parent;
    public String simpleName;
    public int accessFlags;

    @Override
    public final boolean equals(Object obj) {
        // Equality rests only on internalName, so list removal by equals matches any entry with
        // the same name.
        return obj == this || ((obj instanceof ClassEntry4) && this.internalName.equals(((ClassEntry4) obj).internalName));
    }

    public ClassEntry4(String simpleName, String internalName, boolean isInner, int accessFlags, ClassEntry4 parent) {
        this.simpleName = simpleName;
        // Dots become slashes, so "a.b.C" is stored as "a/b/C".
        this.internalName = internalName.replace('.', '/');
        this.isInner = isInner;
        this.accessFlags = accessFlags;
        this.parent = parent;
    }
}
