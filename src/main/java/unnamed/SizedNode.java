/*
 * Exposes three strings: a key, a name and a title.
 */
package unnamed;

public interface SizedNode {
   String getKey();

   String getName();

   String getTitle();
}
