/*
 * Joins SizedNode and ExtraSource and adds an int count.
 */
package unnamed;

public interface ResourceEntry3 extends SizedNode, ExtraSource {
   int getCount();
}
