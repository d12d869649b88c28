/*
 * Breaks editor text into visual rows, one Line per row in text order, with logicalLine tying each
 * row to the text line it came from. setText builds one unwrapped row per text line, then adjust2
 * wraps the rows to the current text-area width. adjust2 lays out the batches near the scroll
 * position at once and hands the rest to a FilterThread. layoutRange does the per-line wrapping
 * for adjust2, either reusing old rows after a width change or measuring characters again.
 * onTextUpdated re-wraps only the text lines an edit touches and shifts every row after them. With
 * wordWrap on, every wrapping pass uses the same break rules, and width, lastWidth and wordWrap
 * round-trip through writeTo and the StateReader constructor.
 */
package unnamed;

import bin.mt.editview.EditView;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Word-wrapping layout that keeps one Line per visual row, ordered by text position; consecutive
 * rows with the same logicalLine belong to one text line. Structural changes to lines happen under
 * layoutLock so a background reflow and readers see a consistent list.
 */
public final class LineLayout extends BaseLayout {
    /**
     * Held while lines is structurally changed: adjust2 swaps in a new list under it,
     * onTextUpdated inserts or removes rows under it, setText rebuilds under it, and writeTo
     * serializes under it.
     */
    final Lock layoutLock = new ReentrantLock();
    /**
     * Full view width as last reported; adjust2 and onTextUpdated derive the wrapping width from
     * it by subtracting getContentLeft() and style.rightPadding.
     */
    private int width = 0;
    /**
     * Set by setText when no view width exists yet, so the first real width in onLineChanged runs
     * a full adjust2(false) instead of one that reuses rows.
     */
    private boolean pendingAdjust = false;
    boolean wordWrap = true;
    /**
     * Scratch list for onTextUpdated's new rows; it is cleared at the end of each call, so it
     * starts every call empty.
     */
    private ArrayList<Line> tempSegments = new ArrayList<>();
    /**
     * Text-area width of the last layout; adjust2 compares against it to skip unchanged widths and
     * to decide whether the view got wider.
     */
    int lastWidth;

    /**
     * Restores a saved layout: after whatever super(view, style, reader) reads, width, lastWidth
     * and wordWrap are read in the same order writeTo writes them, so the two methods must change
     * together. No layout runs here.
     */
    public LineLayout(EditView view, EditableText text, EditorConfig style, StateReader reader) {
        super(view, style, reader);
        this.text = text;
        width = reader.readInt();
        lastWidth = reader.readInt();
        wordWrap = reader.readBoolean();
    }

    LineLayout(EditView view, EditableText text, EditorConfig style, boolean wordWrap) {
        super(view, style);
        // Set before setText, because setText calls adjust2 when the view already has a width, and
        // layoutRange reads wordWrap.
        this.wordWrap = wordWrap;
        // getWidth() may still be 0 here; setText then defers the wrap through pendingAdjust.
        width = view.getWidth();
        setText(text);
    }

    /**
     * Width of count chars from start. A single ASCII char (0..127) reads the cached
     * style.charWidths entry, and a single char in 19968..40869 takes style.cjkWidth; anything
     * else, including surrogate pairs and two-char separators, is measured by textPaint.
     */
    private float measureChars(char[] chars, int start, int count) {
        if (count == 1) {
            char ch = chars[start];
            if (ch <= 127) {
                return style.charWidths[ch];
            }
            if (ch >= 19968 && ch <= 40869) {
                return style.cjkWidth;
            }
        }
        return style.textPaint.measureText(chars, start, count);
    }

    /**
     * Re-lays out old rows from index from up to to (exclusive) into result, grouping rows by
     * logicalLine. Rows after the first row of a text line get topPadding less room. Returns early when
     * needsRedraw is set, leaving result partial.
     */
    final void layoutRange(boolean redrawing, int maxWidth, float topPadding, boolean wider, int from, int to, ExposedArrayList<Line> oldLines, ExposedArrayList<Line> result) {
        EditableText text = this.text;
        ArrayList<Line> sticking = new ArrayList<>(10);
        Line line = oldLines.get(from);
        int lineNo = line.logicalLine;
        sticking.add(line);
        boolean wordWrap = this.wordWrap;
        String newline = style.lineSeparator;
        // k runs one past the last old row: at k == to no row is read, which forces the last
        // collected group to be laid out.
        for (int k = from + 1; k <= to; k++) {
            if (needsRedraw) {
                return;
            }
            // Rows are grouped while logicalLine stays the same; the first row with a new number
            // triggers layout of the group, and that row then seeds the next group at the bottom
            // of the else branch.
            if (k != to && (line = oldLines.get(k)).logicalLine == lineNo) {
                sticking.add(line);
            } else {
                // All rows of one text line are collected, lay them out again
                float mw = maxWidth;
                int count = sticking.size();
                int next;
                int firstRow;
                // redrawing is adjust2's keepPosition; only then are existing rows reused.
                // Otherwise next = 0 and the whole text line is re-measured from its characters.
                if (redrawing) {
                    if (!wider) {
                        // Narrower: rows that still fit are kept as they are
                        firstRow = 1;
                        next = 0;
                        // Keeps the prefix of rows whose stored width still fits; the first row
                        // that is too wide and all rows after it go to the character pass below.
                        // Example: mw 100, rows 90, 120, 40 → row 90 kept, the rest rebuilt from
                        // row 120's start.
                        while (next < count) {
                            Line row = sticking.get(next);
                            if (row.width > mw) {
                                break;
                            }
                            result.add(row);
                            next++;
                            if (firstRow != 0) {
                                mw -= topPadding;
                                firstRow = 0;
                            }
                        }
                    } else if (count != 1) {
                        // Wider: pull text of the following rows into the current one
                        Line row = sticking.get(0);
                        int rowStart = row.start;
                        int rowEnd = row.end;
                        float rowWidth = row.width;
                        firstRow = 1;
                        int index = 1;
                        merge:
                        while (true) {
                            if (index >= count) {
                                next = index;
                                break;
                            }
                            next = index + 1;
                            Line following = sticking.get(index);
                            if (!(following.width + rowWidth <= mw)) {
                                int followingEnd = following.end;
                                // chars holds the text from rowEnd to the following row's end, so
                                // pos - rowEnd indexes into it.
                                char[] chars = new char[followingEnd - rowEnd];
                                text.getChars(rowEnd, followingEnd, chars, 0);
                                int pos = rowEnd;
                                float breakWidth = rowWidth;
                                float addedWidth = 0.0F;
                                float breakAdded = 0.0F;
                                int breakPos = pos;
                                while (true) {
                                    if (pos >= followingEnd) {
                                        rowEnd = pos;
                                        break;
                                    }
                                    char c = text.charAt(pos);
                                    int charEnd;
                                    // Measuring unit: the last char ends at followingEnd; a high
                                    // surrogate followed by a low surrogate forms a two-char unit,
                                    // as does a two-char lineSeparator; anything else is one char.
                                    if (pos == followingEnd - 1) {
                                        charEnd = followingEnd;
                                    } else if (c >= 55296 && c <= 56319) {
                                        charEnd = pos + 1;
                                        char low = text.charAt(charEnd);
                                        if (low >= 56320 && low <= 57343) {
                                            charEnd = pos + 2;
                                        }
                                    } else if (newline.length() == 2) {
                                        if (c == newline.charAt(0) && text.charAt(pos + 1) == newline.charAt(1)) {
                                            charEnd = pos + 2;
                                        } else {
                                            charEnd = pos + 1;
                                        }
                                    } else {
                                        charEnd = pos + 1;
                                    }
                                    int cl = charEnd - pos;
                                    float cw = measureChars(chars, pos - rowEnd, cl);
                                    rowWidth += cw;
                                    addedWidth += cw;
                                    // The first unit of a row is never the overflow point, so a
                                    // unit wider than mw still gets a row of its own rather than
                                    // an endless split.
                                    if (rowStart != pos) {
                                        if (rowWidth >= mw) {
                                            // Cut at the last recorded break when wordWrap is on
                                            // and one lies past rowStart: row ends at breakPos
                                            // with breakWidth, and following loses breakAdded, the
                                            // width that moved into row.
                                            if (wordWrap && rowStart != breakPos) {
                                                row.set(rowStart, breakPos, lineNo, breakWidth);
                                                following.start = breakPos;
                                                rowWidth = following.width -= breakAdded;
                                                rowStart = breakPos;
                                            } else {
                                                // No usable break: cut before the current unit,
                                                // which stays in following. Example: following.width
                                                // 80, addedWidth 30 including cw 6 → row gains 24
                                                // and following keeps 80 - 30 + 6 = 56.
                                                row.set(rowStart, pos, lineNo, rowWidth - cw);
                                                following.start = pos;
                                                rowWidth = following.width = following.width - addedWidth + cw;
                                                rowStart = pos;
                                            }
                                            result.add(row);
                                            // After the first emitted row the limit drops by
                                            // topPadding; both branches then resume the merge at
                                            // the row after following, with following as the
                                            // current row.
                                            if (firstRow != 0) {
                                                mw -= topPadding;
                                                row = following;
                                                index = next;
                                                rowEnd = followingEnd;
                                                firstRow = 0;
                                                continue merge;
                                            }
                                            row = following;
                                            rowEnd = followingEnd;
                                            break;
                                        }
                                        if (wordWrap) {
                                            boolean isBreakChar;
                                            if (cl > 1) {
                                                isBreakChar = true;
                                            } else if (" !?;,=|>\t\u200b".indexOf(c) != -1) {
                                                isBreakChar = true;
                                            } else if ("+-*/.".indexOf(c) != -1 && (pos + 1 >= followingEnd || !Character.isDigit(text.charAt(pos + 1)))) {
                                                isBreakChar = true;
                                            } else {
                                                isBreakChar = c >= 11904 && canBreakAt(c, true) && pos + 1 < followingEnd && canBreakAt(text.charAt(pos + 1), false);
                                            }
                                            if (isBreakChar) {
                                                breakPos = charEnd;
                                                breakWidth = rowWidth;
                                                breakAdded = addedWidth;
                                            }
                                        }
                                    }
                                    pos = charEnd;
                                }
                                index = next;
                                continue;
                            }
                            // The whole following row fits: its width and end are added to row
                            // without measuring, and that Line object is not put into result.
                            rowWidth += following.width;
                            row.width = rowWidth;
                            rowEnd = following.end;
                            row.end = rowEnd;
                            // Last row of the text line: row is emitted here and set to null so
                            // the check after the loop does not add it twice.
                            if (next >= count) {
                                result.add(row);
                                row = null;
                                break;
                            }
                            index = next;
                        }
                        // row is still pending after an overflow; it is added only if it holds
                        // text.
                        if (row != null && row.start != row.end) {
                            result.add(row);
                        }
                    } else {
                        result.add(sticking.get(0));
                        next = 1;
                        firstRow = 1;
                    }
                } else {
                    next = 0;
                    firstRow = 1;
                }
                // Everything from sticking[next] to the line's end is re-wrapped from the text.
                // Lines from sticking are reused through set first, and new Line objects are
                // allocated only after those run out.
                if (next < count) {
                    // Lay out the remaining rows from their characters
                    int rangeStart = sticking.get(next).start;
                    int rangeEnd = sticking.get(count - 1).end;
                    char[] chars = new char[rangeEnd - rangeStart];
                    text.getChars(rangeStart, rangeEnd, chars, 0);
                    int breakPos = rangeStart;
                    int pos = rangeStart;
                    float breakWidth = 0.0F;
                    float rowWidth = 0.0F;
                    int rowStart = pos;
                    while (pos < rangeEnd) {
                        if (needsRedraw) {
                            lines.clear();
                            return;
                        }
                        char c = text.charAt(pos);
                        int charEnd;
                        if (pos == rangeEnd - 1) {
                            charEnd = rangeEnd;
                        } else if (c >= 55296 && c <= 56319) {
                            charEnd = pos + 1;
                            char low = text.charAt(charEnd);
                            if (low >= 56320 && low <= 57343) {
                                charEnd = pos + 2;
                            }
                        } else if (newline.length() == 2) {
                            if (c == newline.charAt(0) && text.charAt(pos + 1) == newline.charAt(1)) {
                                charEnd = pos + 2;
                            } else {
                                charEnd = pos + 1;
                            }
                        } else {
                            charEnd = pos + 1;
                        }
                        int cl = charEnd - pos;
                        float cw = measureChars(chars, pos - rangeStart, cl);
                        rowWidth += cw;
                        if (rowStart != pos) {
                            // Strict comparison here: a row exactly mw wide stays one row.
                            if (rowWidth > mw) {
                                Line row;
                                if (next < count) {
                                    row = sticking.get(next);
                                    next++;
                                } else {
                                    row = new Line();
                                }
                                int newStart;
                                if (wordWrap && rowStart != breakPos) {
                                    row.set(rowStart, breakPos, lineNo, breakWidth);
                                    // The width past the break carries into the next row. Example:
                                    // mw 100, last break recorded at width 60, a unit brings
                                    // rowWidth to 104 → row [rowStart, breakPos) width 60, and the
                                    // next row starts at breakPos with width 44.
                                    cw = rowWidth - breakWidth;
                                    newStart = breakPos;
                                } else {
                                    row.set(rowStart, pos, lineNo, rowWidth - cw);
                                    newStart = pos;
                                }
                                result.add(row);
                                if (firstRow != 0) {
                                    mw -= topPadding;
                                    firstRow = 0;
                                }
                                rowWidth = cw;
                                rowStart = newStart;
                                // breakPos resets to the new rowStart, so a break from the
                                // previous row is never reused; rowStart != breakPos then means a
                                // break was seen in this row.
                                breakPos = newStart;
                            } else if (wordWrap) {
                                boolean isBreakChar;
                                if (cl > 1) {
                                    isBreakChar = true;
                                } else if (" !?;,=|>\t\u200b".indexOf(c) != -1) {
                                    isBreakChar = true;
                                } else if ("+-*/.".indexOf(c) != -1 && (pos + 1 >= rangeEnd || !Character.isDigit(text.charAt(pos + 1)))) {
                                    isBreakChar = true;
                                } else {
                                    isBreakChar = c >= 11904 && canBreakAt(c, true) && pos + 1 < rangeEnd && canBreakAt(text.charAt(pos + 1), false);
                                }
                                if (isBreakChar) {
                                    breakWidth = rowWidth;
                                    breakPos = charEnd;
                                }
                            }
                        }
                        pos = charEnd;
                    }
                    // Text left after the last cut forms the final row, measured in one
                    // style.measureChars call. An empty text line (rangeStart == rangeEnd) still
                    // gets one zero-width row, so it keeps a visual row.
                    if (rowStart != rangeEnd) {
                        float w = this.style.measureChars(chars, rowStart - rangeStart, rangeEnd - rowStart);
                        Line row;
                        if (next < count) {
                            row = sticking.get(next);
                            row.set(rowStart, rangeEnd, lineNo, w);
                        } else {
                            row = new Line(rowStart, rangeEnd, lineNo, w);
                        }
                        result.add(row);
                    } else if (rangeStart == rangeEnd) {
                        Line row;
                        if (next < count) {
                            row = sticking.get(next);
                            row.set(rangeStart, rangeEnd, lineNo, 0.0F);
                        } else {
                            row = new Line(rangeStart, rangeEnd, lineNo, 0.0F);
                        }
                        result.add(row);
                    }
                }
                // line is the first row of the next group, read at the loop top; it starts the new
                // sticking list.
                lineNo = line.logicalLine;
                sticking.clear();
                sticking.add(line);
            }
        }
    }

    // CJK characters allow a break; small kana and similar marks may not start a row
    private static boolean canBreakAt(char c, boolean previous) {
        // previous is true when c would end a row and false when c would start the next one; only
        // the two kana ranges answer differently, refusing the listed chars at a row start. 12288
        // and 12290 are accepted in either position.
        if (c >= '\u2e80' && c <= '\u2fff') {
            return true;
        }
        if (c == 12288) {
            return true;
        }
        if (c == 12290) {
            return true;
        }
        if (c >= '\u3040' && c <= '\u309f') {
            if (!previous) {
                switch (c) {
                    case '\u3041':
                    case '\u3043':
                    case '\u3045':
                    case '\u3047':
                    case '\u3049':
                    case '\u3063':
                    case '\u3083':
                    case '\u3085':
                    case '\u3087':
                    case '\u308e':
                    case '\u3095':
                    case '\u3096':
                    case '\u309b':
                    case '\u309c':
                    case '\u309d':
                    case '\u309e':
                        return false;
                    default:
                        break;
                }
            }
            return true;
        }
        if (c >= '\u30a0' && c <= '\u30ff') {
            if (!previous) {
                switch (c) {
                    case '\u30a0':
                    case '\u30a1':
                    case '\u30a3':
                    case '\u30a5':
                    case '\u30a7':
                    case '\u30a9':
                    case '\u30c3':
                    case '\u30e3':
                    case '\u30e5':
                    case '\u30e7':
                    case '\u30ee':
                    case '\u30f5':
                    case '\u30f6':
                    case '\u30fb':
                    case '\u30fc':
                    case '\u30fd':
                    case '\u30fe':
                        return false;
                    default:
                        break;
                }
            }
            return true;
        }
        if (c >= '\u3400' && c <= '\u4db5') {
            return true;
        }
        if (c >= '\u4e00' && c <= '\u9fbb') {
            return true;
        }
        if (c >= '\uf900' && c <= '\ufad9') {
            return true;
        }
        if (c >= '\ua000' && c <= '\ua48f') {
            return true;
        }
        if (c >= '\ua490' && c <= '\ua4cf') {
            return true;
        }
        if (c >= '\ufe62' && c <= '\ufe66') {
            return true;
        }
        return c >= '\uff00' && c <= '\uffef';
    }

    /**
     * Re-wraps all rows to the current text-area width and keeps the same text line at the top of
     * the view. keepPosition lets layoutRange reuse old rows and skips the work when the width is
     * unchanged; false rebuilds every line from its characters. Being synchronized like
     * onTextUpdated, it never runs interleaved with an edit on this object.
     */
    final synchronized void adjust2(boolean keepPosition) {
        DebugTrace trace = new DebugTrace("adjust(" + keepPosition + ")");
        waitForPaint();
        // Fractional top row from the scroll offset; a row scrolled more than 95% out counts as
        // the next one. Example: lineHeight 100, scrollY 996 → 9.96 → row 10; scrollY 990 → row 9.
        float lineY = editView.getScrollY() / style.lineHeight;
        int topLine = (int) lineY;
        if (lineY - topLine > 0.95F && topLine < lines.size() - 1) {
            topLine++;
        }
        // Clamped to the last row; topLineNo, the text line of that row, is the anchor restored
        // after the layout.
        int visibleRow = topLine >= lines.size() ? lines.size() - 1 : topLine;
        int topLineNo = lines.get(visibleRow).logicalLine;
        // Text-area width: the full width minus the left content offset and the right padding.
        int newWidth = (int) (width - getContentLeft() - style.rightPadding);
        float topPadding = style.spanGap;
        // Nothing is done for a non-positive width, or with keepPosition when the width matches
        // the last layout; this early return happens before the lock is taken and leaves lines
        // untouched.
        if (newWidth <= 0 || (keepPosition && newWidth == lastWidth)) {
            return;
        }
        // Only matters when rows are reused: it picks layoutRange's merge path over its
        // keep-prefix path.
        boolean wider = newWidth > lastWidth;
        lastWidth = newWidth;
        layoutLock.lock();
        ExposedArrayList<Line> oldLines = this.lines;
        ExposedArrayList<Line> newLines = new ExposedArrayList<>(oldLines.size());
        // The first batches are laid out here, the rest in a background thread
        int done = Math.min(oldLines.size(), 500);
        // The first batch is 500 old rows, extended to the end of the text line the 500th row
        // belongs to, because layoutRange groups by logicalLine and must see every row of a line
        // in one call.
        int lastNo = oldLines.get(done - 1).logicalLine;
        for (; done < oldLines.size() && oldLines.get(done).logicalLine == lastNo; done++) {
        }
        layoutRange(keepPosition, newWidth, topPadding, wider, 0, done, oldLines, newLines);
        int batchEnd;
        // Further batches run in the calling thread until the newest laid-out row is more than 50
        // text lines past topLineNo, so the visible area is wrapped before lines is swapped.
        for (; done != oldLines.size() && newLines.get(newLines.size() - 1).logicalLine - topLineNo <= 50; done = batchEnd) {
            batchEnd = Math.min(done + 500, oldLines.size());
            int batchLastNo = oldLines.get(batchEnd - 1).logicalLine;
            for (; batchEnd < oldLines.size() && oldLines.get(batchEnd).logicalLine == batchLastNo; batchEnd++) {
            }
            layoutRange(keepPosition, newWidth, topPadding, wider, done, batchEnd, oldLines, newLines);
        }
        // Published under layoutLock; whatever is left from done onward is handed, with newLines,
        // to the FilterThread below.
        this.lines = newLines;
        layoutLock.unlock();
        if (done != oldLines.size()) {
            // A state listener is passed and posted only when more than 5000 old rows remain;
            // smaller remainders run without one.
            StateListener listener = oldLines.size() - done > 5000 ? editView.stateListener : null;
            // These flags are set before start(), so the background thread always sees them set.
            paintLocked = true;
            waitingForPaint = false;
            text.busy = true;
            if (listener != null) {
                editView.post(StateListenerTask.create(listener));
            }
            new FilterThread(this, done, oldLines, keepPosition, newWidth, topPadding, wider, newLines, listener, trace).start();
        }
        int topPixels = 0;
        if (topLineNo < newLines.size()) {
            Line row = newLines.get(topLineNo);
            int n = topLineNo;
            for (; row.logicalLine < topLineNo; row = newLines.get(n)) {
                n++;
            }
            int y = (int) (style.lineHeight * n);
            // y is clamped so the view is never scrolled past the end of the content.
            int maxY = Math.max((int) (getContentHeight() - editView.getHeight()), 0);
            topPixels = y > maxY ? maxY : y;
        }
        editView.scrollTo(editView.getScrollX(), topPixels);
    }

    /**
     * Reports the full view width stored by onLineChanged, not the narrower wrapping width.
     */
    @Override
    public final float getContentWidth() {
        return width;
    }

    /**
     * Called with a new view width; zero, negative or unchanged values are ignored. The first
     * width after a setText that had none runs adjust2(false) through pendingAdjust; later changes
     * run adjust2(true), which reuses rows.
     */
    @Override
    public final void onLineChanged(int maxWidth) {
        if (maxWidth > 0 && width != maxWidth) {
            width = maxWidth;
            if (pendingAdjust) {
                pendingAdjust = false;
                adjust2(false);
            } else {
                adjust2(true);
            }
            editView.invalidate();
        }
    }

    /**
     * Re-wraps only the text lines an edit touches (numRemoved chars replaced by numInserted at
     * startPos), collecting new rows in tempSegments. It then splices them over the old rows and
     * shifts every later row. Old rows after the edit are matched by their shifted start, so their
     * stored widths can be reused instead of measured.
     */
    @Override
    public final synchronized void onTextUpdated(int startPos, int numRemoved, int numInserted) {
        int textWidth = (int) (this.width - getContentLeft() - style.rightPadding);
        this.lastWidth = textWidth;
        float indent = style.spanGap;
        int startRow = findLineForIndex(startPos);
        Line line = lines.get(startRow);
        int nextRow = startRow + 1;
        Line startLine;
        // A wrapped line is laid out again from the row before the change
        if (wordWrap && startRow > 0 && (startLine = lines.get(startRow - 1)).logicalLine == line.logicalLine) {
            startRow--;
        } else {
            startLine = line;
        }
        int removedLines;
        int oldRowCount;
        // With a removal, the replaced rows run from startRow through the last row of the text
        // line holding the row findLineForRange returns for the removal's end; removedLines is the
        // difference of the two logical line numbers.
        if (numRemoved > 0) {
            int lastRow = findLineForRange(startRow, startPos + numRemoved, false);
            nextRow = lastRow + 1;
            int lastLineNo = lines.get(lastRow).logicalLine;
            for (int i = nextRow; i < lines.size() && lines.get(i).logicalLine == lastLineNo; i++) {
                lastRow++;
            }
            oldRowCount = lastRow - startRow + 1;
            removedLines = lastLineNo - lines.get(startRow).logicalLine;
        } else {
            // Pure insertion: the replaced rows are startRow and every following row of
            // startLine's text line.
            oldRowCount = 1;
            for (int i = startRow + 1; i < lines.size() && startLine.logicalLine == lines.get(i).logicalLine; i++) {
                oldRowCount++;
            }
            removedLines = 0;
        }
        int insertedLines;
        int endPos;
        // Counts separators inside the inserted text and finds endPos, the end of the text line
        // the insertion ends in; indexOfText is used as the next separator position, -1 for none.
        // Example: 3 chars inserted at 10 with a one-char separator at 11 → insertEnd 13, one line
        // counted, the search resumes at 12, and the next separator becomes endPos.
        if (numInserted > 0) {
            int insertEnd = startPos + numInserted;
            int sepLen = style.lineSeparator.length();
            insertedLines = 0;
            while (true) {
                endPos = indexOfText(startPos);
                if (endPos == -1) {
                    endPos = this.text.length();
                    break;
                }
                if (endPos >= insertEnd) {
                    break;
                }
                startPos = endPos + sepLen;
                insertedLines++;
            }
        } else {
            endPos = indexOfText(startPos);
            if (endPos == -1) {
                endPos = this.text.length();
            }
            insertedLines = 0;
        }
        // The line of the row before the re-wrapped range, -1 at the top; it decides the room
        // given to the first new row.
        int prevLineNo = startRow == 0 ? -1 : lines.get(startRow - 1).logicalLine;
        int lineNo = startLine.logicalLine;
        int span = startLine.start;
        int delta = numInserted - numRemoved;
        EditableText text = this.text;
        int sepLen = style.lineSeparator.length();
        ArrayList<Line> tempSegments = this.tempSegments;
        float rowLimit;
        // rowLimit is the room for the next row: after each emitted row it becomes textWidth -
        // indent when prevLineNo already equals lineNo, otherwise textWidth with prevLineNo
        // advanced to lineNo. The same update follows every tempSegments.add below.
        if (prevLineNo == lineNo) {
            rowLimit = textWidth - indent;
        } else {
            rowLimit = textWidth;
            prevLineNo = lineNo;
        }
        // The next old row, shifted by the change, so unchanged rows can be reused
        int oldStart;
        float oldWidth;
        int oldEnd;
        // Old positions are shifted by delta = numInserted - numRemoved so they compare directly
        // with positions in the edited text; oldStart -1 means no old row is left to match.
        if (nextRow < lines.size()) {
            Line old = lines.get(nextRow);
            oldStart = old.start + delta;
            oldEnd = old.end + delta;
            oldWidth = old.width;
            nextRow++;
        } else {
            oldEnd = 0;
            oldWidth = 0.0F;
            oldStart = -1;
        }
        String newline = style.lineSeparator;
        boolean wordWrap = this.wordWrap;
        boolean more = true;
        // One pass per text line from span; the pass whose line reaches endPos is the last.
        while (more) {
            int lineEnd = indexOfText(span);
            if (lineEnd == -1 || lineEnd >= endPos) {
                lineEnd = endPos;
                more = false;
            }
            // A text line with chars is wrapped; an empty one gets a single zero-width row in the
            // else branch.
            if (span != lineEnd) {
                char[] chars = new char[lineEnd - span];
                text.getChars(span, lineEnd, chars, 0);
                int k = span;
                int rowStart = k;
                int breakPos = rowStart;
                int splitting = 0;
                float breakWidth = 0.0F;
                rows:
                while (true) {
                    float rowWidth = 0.0F;
                    while (k < lineEnd) {
                        sync:
                        {
                            // Once k reaches the current old row's end, skip to the first later
                            // old row whose shifted start is not before k, and reset splitting for
                            // it.
                            if (oldStart != -1 && k >= oldEnd) {
                                Line old;
                                do {
                                    if (nextRow >= lines.size()) {
                                        oldStart = -1;
                                        break sync;
                                    }
                                    old = lines.get(nextRow);
                                    nextRow++;
                                    oldStart = old.start + delta;
                                } while (oldStart < k);
                                oldEnd = old.end + delta;
                                oldWidth = old.width;
                                splitting = 0;
                            }
                        }
                        if (oldStart != -1) {
                            // Without wordWrap, an old row starting exactly at k is appended whole
                            // when it fits the remaining room.
                            if (!wordWrap) {
                                if (splitting == 0 && k == oldStart) {
                                    float joined = rowWidth + oldWidth;
                                    if (joined <= rowLimit) {
                                        rowWidth = joined;
                                        k = oldEnd;
                                        continue;
                                    }
                                    // If the row is already more than half full, splitting = 1
                                    // stops whole-row attempts until the next old row, so this one
                                    // is measured unit by unit.
                                    if (2.0F * rowWidth > rowLimit) {
                                        splitting = 1;
                                    } else if (lineEnd >= oldEnd) {
                                        // Cut the old row from its end until the rest fits
                                        float room = rowLimit - rowWidth;
                                        float tailWidth = 0.0F;
                                        int cut;
                                        for (int p = oldEnd; p >= oldStart; p = cut) {
                                            cut = style.nextBreak(text, p);
                                            float w = measureChars(chars, cut - span, p - cut);
                                            tailWidth += w;
                                            oldWidth -= w;
                                            if (oldWidth < room) {
                                                tempSegments.add(new Line(rowStart, cut, lineNo, rowWidth + oldWidth));
                                                if (prevLineNo == lineNo) {
                                                    rowLimit = textWidth - indent;
                                                } else {
                                                    rowLimit = textWidth;
                                                    prevLineNo = lineNo;
                                                }
                                                k = oldEnd;
                                                rowStart = cut;
                                                rowWidth = tailWidth;
                                                break;
                                            }
                                        }
                                        continue;
                                    }
                                }
                            } else if (k == oldStart) {
                                // With wordWrap, an old row that fits beside the current text is
                                // closed together with it into one new row ending at oldEnd.
                                float joined = rowWidth + oldWidth;
                                if (joined <= rowLimit) {
                                    tempSegments.add(new Line(rowStart, oldEnd, lineNo, joined));
                                    if (prevLineNo == lineNo) {
                                        rowLimit = textWidth - indent;
                                    } else {
                                        rowLimit = textWidth;
                                        prevLineNo = lineNo;
                                    }
                                    k = oldEnd;
                                    rowStart = k;
                                    breakPos = rowStart;
                                    continue rows;
                                }
                            }
                        }
                        char c = text.charAt(k);
                        int charEnd;
                        if (k == lineEnd - 1) {
                            charEnd = lineEnd;
                        } else if (c >= 55296 && c <= 56319) {
                            charEnd = k + 1;
                            char low = text.charAt(charEnd);
                            if (low >= 56320 && low <= 57343) {
                                charEnd = k + 2;
                            }
                        } else if (newline.length() == 2) {
                            if (c == newline.charAt(0) && text.charAt(k + 1) == newline.charAt(1)) {
                                charEnd = k + 2;
                            } else {
                                charEnd = k + 1;
                            }
                        } else {
                            charEnd = k + 1;
                        }
                        int cl = charEnd - k;
                        float cw = measureChars(chars, k - span, cl);
                        rowWidth += cw;
                        if (rowStart != k) {
                            // Overflow: the row is cut at the last break or before k, as in
                            // layoutRange, with rowLimit in place of mw.
                            if (rowWidth > rowLimit) {
                                if (wordWrap && rowStart != breakPos) {
                                    tempSegments.add(new Line(rowStart, breakPos, lineNo, breakWidth));
                                    if (prevLineNo == lineNo) {
                                        rowLimit = textWidth - indent;
                                    } else {
                                        rowLimit = textWidth;
                                        prevLineNo = lineNo;
                                    }
                                    rowWidth -= breakWidth;
                                    rowStart = breakPos;
                                } else {
                                    tempSegments.add(new Line(rowStart, k, lineNo, rowWidth - cw));
                                    if (prevLineNo == lineNo) {
                                        rowLimit = textWidth - indent;
                                    } else {
                                        rowLimit = textWidth;
                                        prevLineNo = lineNo;
                                    }
                                    rowStart = k;
                                    rowWidth = cw;
                                }
                                // If the cut lands on an old row's shifted start, that old row is
                                // copied whole with its stored width and the scan jumps to its
                                // end.
                                if (wordWrap && rowStart == oldStart) {
                                    tempSegments.add(new Line(oldStart, oldEnd, lineNo, oldWidth));
                                    if (prevLineNo == lineNo) {
                                        rowLimit = textWidth - indent;
                                    } else {
                                        rowLimit = textWidth;
                                        prevLineNo = lineNo;
                                    }
                                    k = oldEnd;
                                    rowStart = k;
                                    breakPos = rowStart;
                                    continue rows;
                                }
                                breakPos = rowStart;
                                splitting = 0;
                            } else if (wordWrap) {
                                boolean isBreakChar;
                                if (cl > 1) {
                                    isBreakChar = true;
                                } else if (" !?;,=|>\t\u200b".indexOf(c) != -1) {
                                    isBreakChar = true;
                                } else if ("+-*/.".indexOf(c) != -1 && (k + 1 >= lineEnd || !Character.isDigit(text.charAt(k + 1)))) {
                                    isBreakChar = true;
                                } else {
                                    isBreakChar = c >= 11904 && canBreakAt(c, true) && k + 1 < lineEnd && canBreakAt(text.charAt(k + 1), false);
                                }
                                if (isBreakChar) {
                                    breakPos = charEnd;
                                    breakWidth = rowWidth;
                                }
                            }
                            // Without wordWrap, a unit taken from the front of an old row trims
                            // that row's start and width, so its rest can still be joined whole.
                            if (!wordWrap && oldStart == k && oldEnd > charEnd) {
                                oldWidth -= cw;
                                oldStart = charEnd;
                            }
                        }
                        k = charEnd;
                    }
                    // Text after the last cut becomes the final row of this text line, measured in
                    // one call.
                    if (rowStart < lineEnd) {
                        tempSegments.add(new Line(rowStart, lineEnd, lineNo, this.style.measureChars(chars, rowStart - span, lineEnd - rowStart)));
                        if (prevLineNo == lineNo) {
                            rowLimit = textWidth - indent;
                        } else {
                            rowLimit = textWidth;
                            prevLineNo = lineNo;
                        }
                    }
                    break;
                }
            } else {
                tempSegments.add(new Line(span, lineEnd, lineNo, 0.0F));
                if (prevLineNo == lineNo) {
                    rowLimit = textWidth - indent;
                } else {
                    rowLimit = textWidth;
                    prevLineNo = lineNo;
                }
            }
            // Skips the separator; lineNo advances once per text line.
            span = lineEnd + sepLen;
            lineNo++;
        }
        // tempSegments now replaces the oldRowCount rows at startRow. The list is resized under
        // layoutLock by removing rows or inserting placeholder Lines there, then every Line in the
        // range is overwritten in place.
        int rowDelta = this.tempSegments.size() - oldRowCount;
        if (rowDelta != 0) {
            layoutLock.lock();
            if (rowDelta < 0) {
                lines.removeRange(startRow, startRow - rowDelta);
            } else {
                ArrayList<Line> toAdd = new ArrayList<>(rowDelta);
                for (int i = 0; i < rowDelta; i++) {
                    toAdd.add(new Line());
                }
                lines.addAll(startRow, toAdd);
            }
            layoutLock.unlock();
        }
        for (Line segment : this.tempSegments) {
            lines.get(startRow).set(segment.start, segment.end, segment.logicalLine, segment.width);
            startRow++;
        }
        this.tempSegments.clear();
        int size = lines.size();
        int lineDelta = insertedLines - removedLines;
        // Rows after the range only move: positions by delta and line numbers by insertedLines -
        // removedLines.
        for (; startRow < size; startRow++) {
            lines.get(startRow).shift(delta, lineDelta);
        }
        // Gutter width is the digit count of the last line number plus one, times digitWidth; e.g.
        // last logicalLine 999 → 1000 → (4 + 1) × digitWidth. When line numbers are shown, a
        // change alters the text area, so the layout is redone.
        int w = (int) ((String.valueOf(lines.get(lines.size() - 1).logicalLine + 1).length() + 1) * style.digitWidth);
        if (style.showLineNumbers && w != gutterWidth) {
            gutterWidth = w;
            adjust2(true);
        }
    }

    @Override
    public final void setText(EditableText text) {
        waitForPaint();
        layoutLock.lock();
        needsRedraw = false;
        this.text = text;
        lines.clear();
        this.text = text;
        int sepLen = style.lineSeparator.length();
        int line = 0;
        int pos = 0;
        boolean newline = true;
        while (newline) {
            if (needsRedraw) {
                lines.clear();
                return;
            }
            int brk = indexOfText(pos);
            if (brk == -1) {
                brk = text.length();
                newline = false;
            }
            lines.add(new Line(pos, brk, line, 0.0F));
            pos = brk + sepLen;
            line++;
        }
        layoutLock.unlock();
        // line equals the number of text lines just found, so the gutter fits its digit count plus
        // one.
        gutterWidth = (int) ((String.valueOf(line).length() + 1) * style.digitWidth);
        // Without a view width the wrap waits for onLineChanged, which sees pendingAdjust and runs
        // adjust2(false).
        if (width <= 0) {
            pendingAdjust = true;
        } else {
            adjust2(false);
        }
    }

    /**
     * The base state is written under layoutLock so lines cannot be swapped or resized mid-write;
     * width, lastWidth and wordWrap follow in the order the StateReader constructor reads them.
     */
    @Override
    public final void writeTo(DataWriter writer) {
        layoutLock.lock();
        super.writeTo(writer);
        layoutLock.unlock();
        writer.writeInt(width);
        writer.writeInt(lastWidth);
        writer.writeBoolean(wordWrap);
    }

    /**
     * Switching wrap mode clears lastWidth, recomputes the gutter from the last row's line number
     * and rebuilds every line from its characters.
     */
    public final void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
        lastWidth = 0;
        waitForPaint();
        gutterWidth = (int) ((String.valueOf(lines.get(lines.size() - 1).logicalLine + 1).length() + 1) * style.digitWidth);
        adjust2(false);
    }

    /**
     * Gaining focus recomputes the gutter and rebuilds all rows; a text change alone runs
     * adjust2(true), which returns early when the width is unchanged.
     */
    @Override
    public final void onFocusChange(boolean gained, boolean textChanged) {
        if (gained || textChanged) {
            if (gained) {
                waitForPaint();
                gutterWidth = (int) ((String.valueOf(lines.get(lines.size() - 1).logicalLine + 1).length() + 1) * style.digitWidth);
                adjust2(false);
                return;
            }
            adjust2(true);
        }
    }

    /**
     * Answers false regardless of wordWrap.
     */
    @Override
    public final boolean isWrapping() {
        return false;
    }

    @Override
    final byte getCharByteSize() {
        return 1;
    }

    /**
     * Recomputes only the gutter width from the last row's line number; no relayout runs here.
     */
    @Override
    public final void onLayoutChanged() {
        gutterWidth = (int) ((String.valueOf(lines.get(lines.size() - 1).logicalLine + 1).length() + 1) * style.digitWidth);
    }

    /**
     * Full rebuild of all rows, then a redraw.
     */
    @Override
    public final void onDetached() {
        adjust2(false);
        editView.invalidate();
    }

    /**
     * Relayout with row reuse, skipped inside adjust2 when the wrapping width is unchanged, then a
     * redraw.
     */
    @Override
    public final void invalidateView() {
        adjust2(true);
        editView.invalidate();
    }
}
