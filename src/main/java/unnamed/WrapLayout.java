/*
 * Keeps one Line per separator-delimited run of the text, each holding its start, end, logical
 * line number and measured width. selectedLine tracks the index of the widest Line, so
 * getContentWidth needs no scan. setText builds the lines with zero widths and hands them to
 * FindBestThread through startLayoutThread, which locks painting and marks the text busy first.
 * onTextUpdated rewrites only the lines an edit touches and shifts the ones after them. writeTo
 * and the StateReader constructor save and restore state in the same order.
 */
package unnamed;

import bin.mt.editview.EditView;

import java.util.ArrayList;

public final class WrapLayout extends BaseLayout {
    int selectedLine; // The line with the longest visual width

    /**
     * After waitForPaint returns, this sets paintLocked, clears waitingForPaint and marks
     * text.busy before the thread starts. The state listener is used and notified only for texts
     * of more than 2000 lines; otherwise null is passed.
     */
    private void startLayoutThread() {
        waitForPaint();
        StateListener listener = lines.size() > 2000 ? editView.stateListener : null;
        paintLocked = true;
        waitingForPaint = false;
        text.busy = true;

        if (listener != null) {
            editView.post(StateListenerTask.create(listener));
        }

        new FindBestThread(this, listener).start();
    }

    public WrapLayout(EditView editView, EditableText editableText, EditorConfig editorConfig) {
        super(editView, editorConfig);
        setText(editableText);
    }

    public WrapLayout(EditView editView, EditableText editableText,
                      EditorConfig editorConfig, StateReader dataInput) {
        // Reads selectedLine right after the base state, matching writeTo's order. text is
        // assigned directly, so neither setText nor the layout thread runs.
        super(editView, editorConfig, dataInput);
        this.text = editableText;
        this.selectedLine = dataInput.readInt();
    }

    // Wrap one logical line into one or more layout lines.
     private int layoutRange(int lineNum, int lineIndex, int startIndex, int endIndex) {
        // Each pass fills the Line at lineIndex from startIndex up to the next separator and steps
        // past it by the separator length. The loop ends when no separator lies before endIndex,
        // and the method returns the index after the last Line filled.
        int lastIndex, stopIndex, textLength = style.lineSeparator.length();
        boolean continueWrapping = true;

        do {
            lastIndex = indexOfText(startIndex);

            if (lastIndex == -1 || lastIndex >= endIndex) {
                stopIndex = endIndex;
                continueWrapping = false;
            } else {
                stopIndex = lastIndex;
            }

            Line line = lines.get(lineIndex);
            line.set(startIndex, stopIndex, lineNum, style.measureText(text, startIndex, stopIndex));
            startIndex = lastIndex + textLength;
            lineNum++;
            lineIndex++;
        } while (continueWrapping);

        return lineIndex;
     }

    @Override
    public final float getContentWidth() {
        float gutter = getContentLeft() + style.leftPadding + style.rightPadding;
        // Uses width 0 when selectedLine is past the end, leaving only the left offset and
        // paddings.
        return  (selectedLine < lines.size() ? lines.get(selectedLine).width : 0) + gutter;
    }

    @Override
    public final void onTextUpdated(int offset, int deletedCount, int insertedCount) {
        waitUntilUnlocked();

        float maxWidth = -1;
        int beforeLineIndex = findLineForIndex(offset);
        int removeCount = 0; // Number of layout lines covered by the deletion

        // removeCount is how many lines past beforeLineIndex the deleted span reaches, found from
        // the line that holds its end.
        if (deletedCount > 0) {
            // Find which layout lines overlap the deletion range
            removeCount = findLineForRange(beforeLineIndex, offset + deletedCount, false) - beforeLineIndex;
        }

        int addCount = 0; // Number of line separators in the inserted text
        int endIndex;

        if (insertedCount > 0) {
            endIndex = offset + insertedCount;

            // Count how many layout lines the inserted text will add
            int startIndex = offset;
            int length = style.lineSeparator.length();

            // Scans the post-insert text from offset and counts the separators that start before
            // offset + insertedCount; each one adds a line.
            do {
                int indexOf = indexOfText(startIndex);

                if (indexOf != -1 && indexOf < endIndex) {
                    startIndex = indexOf + length;
                    addCount++;
                } else {
                    break;
                }
            } while (true);
        }

        // Computed before the list changes, because the full rescan below is needed only when the
        // widest line was rewritten.
        boolean selectedInRange = beforeLineIndex <= selectedLine && selectedLine <= (beforeLineIndex + removeCount);
        int lineDiff = addCount - removeCount;

        Line beforeLine = lines.get(beforeLineIndex);
        int startIndex = beforeLine.start;
        int lineNum = beforeLine.logicalLine;
        endIndex = (lines.get(beforeLineIndex + removeCount).end + insertedCount) - deletedCount;

        // Lines are added or removed at beforeLineIndex only to fix the count. layoutRange then
        // overwrites every Line in the range, reusing the objects.
        if (lineDiff != 0) {
            if (lineDiff < 0) {
                // Remove lines that were merged
                lines.removeRange(beforeLineIndex, beforeLineIndex - lineDiff);
            } else {
                // Insert empty lines at the beginning of the affected range
                ArrayList<Line> list = new ArrayList<Line>(lineDiff);

                for (int i = 0; i < lineDiff; i++) {
                    list.add(new Line());
                }

                lines.addAll(beforeLineIndex, list);
            }
        }

        int afterLineIndex = layoutRange(lineNum, beforeLineIndex, startIndex, endIndex);
        lineNum = lines.size();
        deletedCount = insertedCount - deletedCount;

        // Shift indices of lines after the modified range
        for (int i = afterLineIndex; i < lineNum; i++) {
            lines.get(i).shift(deletedCount, lineDiff);
        }

        if (selectedInRange) {
            // Full scan to find widest line if selected line was modified
            int lineIndex;

            for (lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
                float f = lines.get(lineIndex).width;

                if (f > maxWidth) {
                    selectedLine = lineIndex;
                    maxWidth = f;
                }
            }
        } else {
            // Only the index moves here. Widths outside the edited range are unchanged, so just
            // the lines from beforeLineIndex up to afterLineIndex are compared against it.
            if (selectedLine >= afterLineIndex) {
                // Adjust selected line index if it's after the modified range
                selectedLine += lineDiff;
            }

            maxWidth = lines.get(selectedLine).width;

            // Compare only affected lines to find a potentially wider line
            for (int i = beforeLineIndex; i < afterLineIndex; i++) {
                float f = lines.get(i).width;

                if (f > maxWidth) {
                    selectedLine = i;
                    maxWidth = f;
                }
            }
        }

        // Example: if the last logical line is 98, "99" has 2 digits, so the gutter is 3 digit
        // widths.
        gutterWidth = (int) ((String.valueOf(lines.get(lines.size() - 1).logicalLine + 1).length() + 1) * style.digitWidth);
    }

    @Override
    public final void setText(EditableText text) {
        // needsRedraw is cleared first so the loop can tell if it gets set again during the scan.
        // If it does, the lines are emptied and no thread is started.
        waitForPaint();
        this.needsRedraw = false;
        this.text = text;
        this.lines.clear();

        int index = 0;
        boolean continueWrapping = true;
        int lineNumber = 0;
        int indexOfStart = 0;
        int textLength = this.style.lineSeparator.length();

        do {
            if (this.needsRedraw) {
                this.lines.clear();
                return;
            }

            int indexOf = indexOfText(index);

            // The last Line runs to the end of the text. A trailing separator yields a final empty
            // Line, so "ab\n" gives [0,2] and [3,3].
            if (indexOf == -1) {
                indexOf = text.length();
                continueWrapping = false;
            }

            this.lines.add(new Line(index, indexOf, lineNumber, 0));
            index = indexOf + textLength;
            lineNumber++;
        } while (continueWrapping);

        // The gutter fits the digits of the line count plus one
        this.gutterWidth = (int) ((String.valueOf(lineNumber).length() + 1) * this.style.digitWidth);
        startLayoutThread();
    }

    @Override
    public final void writeTo(DataWriter buffer) {
        super.writeTo(buffer);
        buffer.writeInt(this.selectedLine);
    }

    @Override
    public final void onFocusChange(boolean hasFocus, boolean gainFocus) {
        // Only gaining focus recomputes the gutter and restarts the layout thread; losing focus
        // does nothing.
        if (hasFocus) {
            this.gutterWidth = (int) ((String.valueOf(this.lines.get(this.lines.size() - 1).logicalLine + 1)
                    .length() + 1) * this.style.digitWidth);
            startLayoutThread();
        }
    }

    @Override
    public final boolean isWrapping() {
        return true;
    }

    @Override
    final byte getCharByteSize() {
        return 0;
    }

    @Override
    public final void onLayoutChanged() {
        // The gutter fits the digits of the last line number plus one
        this.gutterWidth = (int) ((String.valueOf(this.lines.get(this.lines.size() - 1).logicalLine + 1)
                .length() + 1) * this.style.digitWidth);

        // Keeps get from going past the end of the list.
        if (this.selectedLine < this.lines.size()) {
            Line line = this.lines.get(this.selectedLine);
            // Remeasures the widest line after a style change so getContentWidth stays current.
            line.measureWidth(this.text, this.style.textPaint);
        }
    }

    @Override
    public final void onDetached() {
        startLayoutThread();
    }
}
