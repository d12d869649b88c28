/*
 * Keeps a buffer's visual rows as Line entries (start, end, logicalLine, width) and maps between
 * char offsets, view points and drawing. A y coordinate becomes a row by dividing by lineHeight,
 * an offset becomes a row by binary search, and a point becomes an offset by measuring chars along
 * its row. draw paints the background, gutter numbers, current-line band, selection, text, cursor,
 * handles and scrollbar, and records their bounds and visibility flags for the getters. The shared
 * preferStart flag settles which of two rows owns an offset where a logical line is split:
 * getOffsetForPoint updates it, and findLineByChar and draw read it. Subclasses build the rows
 * through setText and onTextUpdated, writeTo and the StateReader constructor save and restore
 * them, and paintLocked lets other threads wait for painting to finish.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Selection;
import android.util.SparseArray;

import bin.mt.editview.EditView;

/**
 * Holds the visual lines of a text buffer and turns between char offsets, points and drawing. Each
 * Line is one visual row; several rows share a logicalLine when a logical line is split, and
 * rows are indexed by y / lineHeight.
 */
public abstract class BaseLayout {
    /**
     * Leaves text and the row list for the subclass to fill.
     */
    protected BaseLayout(EditView view, EditorConfig style) {
        editView = view;
        this.style = style;
    }

    /**
     * Restores state in the order writeTo emits it after its leading char-size byte: gutterWidth,
     * the row count, then four ints per row.
     */
    protected BaseLayout(EditView view, EditorConfig style, StateReader dis) {
        editView = view;
        this.style = style;
        gutterWidth = dis.readInt();
        lines.clear();

        int numLines = dis.readInt();
        for (int i = 0; i < numLines; i++) {
            // Java evaluates arguments left to right, so the reads land in start, end,
            // logicalLine, width order; the width comes back from its raw int bits through
            // Float.intBitsToFloat.
            lines.add(new Line(dis.readInt(), dis.readInt(), dis.readInt(), Float.intBitsToFloat(dis.readInt())));
        }
    }

    public final boolean isScrollbarVisible() {
        return scrollbarVisible;
    }

    public final boolean isPaintLocked() {
        return paintLocked;
    }

    /**
     * Maps y to a row by truncating division, e.g. lineHeight 20 and y 45 give row 2. Out-of-range
     * results are pinned to the first or last row and set clamped, which this method never clears,
     * so callers reset it first. A y between -lineHeight and 0 truncates to 0 without setting
     * clamped, and with no rows the result is -1.
     */
    private int lineAt(float y) {
        int line = (int) (y / style.lineHeight);
        if (line < 0) {
            clamped = true;
            return 0;
        } else if (line >= lines.size()) {
            clamped = true;
            return lines.size() - 1;
        } else {
            return line;
        }
    }

    /**
     * Mode 0 yields a WrapLayout; every other mode yields a LineLayout, which gets true only for
     * mode 1.
     */
    public static BaseLayout create(EditView view, EditableText text, EditorConfig style, int mode) {
        if (mode == 0) {
            return new WrapLayout(view, text, style);
        }
        return new LineLayout(view, text, style, mode == 1);
    }

    /**
     * Total scrollable height, e.g. 100 rows of 20 plus paddings 10 and 6 gives 2016.
     */
    public final float getContentHeight() {
        return style.lineHeight * (float) lines.size() + (float) style.verticalPadding + (float) style.gutterPadding;
    }

    /**
     * Binary search for the row whose [start, end] holds chr. When a logical line is split, a
     * row's end and the next row's start can be the same offset. Without wrapping, preferStart
     * then picks the later row and its absence the earlier one. With rows [0,10] and [10,18] in
     * one logical line, chr 10 gives row 1 if preferStart is set and row 0 otherwise. When no row
     * matches, the loop ends and high is returned, capped at the last row, and an
     * IndexOutOfBoundsException yields 0.
     */
    public final int findLineByChar(int chr) {
        ExposedArrayList<Line> lineList = lines;
        int low = 0;
        int high = lineList.size();
        try {
            while (low < high) {
                int mid = (low + high) >>> 1;
                Line lineInfo = lineList.get(mid);
                if (chr < lineInfo.start) {
                    high = mid - 1;
                } else if (chr > lineInfo.end) {
                    low = mid + 1;
                } else if (isWrapping()) {
                    return mid;
                } else {
                    if (chr == lineInfo.start) {
                        if (mid != 0) {
                            int prev = mid - 1;
                            if (lineList.get(prev).logicalLine == lineInfo.logicalLine) {
                                if (preferStart) {
                                    return mid;
                                } else {
                                    return prev;
                                }
                            }
                        }
                        return mid;
                    } else if (chr != lineInfo.end || mid == lineList.size() - 1) {
                        return mid;
                    } else {
                        int next = mid + 1;
                        if (lineList.get(next).logicalLine != lineInfo.logicalLine) {
                            return mid;
                        }
                        if (preferStart) {
                            return next;
                        }
                        return mid;
                    }
                }
            }
            if (high == lineList.size()) {
                return high - 1;
            }
            return high;
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }

    public final RectF getStartHandleBounds() {
        return startHandleBounds;
    }

    public final int getLineCount() {
        return lines.size();
    }

    public final boolean isCursorDrawn() {
        return cursorDrawn;
    }

    public final boolean isHandlesVisible() {
        return handlesVisible;
    }

    /**
     * X where text begins: past the gutter and its padding when line numbers show, else the left
     * padding; drawBackground and draw translate the canvas by the same amount.
     */
    protected final int getContentLeft() {
        if (style.showLineNumbers) {
            return gutterWidth + style.gutterPadding;
        }
        return style.leftPadding;
    }

    public final boolean isClamped() {
        return clamped;
    }

    public abstract float getContentWidth();

    /**
     * Resets clamped, finds the row under y, and makes x relative to the row's text, taking off
     * spanGap on continuation rows as draw indents them. Past the row's width it answers the row
     * end, and it sets clamped unless x equals the width exactly. Otherwise it walks chars and
     * stops at the first whose midpoint lies past x. With 10-wide chars and x 14, the first char
     * passes (5 is not past 14), and the second stops the walk since 15 is past 14, so the answer
     * is start + 1.
     */
    public final int getOffsetForPoint(float x, float y, boolean extraCheck) {
        clamped = false;
        int lineCoord = lineAt(y);
        float correctedX = x - getContentLeft();
        Line lineInfo = lines.get(lineCoord);
        if (lineCoord > 0 && lines.get(lineCoord - 1).logicalLine == lineInfo.logicalLine) {
            correctedX -= style.spanGap;
        }
        boolean isLastSegmentOfLine = true;
        if (lineCoord < lines.size() - 1 && lines.get(lineCoord + 1).logicalLine == lineInfo.logicalLine) {
            isLastSegmentOfLine = false;
        }
        // caretAtLineEnd records whether the offset should stick to this row at a shared boundary;
        // paths that don't assign it keep the previous call's value.
        int charOffset;
        if (correctedX >= lineInfo.width) {
            clamped = correctedX != lineInfo.width;
            charOffset = lineInfo.end;
            caretAtLineEnd = isLastSegmentOfLine;
        } else {
            float measured = 0.0f;
            if (correctedX <= 0.0f) {
                caretAtLineEnd = true;
                charOffset = lineInfo.start;
            } else {
                charOffset = lineInfo.start;
                while (true) {
                    if (charOffset > lineInfo.end) {
                        caretAtLineEnd = isLastSegmentOfLine;
                        charOffset = lineInfo.end;
                        break;
                    }
                    int nextOffset = style.charEnd(this.text, charOffset);
                    float seg = style.measureText(this.text, charOffset, nextOffset);
                    if (measured + (seg / 2.0f) > correctedX) {
                        if (charOffset == 0) {
                            caretAtLineEnd = true;
                        } else if (charOffset == lineInfo.end) {
                            caretAtLineEnd = isLastSegmentOfLine;
                        }
                        break;
                    }
                    measured += seg;
                    charOffset = nextOffset;
                }
            }
        }
        // With wrapping, preferStart follows caretAtLineEnd whenever they differ. Without it, the
        // update is skipped only when extraCheck is set, a selection exists, and the offset falls
        // inside that selection.
        if (preferStart != caretAtLineEnd) {
            if (!isWrapping()) {
                int selStart = Selection.getSelectionStart(editView.text);
                int selEnd = Selection.getSelectionEnd(editView.text);
                if (!extraCheck || selStart == selEnd) {
                    preferStart = caretAtLineEnd;
                    return charOffset;
                }
                if (selStart > selEnd) {
                    int tmp = selStart;
                    selStart = selEnd;
                    selEnd = tmp;
                }
                if (charOffset < selStart || selEnd < charOffset) {
                    preferStart = caretAtLineEnd;
                    return charOffset;
                }
                return charOffset;
            }
            preferStart = caretAtLineEnd;
        }
        return charOffset;
    }

    /**
     * Scans forward from row line to the first row whose end reaches offset. An offset before that
     * row's start lies in the gap between rows, such as separator chars, and then answers the
     * previous row when preferPrevious is set. Running off the end throws with the offset, last
     * row end and text length in the message.
     */
    protected final int findLineForRange(int line, int offset, boolean preferPrevious) {
        while (line < lines.size()) {
            if (lines.get(line).end >= offset) {
                if (offset < lines.get(line).start) {
                    return preferPrevious ? line - 1 : line;
                }
                return line;
            }
            line++;
        }
        throw new RuntimeException("BaseLayout.findLine start=" + offset + ", end=" + lines.get(lines.size() - 1).end + ", length=" + this.text.length());
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onLineChanged(int idx) {
    }

    public abstract void onTextUpdated(int chrStart, int chrBefore, int chrNow);

    /**
     * Fills rectF with the view-space box of the char at chrOff on its row, shifted by spanGap on
     * continuation rows. The width is that char's measured width, or a newline's width when chrOff
     * is at or past the row end.
     */
    public final void getCharBounds(int chrOff, RectF rectF) {
        int lineCoord = findLineByChar(chrOff);
        float lineHeight = style.lineHeight;
        Line lineInfo = lines.get(lineCoord);
        float lineTop = ((float) lineCoord) * lineHeight;
        int contentLeft = getContentLeft();
        if (lineCoord > 0 && lines.get(lineCoord - 1).logicalLine == lineInfo.logicalLine) {
            contentLeft = (int) (((float) contentLeft) + style.spanGap);
        }
        float lineLeft;
        if (lineInfo.start >= chrOff) {
            lineLeft = 0;
        } else {
            lineLeft = contentLeft + style.measureText(this.text, lineInfo.start, style.charStart(this.text, chrOff));
        }
        float lineRight;
        if (lineInfo.end <= chrOff) {
            // At the end of the line the width of a newline is used
            lineRight = lineLeft + style.measureText("\n", 0, "\n".length());
        } else {
            lineRight = lineLeft + style.measureText(this.text, style.charStart(this.text, chrOff), style.charEnd(this.text, chrOff));
        }
        rectF.top = lineTop;
        rectF.bottom = rectF.top + lineHeight;
        rectF.left = lineLeft;
        rectF.right = lineRight;
    }

    public abstract void setText(EditableText text);

    /**
     * Fills the visible area, draws the gutter only when the left edge reaches into it, then
     * translates the canvas to the content origin without restoring it, so later drawing uses text
     * coordinates.
     */
    public final void drawBackground(Canvas canvas, int left, int top, int right, int bottom) {
        Paint paint = style.paint;
        int gutterPadding = style.gutterPadding;
        float fTop = (float) top;
        float fBottom = (float) bottom;
        paint.setColor(style.backgroundColor);
        canvas.drawRect((float) left, fTop, (float) right, fBottom, paint);
        if (style.showLineNumbers) {
            if (left <= gutterWidth + gutterPadding) {
                paint.setColor(style.gutterBackgroundColor);
                canvas.drawRect(0.0f, fTop, (float) gutterWidth, fBottom, paint);
                paint.setColor(style.gutterColor);
                canvas.drawLine((float) gutterWidth, fTop, (float) gutterWidth, fBottom, paint);
            }
            canvas.translate((float) (gutterWidth + gutterPadding), 0.0f);
            return;
        }
        canvas.translate((float) style.leftPadding, 0.0f);
    }

    public final void draw(Canvas canvas, int left, int top, int right, int bottom, int viewHeight, float fadeAlpha, boolean scrollbarActive, boolean drawCursor, boolean drawHandles, Highlighter highlighter) {
        Paint textPaint = style.textPaint;
        Paint paint = style.paint;
        float lineHeight = style.lineHeight;
        float spanGap = style.spanGap;
        float textTop = style.ascent;
        int gutterPadding = style.gutterPadding;
        Drawable wrapMarker = style.wrapMarker;
        float fTop = (float) top;
        // lineAt pins both ends to existing rows, so off-screen scroll positions still draw the
        // nearest rows.
        int firstLine = lineAt(fTop);
        float fBottom = (float) bottom;
        int lastLine = lineAt(fBottom);
        if (firstLine > lastLine) {
            return;
        }
        // Without wrapping, ranges maps each visible logical line to the chars its visible rows
        // span, start from the first row and end from the last; the cursor, handle and selection
        // checks below use it to resolve shared boundary offsets.
        boolean fastMatching = !isWrapping();
        SparseArray<LogicalLineRange> ranges = fastMatching ? new SparseArray<>(lastLine - firstLine) : null;
        float firstLineTop = firstLine * lineHeight;
        // Baseline of the first visible row; each row's top is recovered later as baseline -
        // textTop.
        float baseline = firstLineTop + textTop;
        int selectionStart = Selection.getSelectionStart(this.text);
        int selectionEnd = Selection.getSelectionEnd(this.text);
        int selectionMax;
        // Orders the selection so selectionStart <= selectionMax regardless of drag direction.
        if (selectionStart > selectionEnd) {
            selectionMax = selectionStart;
            selectionStart = selectionEnd;
        } else {
            selectionMax = selectionEnd;
        }
        paint.setColor(style.backgroundColor);
        canvas.drawRect((float) left, fTop, (float) right, fBottom, paint);
        int clipLeft;
        int clipRight;
        if (style.showLineNumbers) {
            if (left <= gutterWidth + gutterPadding) {
                paint.setColor(style.gutterBackgroundColor);
                canvas.drawRect(0.0f, fTop, (float) gutterWidth, fBottom, paint);
                paint.setColor(style.gutterColor);
                canvas.drawLine((float) gutterWidth, fTop, (float) gutterWidth, fBottom, paint);
                // Equals gutterWidth - 0.65 * digitWidth, e.g. 87 for gutter 100 and digit width
                // 20.
                float numberX = gutterWidth - style.digitWidth + style.digitWidth * 0.35f;
                float numberY = firstLineTop + style.ascentScaled;
                paint.setColor(style.lineNumberColor);
                // Seeded with the number of the row above, so a continuation row at the top gets
                // no number; row 0 seeds 0, which no logicalLine + 1 of 0 or more matches.
                int lastNumber = firstLine > 0 ? lines.get(firstLine - 1).logicalLine + 1 : 0;
                for (int lineIndex = firstLine; lineIndex <= lastLine; lineIndex++) {
                    Line lineInfo = lines.get(lineIndex);
                    if (fastMatching) {
                        LogicalLineRange range = ranges.get(lineInfo.logicalLine);
                        if (range == null) {
                            range = new LogicalLineRange();
                            range.start = lineInfo.start;
                            ranges.put(lineInfo.logicalLine, range);
                        }
                        range.end = lineInfo.end;
                    }
                    int number = lineInfo.logicalLine + 1;
                    // Numbers only the first row of each logical line; later rows of a split line
                    // share its number.
                    if (lastNumber != number) {
                        canvas.drawText(String.valueOf(number), numberX, numberY, paint);
                        lastNumber = number;
                    }
                    numberY += lineHeight;
                }
            } else if (fastMatching) {
                for (int lineIndex = firstLine; lineIndex <= lastLine; lineIndex++) {
                    Line lineInfo = lines.get(lineIndex);
                    LogicalLineRange range = ranges.get(lineInfo.logicalLine);
                    if (range == null) {
                        range = new LogicalLineRange();
                        range.start = lineInfo.start;
                        ranges.put(lineInfo.logicalLine, range);
                    }
                    range.end = lineInfo.end;
                }
            }
            // Clip edges are in translated content coordinates, matching the translate below.
            clipLeft = (int) paint.getStrokeWidth() + 1;
            clipRight = right - (gutterWidth + gutterPadding);
            canvas.translate((float) (gutterWidth + gutterPadding), 0.0f);
        } else {
            if (fastMatching) {
                for (int lineIndex = firstLine; lineIndex <= lastLine; lineIndex++) {
                    Line lineInfo = lines.get(lineIndex);
                    LogicalLineRange range = ranges.get(lineInfo.logicalLine);
                    if (range == null) {
                        range = new LogicalLineRange();
                        range.start = lineInfo.start;
                        ranges.put(lineInfo.logicalLine, range);
                    }
                    range.end = lineInfo.end;
                }
            }
            int leftPadding = style.leftPadding;
            canvas.translate((float) leftPadding, 0.0f);
            clipLeft = left - leftPadding;
            clipRight = right - leftPadding;
        }
        boolean hasSelection = selectionStart != selectionMax;
        // Logical line holding the cursor, -1 when there is a selection or it is not visible
        int cursorLogicalLine;
        // Finds the logical line holding the caret when there is no selection, searching only the
        // visible logical lines.
        findCursorLine:
        {
            if (!hasSelection) {
                int firstLogical = lines.get(firstLine).logicalLine;
                int lastLogical = lines.get(lastLine).logicalLine;
                int scan;
                // Starts at the row whose index equals firstLogical and steps to that logical
                // line's first row, which assumes a row's index is never below its logical number.
                for (scan = firstLogical; lines.get(scan).logicalLine != firstLogical; scan++) {
                }
                while (scan < lines.size()) {
                    Line lineInfo = lines.get(scan);
                    scan++;
                    if (lineInfo.logicalLine > lastLogical) {
                        break;
                    }
                    // The first row reaching the caret decides: the caret is inside if the row
                    // starts at or before it, and in a gap between rows otherwise, leaving -1.
                    if (lineInfo.end >= selectionStart) {
                        if (lineInfo.start <= selectionStart) {
                            cursorLogicalLine = lineInfo.logicalLine;
                            break findCursorLine;
                        }
                        break;
                    }
                }
            }
            cursorLogicalLine = -1;
        }
        // Reset every frame and set again only where a selection start is drawn.
        cursorDrawn = false;
        int spanIndex;
        // Index of the highlight span at the first visible char; each row's highlighter.draw
        // returns the index where the next row continues, and -1 means plain single-colour text.
        if (style.highlightEnabled && highlighter.highlighted) {
            int startSpan = lines.get(firstLine).start;
            spanIndex = highlighter.spans.indexAt(startSpan);
        } else {
            spanIndex = -1;
        }
        int prevLogicalLine;
        Drawable handle1;
        Drawable handle2;
        // Taking the logical line of the row above lets a continuation row at the top of the view
        // still get its indent.
        if (firstLine > 0) {
            prevLogicalLine = lines.get(firstLine - 1).logicalLine;
            handle1 = null;
            handle2 = null;
        } else {
            handle1 = null;
            handle2 = null;
            prevLogicalLine = -1;
        }
        boolean handlesShown = false;
        int lineIndex = firstLine;
        while (lineIndex <= lastLine) {
            Line line = lines.get(lineIndex);
            float indent;
            // Continuation rows are shifted right by spanGap; the translate is undone at the end
            // of each pass.
            if (prevLogicalLine == line.logicalLine) {
                indent = spanGap;
            } else {
                indent = 0.0f;
            }
            prevLogicalLine = line.logicalLine;
            canvas.translate(indent, 0.0f);
            int currentLineStart = line.start;
            int currentLineEnd = line.end;
            boolean crlfExtended;
            // A two-char separator: the line also covers its first char
            if (style.lineSeparator.length() == 2 && lineIndex + 1 < lines.size() && currentLineEnd + 2 == lines.get(lineIndex + 1).start) {
                currentLineEnd++;
                crlfExtended = true;
            } else {
                crlfExtended = false;
            }
            // Inclusive on both ends, so a boundary offset matches both rows; the check before
            // drawing the cursor narrows it to one.
            boolean cursorOnLine = !style.cursorHidden && !hasSelection && currentLineStart <= selectionStart && currentLineEnd >= selectionStart;
            LogicalLineRange range;
            if (fastMatching) {
                range = ranges.get(line.logicalLine);
            } else {
                range = null;
            }
            // Fills the whole width for every row of the caret's logical line, reaching left over
            // the gutter padding and undoing the indent.
            if (!hasSelection && cursorLogicalLine == line.logicalLine) {
                paint.setColor(style.currentLineColor);
                float lineTop = baseline - textTop;
                canvas.drawRect(clipLeft - gutterPadding - indent, lineTop, clipRight - indent, lineTop + lineHeight, paint);
            }
            // Draw text selection
            if (hasSelection && (currentLineStart <= selectionStart && currentLineEnd >= selectionStart
                    || (currentLineStart <= selectionMax && currentLineEnd >= selectionMax || currentLineStart > selectionStart && currentLineEnd < selectionMax))) {
                // Widths come from the highlighter when spans exist, since styled spans can
                // measure differently.
                int from = Math.max(currentLineStart, selectionStart);
                int to = Math.min(currentLineEnd, selectionMax);
                float selLeft;
                if (spanIndex == -1) {
                    selLeft = style.measureText(this.text, currentLineStart, from);
                } else {
                    selLeft = highlighter.measure(this.text, currentLineStart, from, spanIndex, style);
                }
                float selWidth = (spanIndex == -1 ? style.measureText(this.text, currentLineStart, to) : highlighter.measure(this.text, currentLineStart, to, spanIndex, style)) - selLeft;
                // Adds a space width when the selection runs past a row that ends its logical line
                // (the last visible row of it, or any row when wrapping), showing the line break
                // as selected. The + 1 covers a row widened over a CR.
                if (currentLineEnd < selectionMax && (!fastMatching || currentLineEnd == (crlfExtended ? range.end + 1 : range.end))) {
                    selWidth += style.spaceWidth;
                }
                float selTop = baseline - textTop;
                paint.setColor(style.selectionColor);
                float selRight = selLeft + selWidth;
                float selBottom = selTop + lineHeight;
                canvas.drawRect(selLeft, selTop, selRight, selBottom, paint);
                // Set only on the row where the selection starts, as rows after it start past
                // selectionStart.
                if (selectionStart >= currentLineStart) {
                    cursorDrawn = true;
                }
                if (drawHandles) {
                    // Draws the start handle on the row holding the selection start. At a shared
                    // boundary without wrapping, preferStart picks the row, unless the offset is
                    // the start or end of the logical line's visible span.
                    if (selectionStart >= currentLineStart && (!fastMatching || (preferStart ? selectionStart != currentLineEnd || selectionStart >= range.end
                            : selectionStart != currentLineStart || selectionStart <= range.start))) {
                        handle1 = style.startHandleDrawable;
                        // Spans from 3/4 of the handle width left of the selection edge to 1/4
                        // right, moved 1.5 dp left, e.g. width 40 gives selLeft - 30 to selLeft +
                        // 10 before the shift. startHandleBounds adds contentLeft so touch tests
                        // use view coordinates.
                        float handleLeft = selLeft - handle1.getIntrinsicWidth() * 3 / 4 - EditorConfig.density * 1.5f + indent;
                        float handleRight = selLeft + handle1.getIntrinsicWidth() / 4 - EditorConfig.density * 1.5f + indent;
                        float handleBottom = handle1.getIntrinsicHeight() + selBottom;
                        handle1.setBounds((int) handleLeft, (int) selBottom, (int) handleRight, (int) handleBottom);
                        float contentLeft = getContentLeft();
                        startHandleBounds.set(handleLeft + contentLeft, selBottom, handleRight + contentLeft, handleBottom);
                        handlesShown = true;
                    }
                    // Mirrors the start handle: the end handle sits mostly right of the selection
                    // end and moves 1.5 dp right.
                    if (selectionMax <= currentLineEnd && (!fastMatching || (preferStart ? selectionMax != currentLineEnd || selectionMax >= range.end
                            : selectionMax != currentLineStart || selectionMax <= range.start))) {
                        handle2 = style.endHandleDrawable;
                        float handleLeft = selRight - handle2.getIntrinsicWidth() / 4 + EditorConfig.density * 1.5f + indent;
                        float handleRight = selRight + handle2.getIntrinsicWidth() * 3 / 4 + EditorConfig.density * 1.5f + indent;
                        float handleBottom = handle2.getIntrinsicHeight() + selBottom;
                        handle2.setBounds((int) handleLeft, (int) selBottom, (int) handleRight, (int) handleBottom);
                        float contentLeft = getContentLeft();
                        endHandleBounds.set(handleLeft + contentLeft, selBottom, handleRight + contentLeft, handleBottom);
                        handlesShown = true;
                    }
                }
            }
            int nextSpanIndex;
            // Empty rows draw no text; continuation rows get the wrap marker left of the text, a
            // square of side indent + gutterPadding centred in the row, e.g. side 24 in a 40 row
            // starts 8 below the top.
            if (currentLineStart != currentLineEnd) {
                if (indent > 0.0f) {
                    float markerSize = indent + gutterPadding;
                    float markerTop = baseline - textTop + (lineHeight - markerSize) / 2.0f;
                    wrapMarker.setBounds((int) -markerSize, (int) markerTop, 0, (int) (markerTop + markerSize));
                    wrapMarker.draw(canvas);
                }
                if (spanIndex != -1) {
                    nextSpanIndex = highlighter.draw(canvas, this.text, currentLineStart, currentLineEnd, baseline, textPaint, spanIndex);
                } else {
                    textPaint.setColor(style.textColor);
                    this.text.drawText(canvas, currentLineStart, currentLineEnd, 0.0f, baseline, textPaint);
                    nextSpanIndex = spanIndex;
                }
            } else {
                nextSpanIndex = spanIndex;
            }
            // Same boundary rule as the handles; range is checked for null before use.
            if (cursorOnLine && (!fastMatching || (preferStart ? range != null && (selectionStart != currentLineEnd || selectionStart >= range.end)
                    : range != null && (selectionStart != currentLineStart || selectionStart <= range.start)))) {
                // With neither cursor nor handles drawn this frame, handles count as shown if they
                // were last frame, so the flag does not drop.
                if (!drawCursor && !drawHandles) {
                    if (handlesVisible) {
                        handlesShown = true;
                    }
                } else {
                    float cursorX;
                    if (spanIndex == -1) {
                        cursorX = style.measureText(this.text, currentLineStart, selectionStart);
                    } else {
                        cursorX = highlighter.measure(this.text, currentLineStart, selectionStart, spanIndex, style);
                    }
                    float cursorTop = baseline - textTop;
                    // The cursor is a bar 3 pixels wide and one row tall.
                    float cursorRight = cursorX + 3.0f;
                    if (clipLeft <= cursorRight || (cursorX <= clipRight || fTop <= cursorTop + lineHeight || cursorTop <= fBottom)) {
                        if (drawCursor) {
                            textPaint.setColor(style.textColor);
                            canvas.drawRect(cursorX, cursorTop, cursorRight, cursorTop + lineHeight, textPaint);
                        }
                        if (drawHandles) {
                            // The cursor handle reuses handle1, centred under the cursor just
                            // below the row; rows are never both selected and holding a bare
                            // cursor, so it cannot clash with the start handle.
                            handle1 = style.cursorDrawable;
                            float halfWidth = handle1.getIntrinsicWidth() / 2;
                            float handleLeft = cursorX - halfWidth + 1.5f + indent;
                            float handleTop = cursorTop + lineHeight;
                            float handleRight = cursorX + halfWidth + 1.5f + indent;
                            float handleBottom = handle1.getIntrinsicHeight() + handleTop;
                            float contentLeft = getContentLeft();
                            cursorHandleBounds.set(handleLeft + contentLeft, handleTop, contentLeft + handleRight, handleBottom);
                            handle1.setBounds((int) handleLeft, (int) handleTop, (int) handleRight, (int) handleBottom);
                        }
                        handlesShown = true;
                    }
                }
            }
            baseline += lineHeight;
            canvas.translate(-indent, 0.0f);
            lineIndex++;
            spanIndex = nextSpanIndex;
        }
        // Handles are drawn after every row so they sit on top of the text.
        handlesVisible = handlesShown;
        if (handle1 != null) {
            handle1.draw(canvas);
        }
        if (handle2 != null) {
            handle2.draw(canvas);
        }
        boolean scrollbarShown;
        // The scrollbar is drawn only while fadeAlpha is positive and the content is taller than
        // the view.
        if (fadeAlpha > 0.0f) {
            float contentHeight = getContentHeight();
            float fViewHeight = viewHeight;
            float scrollRange = contentHeight - fViewHeight;
            if (scrollRange > 0.0f) {
                float progress = 1.0f;
                // Scroll fraction, snapped to 1 within a pixel of the bottom or past it, e.g.
                // content 3000, view 1000 and fTop 500 give 500 / 2000 = 0.25.
                if (!(scrollRange - fTop < 1.0f)) {
                    progress = fTop / scrollRange;
                }
                // Content over three views tall gets a fixed-height thumb on a track and marks the
                // scrollbar visible; shorter content gets a passive thumb of height viewHeight² /
                // contentHeight, e.g. 1000² / 2500 = 400.
                if (contentHeight / fViewHeight > 3.0f) {
                    int trackColor = style.scrollbarTrackColor;
                    // Scales only the alpha byte by fadeAlpha and keeps the RGB, e.g. alpha 128 at
                    // 0.5 becomes 64.
                    paint.setColor((int) ((trackColor >>> 24 & 0xff) * fadeAlpha) << 24 | trackColor & 0xffffff);
                    float trackWidth = style.scrollbarTrackWidth * fadeAlpha;
                    float thumbHeight = style.scrollbarThumbHeight;
                    float trackRight = clipRight;
                    float trackLeft = trackRight - trackWidth;
                    canvas.drawRect(trackLeft, fTop, trackRight, fBottom, paint);
                    int thumbColor;
                    if (scrollbarActive) {
                        thumbColor = style.scrollbarActiveColor;
                    } else {
                        thumbColor = style.scrollbarThumbColor;
                    }
                    paint.setColor((int) ((thumbColor >>> 24 & 0xff) * fadeAlpha) << 24 | thumbColor & 0xffffff);
                    float contentLeft = getContentLeft();
                    // The touch area reaches twice the track width left of the track and is stored
                    // in view coordinates.
                    float boundsLeft = trackRight - style.scrollbarTrackWidth * 2.0f + contentLeft;
                    // Moves the thumb over the height left after the thumb, truncated to whole
                    // pixels.
                    float thumbTop = top + (int) ((bottom - top - thumbHeight) * progress);
                    float thumbBottom = thumbTop + thumbHeight;
                    scrollbarBounds.set(boundsLeft, thumbTop, contentLeft + trackRight, thumbBottom);
                    canvas.drawRect(trackLeft, thumbTop, trackRight, thumbBottom, paint);
                    scrollbarShown = true;
                } else {
                    paint.setColor(style.scrollbarColor & 0xffffff | (int) ((style.scrollbarColor >>> 24 & 0xff) * fadeAlpha) << 24);
                    float thumbHeight = viewHeight * viewHeight / contentHeight;
                    float barRight = clipRight;
                    float barLeft = barRight - style.scrollbarWidth;
                    float thumbTop = top + (int) ((bottom - top - thumbHeight) * progress);
                    canvas.drawRect(barLeft, thumbTop, barRight, thumbTop + thumbHeight, paint);
                    scrollbarShown = false;
                }
            } else {
                scrollbarShown = false;
            }
        } else {
            scrollbarShown = false;
        }
        scrollbarVisible = scrollbarShown;
    }

    /**
     * Writes a char-size byte, gutterWidth, the row count, then start, end, logicalLine and width
     * per row; the StateReader constructor reads back all but the first byte.
     */
    public void writeTo(DataWriter out) {
        out.writeByte(getCharByteSize());
        out.writeInt(gutterWidth);
        out.writeInt(lines.size());

        for (Line line : lines) {
            out.writeInt(line.start);
            out.writeInt(line.end);
            out.writeInt(line.logicalLine);
            out.writeFloat(line.width);
        }
    }

    public abstract void onFocusChange(boolean hasFocus, boolean hasSelection);

    /**
     * Gives the view-space box of a selection only when the whole selection lies on the row
     * holding its start; an empty or multi-row selection returns false and leaves rect untouched.
     */
    public final boolean getSelectionBounds(RectF rect) {
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        if (selectionStart == selectionEnd) {
            return false;
        }
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        int index = findLineByChar(selectionStart);
        Line info = lines.get(index);
        if (info.start >= selectionEnd || selectionEnd > info.end)
            return false;

        float lineHeight = style.lineHeight;
        float top = ((float) index) * lineHeight;
        int leftPadding = getContentLeft();
        if (index > 0 && lines.get(index - 1).logicalLine == info.logicalLine) {
            leftPadding = (int) (((float) leftPadding) + style.spanGap);
        }

        float left;
        float right;
        if (info.start == selectionStart) {
            left = leftPadding;
            right = left + style.measureText(this.text, info.start, selectionEnd);
        } else {
            left = leftPadding + style.measureText(this.text, info.start, selectionStart);
            right = left + style.measureText(this.text, selectionStart, selectionEnd);
        }

        rect.top = top;
        rect.bottom = rect.top + lineHeight;
        rect.left = left;
        rect.right = right;
        return true;
    }

    /**
     * Scans from row 0 and picks the earlier row for offsets in a gap between rows.
     */
    protected final int findLineForIndex(int chr) {
        return findLineForRange(0, chr, true);
    }

    public abstract boolean isWrapping();

    /**
     * Marks that a waiter exists, then blocks the calling thread, polling every 100 ms until
     * paintLocked is cleared.
     */
    public final void waitForPaint() {
        if (paintLocked) {
            waitingForPaint = true;
            while (paintLocked) {
                SystemClock.sleep(100);
            }
        }
    }

    public final RectF getCursorBounds() {
        return cursorHandleBounds;
    }

    abstract byte getCharByteSize();

    public final Line getLine(int index) {
        return lines.get(index);
    }

    public abstract void onLayoutChanged();

    public final RectF getEndHandleBounds() {
        return endHandleBounds;
    }

    public final RectF getScrollbarBounds() {
        return scrollbarBounds;
    }

    /**
     * Returns the index of the next line separator at or after start, or -1. max keeps i + sepLen
     * - 1 in bounds, e.g. a 10-char text with a two-char separator checks i up to 8.
     */
    protected final int indexOfText(int start) {
        String separator = style.lineSeparator;
        int sepLen = separator.length();

        int max = text.length() - sepLen + 1;
        char ch = separator.charAt(0);
        outer:
        for (int i = start; i < max; i++) {
            if (text.charAt(i) == ch) {
                if (sepLen == 1)
                    return i;
                for (int charIdx = 1; charIdx < sepLen; charIdx++) {
                    if (separator.charAt(charIdx) != text.charAt(i + charIdx)) {
                        continue outer;
                    }
                }
                return i;
            }
        }
        return -1;
    }

    public abstract void onDetached();

    /**
     * Polls like waitForPaint but does not set waitingForPaint.
     */
    protected final void waitUntilUnlocked() {
        while (paintLocked) {
            SystemClock.sleep(100);
        }
    }

    public void invalidateView() {
        editView.invalidate();
    }

    /**
     * Visual rows in top-to-bottom order; the row index times lineHeight is each row's top.
     */
    public ExposedArrayList<Line> lines = new ExposedArrayList<>();
    protected EditableText text;
    /**
     * Whether a boundary offset shared by two rows of one logical line goes to the later row; read
     * by findLineByChar and draw, set by getOffsetForPoint.
     */
    public boolean preferStart = true;
    /**
     * Row preference that the last getOffsetForPoint worked out before copying it to preferStart.
     */
    private boolean caretAtLineEnd = true;
    /**
     * Set when a point lookup fell outside the rows or past a row's text.
     */
    protected boolean clamped;
    protected EditorConfig style;
    protected EditView editView;
    protected int gutterWidth;
    protected boolean cursorDrawn;
    /**
     * Handle and scrollbar bounds are rewritten by draw in view coordinates for touch tests.
     */
    protected final RectF cursorHandleBounds = new RectF();
    protected final RectF startHandleBounds = new RectF();
    protected final RectF endHandleBounds = new RectF();
    protected final RectF scrollbarBounds = new RectF(); // [left, top, right, bottom]
    protected boolean handlesVisible;
    protected boolean scrollbarVisible;
    public boolean needsRedraw;
    /**
     * While set, waitForPaint and waitUntilUnlocked keep sleeping.
     */
    public boolean paintLocked = false;
    public boolean waitingForPaint = false;
}
