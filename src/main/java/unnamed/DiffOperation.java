/*
 * The three kinds of diff segment: removed, added or unchanged text.
 */
package unnamed;

public enum DiffOperation {
	DELETE, INSERT, EQUAL
}
