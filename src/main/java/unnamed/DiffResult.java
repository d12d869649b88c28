/*
 * Turns a sequence of diff segments into one DiffLine per output line and records whether anything
 * changed. buildLines cuts each segment's text at "\n" tokens into DiffBuilder buffers. Each
 * buffer holds the pieces of one line along with its old and new line numbers. The constructor
 * then classifies each buffer by the operations it holds. When pairLines is set, runs of
 * consecutive mixed lines are handed to MixedLineText.pairLines.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class DiffResult {
    /**
     * True when at least one resulting line is not EQU.
     */
    public final boolean changed;
    public final ArrayList<DiffLine> lines;

    public DiffResult(LinkedList<DiffSource> diffs, boolean pairLines) {
        LinkedList<DiffBuilder> bufferLines = buildLines(diffs);
        lines = new ArrayList<>(bufferLines.size());
        for (DiffBuilder buffer : bufferLines) {
            DiffLine line;
            // A buffer with only EQUAL pieces becomes an EqualLine. EQUAL mixed with DELETE or
            // INSERT, or DELETE together with INSERT, becomes a mixed line built by the buffer
            // itself.
            if (buffer.hasEqual) {
                if (!buffer.hasDelete && !buffer.hasInsert) {
                    line = new EqualLine(buffer.oldLine, buffer.newLine);
                    line.diffs = buffer.diffs;
                } else {
                    line = buffer.toMixedLine();
                }
            } else if (buffer.hasDelete && buffer.hasInsert) {
                line = buffer.toMixedLine();
            } else if (buffer.hasInsert) {
                line = new InsertedLine(buffer.oldLine, buffer.newLine);
                line.diffs = buffer.diffs;
            } else {
                // Only a buffer with no recorded operation reaches this throw.
                if (!buffer.hasDelete) {
                    throw new RuntimeException("SingleLineTextBuffer empty ??");
                }
                line = new DeletedLine(buffer.oldLine, buffer.newLine);
                line.diffs = buffer.diffs;
            }
            lines.add(line);
        }
        boolean hasChanges = false;
        // Without pairing, the scan can stop at the first changed line.
        if (!pairLines) {
            for (DiffLine line : lines) {
                if (line.type != DiffLineType.EQU) {
                    hasChanges = true;
                    break;
                }
            }
        } else {
            // Collects the current run of consecutive MixedLineText lines. A non-mixed line ends
            // the run, and a run of two or more is paired first. For example, Mixed, Mixed, Equal
            // pairs the first two lines, while Mixed, Equal just clears the buffer.
            ArrayList<MixedLineText> buffer = new ArrayList<>();
            for (DiffLine line : lines) {
                if (line.type != DiffLineType.EQU) {
                    hasChanges = true;
                }
                if (line instanceof MixedLineText) {
                    buffer.add((MixedLineText) line);
                } else if (buffer.size() != 0) {
                    if (buffer.size() > 1) {
                        MixedLineText.pairLines(buffer);
                    }
                    buffer.clear();
                }
            }
        }
        changed = hasChanges;
    }

    /**
     * Line numbers start at 1. A "\n" token closes the current buffer and opens the next one:
     * DELETE advances only the old number, INSERT only the new one, and EQUAL advances both. For
     * example, DELETE tokens "a","\n" followed by INSERT tokens "b","\n" give buffers (1,1)
     * holding a and (2,1) holding b.
     */
    private static LinkedList<DiffBuilder> buildLines(
            LinkedList<DiffSource> diffs) {
        int oldLineNumber = 1;
        int newLineNumber = 1;
        LinkedList<DiffBuilder> lines = new LinkedList<>();
        DiffBuilder buffer = new DiffBuilder(oldLineNumber, newLineNumber);
        line_loop:
        for (DiffSource diff : diffs) {
            LineReader lineReader = new LineReader(diff.text);
            switch (diff.operation) {
                case DELETE:
                    for (String line; (line = lineReader.nextLine()) != null; ) {
                        if (line.equals("\n")) {
                            // A bare newline still gets an empty piece of this operation, so the
                            // line is classified by it instead of being empty.
                            if (buffer.isEmpty()) {
                                buffer.addItem(new DiffSource(diff.operation, ""));
                            }
                            lines.addLast(buffer);
                            buffer = new DiffBuilder(++oldLineNumber, newLineNumber);
                        } else {
                            buffer.addItem(new DiffSource(diff.operation, line));
                        }
                    }
                    break;
                case INSERT:
                    for (String line; (line = lineReader.nextLine()) != null; ) {
                        if (line.equals("\n")) {
                            if (buffer.isEmpty()) {
                                buffer.addItem(new DiffSource(diff.operation, ""));
                            }
                            lines.addLast(buffer);
                            buffer = new DiffBuilder(oldLineNumber, ++newLineNumber);
                        } else {
                            buffer.addItem(new DiffSource(diff.operation, line));
                        }
                    }
                    break;
                case EQUAL:
                    for (String line; (line = lineReader.nextLine()) != null; ) {
                        if (line.equals("\n")) {
                            if (buffer.isEmpty()) {
                                buffer.addItem(new DiffSource(diff.operation, ""));
                            }
                            lines.addLast(buffer);
                            buffer = new DiffBuilder(++oldLineNumber, ++newLineNumber);
                        } else {
                            buffer.addItem(new DiffSource(diff.operation, line));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Text after the last newline forms a final line. An empty trailing buffer is dropped, so
        // input ending in "\n" adds no blank line.
        if (!buffer.isEmpty()) {
            lines.addLast(buffer);
        }
        return lines;
    }
}
