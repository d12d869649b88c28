/*
 * Declares an int start and an int end for implementers to report.
 */
package unnamed;

public interface ExtraSource {
   int getEnd();

   int getStart();
}
