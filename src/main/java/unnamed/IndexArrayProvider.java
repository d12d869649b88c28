/*
 * Declares one accessor through which an implementer exposes an int array of indices.
 */
package unnamed;

public interface IndexArrayProvider {

   int[] getIndices();
}
