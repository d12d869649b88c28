/*
 * Declares one accessor through which an implementing object reports its count.
 */
package unnamed;

public interface Countable {

   int getCount();
}
