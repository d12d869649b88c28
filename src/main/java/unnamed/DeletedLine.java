/*
 * A diff line for removed text, tagged DEL with both line numbers.
 */
package unnamed;

final class DeletedLine extends DiffLine {
    DeletedLine(int origIndex, int revIndex) {
        super(DiffLineType.DEL, origIndex, revIndex);
    }
}
