/*
 * Collects, in order, the Diff fragments of one changed region and turns them into a MixedLineText
 * with an old-side and a new-side line. addItem appends fragments and notes which operations have
 * appeared. build then splits the same list into the two sides: EQUAL fragments go to both, DELETE
 * only to the old side and INSERT only to the new side. build leaves diffLines untouched, so the
 * builder's contents stay available after building.
 */
package unnamed;

import java.util.LinkedList;

final class DiffBuilder {
    final int startLine;
    final int endLine;
    LinkedList<Diff> diffLines = new LinkedList<>();
    boolean hasDelete = false, hasInsert = false, hasEqual = false;

    public DiffBuilder(int startLine, int endLine) {
        this.startLine = startLine;
        this.endLine = endLine;
    }

    final MixedLineText build() {
        MixedLineText mixedLineText = new MixedLineText(startLine, endLine);
        LinkedList<Diff> deleteLines, insertLines;

        deleteLines = new LinkedList<>();
        insertLines = new LinkedList<>();

        for (Diff item : diffLines) {
            // Example: the fragments EQUAL "a", DELETE "b", INSERT "c" give deleteLines [a, b] and
            // insertLines [a, c].
            if (item.operation != DiffOperation.INSERT) {
                deleteLines.add(item);
            }
            if (item.operation != DiffOperation.DELETE) {
                insertLines.add(item);
            }
        }

        mixedLineText.deleteLine.items = deleteLines;
        mixedLineText.insertLine.items = insertLines;

        return mixedLineText;
    }

    public final void addItem(Diff mdv) {
        diffLines.addLast(mdv);
        // Because this is an else-if chain, each call sets at most one flag, and a flag stays true
        // once the first fragment with that operation arrives.
        if (!hasDelete && mdv.operation == DiffOperation.DELETE) {
            hasDelete = true;
        } else if (!hasInsert && mdv.operation == DiffOperation.INSERT) {
            hasInsert = true;
        } else if (!hasEqual && mdv.operation == DiffOperation.EQUAL) {
            hasEqual = true;
        }
    }

    public final boolean isEmpty() {
        return this.diffLines.size() == 0;
    }
}
