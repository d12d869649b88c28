/*
 * A changed line that carries two sub-lines, a DeletedLine for the old side and an InsertLineText
 * for the new side, both built with the same line numbers. It renders as the deletion row followed
 * by the insertion row. pairLines reassigns the sub-lines of a run of such lines in a new order.
 */
package unnamed;

import java.util.List;

final class MixedLineText extends DiffLine {
    DiffLine deleteLine;
    DiffLine insertLine;

    MixedLineText(int ol, int nl) {
        super(LineType.MIX, ol, nl);
        deleteLine = new DeletedLine(ol, nl);
        insertLine = new InsertLineText(ol, nl);
    }

    /**
     * Deletions fill the first half of an array and insertions the second half, then are handed
     * back two at a time. For lines A and B the array is [A.del, B.del, A.ins, B.ins], so A ends
     * up holding A.del and B.del, and B holds A.ins and B.ins. A single line keeps its own pair. A
     * wrong sub-line type throws in the first loop, before anything is reassigned.
     */
    static void pairLines(List<MixedLineText> mixedLines) {
        DiffLine[] singleLines = new DiffLine[mixedLines.size() * 2];
        int latterIndex = mixedLines.size();
        int frontIndex = 0;

        for (MixedLineText mixedLineText : mixedLines) {
            if (!(mixedLineText.deleteLine instanceof DeletedLine))
                throw new RuntimeException("The singleLineText1 should be DeleteLineText");
            if (!(mixedLineText.insertLine instanceof InsertLineText))
                throw new RuntimeException("The singleLineText1 should be InsertLineText");
            singleLines[frontIndex++] = mixedLineText.deleteLine;
            singleLines[latterIndex++] = mixedLineText.insertLine;
        }

        frontIndex = 0;
        for (MixedLineText item : mixedLines) {
            item.deleteLine = singleLines[frontIndex++];
            item.insertLine = singleLines[frontIndex++];
        }
    }

    @Override
    public final String toHtml() {
        return deleteLine.toHtml() + insertLine.toHtml();
    }

    @Override
    public final String toString() {
        return String.format("", oldLineNo, newLineNo, type, deleteLine.getDiffText(), oldLineNo, newLineNo, type, insertLine.getDiffText());
    }
}
