/*
 * Adds an int id to the start and end of ExtraSource.
 */
package unnamed;

public interface IdentifiedRange extends ExtraSource {
   int getId();
}
