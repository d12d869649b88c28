/*
 * Subtype of IndexedNode that declares no members of its own.
 */
package unnamed;

public interface NodeAlias extends IndexedNode {
}
