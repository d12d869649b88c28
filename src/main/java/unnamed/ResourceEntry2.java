/*
 * Extends SizedNode and ExtraSource with key, parent, resource id and value type.
 */
package unnamed;

public interface ResourceEntry2 extends SizedNode,ExtraSource {
    ResRef getKey();

    ResRef getParent();

    int getResId();

    TypeRef getValueType();
}
