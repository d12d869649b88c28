/*
 * Declares one accessor through which an implementer reports its size as a long.
 */
package unnamed;

public interface Sized {

   long getSize();
}
