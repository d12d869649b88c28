/*
 * A single test that decides whether a given FileEntry5 is accepted.
 */
package unnamed;

public interface Filter2 {

    boolean accept(FileEntry5 file);
}
