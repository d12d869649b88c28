/*
 * Keeps syntax colors for an editor's text as an ordered list of runs, each a length plus a
 * DualColor style, and uses them to measure and draw text. highlight() rebuilds the whole list by
 * driving the SyntaxScheme tokenizer and walking each match's Rule tree, filling gaps with the
 * enclosing token's style. update() first corrects run lengths for an edit. It then re-tokenizes
 * from an earlier marked run through the list's RunCursor, stops once the output no longer
 * changes, and splices the new runs in. measure() and draw() walk runs from an index the caller
 * supplies, so consecutive ranges can resume where the previous one stopped.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.Iterator;

public final class Highlighter {

    /**
     * Supplies the tokenizing state (setToken, nextToken, rule, limit) and maps each token name to
     * a style via getStyle; update() returns at once while this is null.
     */
    public SyntaxScheme tokenizer;

    /**
     * Runs in text order, each with a length and a DualColor. highlight() rebuilds the list,
     * update() rewrites it in place, and draw() and measure() look positions up in it.
     */
    public RunList<DualColor> spans = new RunList<>();
    /**
     * Set true by each completed highlight(), including the empty-text case. Cleared when the text
     * exceeds 500000 characters, and update() does nothing while it is false.
     */
    public boolean highlighted = false;
    CharSequence text;

    /**
     * Cursor-side counterpart of appendTextSpan, used by highlightRule during update(). It keeps
     * an open run in cursor.lastRun and grows it while consecutive pieces resolve to the same
     * DualColor object (reference equality). The open run is handed to cursor.advance() only when
     * a different style arrives. The caller must flush lastRun after the last group.
     */
    private void appendSpan(RunCursor cursor, String identifier, int matchStart, int matchEnd) {
        if (matchStart != matchEnd) {
            // matchStart is reused as the piece length; for example, 10..14 gives 4.
            matchStart = matchEnd - matchStart;
            DualColor findColors = tokenizer.getStyle(identifier);
            TextRun<DualColor> current;
            if (cursor.lastRun == null) {
                current = new TextRun<DualColor>();
                cursor.lastRun = current;
                current.length = matchStart;
                cursor.lastRun.value = findColors;
                return;
            }
            TextRun<DualColor> lastRun = cursor.lastRun;
            if (lastRun.value == findColors) {
                lastRun.length += matchStart;
                return;
            }

            // The style changed, so the open run is finished and sent to the cursor before a new
            // open run replaces it.
            cursor.advance(lastRun);
            current = new TextRun<DualColor>();
            cursor.lastRun = current;
            current.length = matchStart;
            cursor.lastRun.value = findColors;
        }
    }

    /**
     * Appends a piece to spans during a full highlight, merging it into runList.pending while the
     * style object stays the same. A different style moves the pending run into runs and opens a
     * new pending run, so adjacent named groups of one style end up as a single run.
     * highlightSpans calls commitPending once the groups are done.
     */
    private void appendTextSpan(String identifier, int matchStart, int matchEnd) {
        if (matchStart != matchEnd) {
            RunList<DualColor> runList = spans;
            matchStart = matchEnd - matchStart;
            DualColor foundColors = tokenizer.getStyle(identifier);
            TextRun<DualColor> current;
            if (runList.pending == null) {
                current = new TextRun<DualColor>();
                runList.pending = current;
                current.length = matchStart;
                runList.pending.value = foundColors;
                return;
            }
            TextRun<DualColor> lastSpan = runList.pending;
            if (lastSpan.value == foundColors) {
                lastSpan.length += matchStart;
                return;
            }

            // highlight() raises pendingBreak at each tokenizer step, and the first run flushed
            // afterwards is marked. update() walks back to marked runs to choose where
            // re-tokenizing starts.
            if (runList.pendingBreak) {
                runList.pendingBreak = false;
                lastSpan.marked = true;
            }
            runList.runs.add(lastSpan);
            current = new TextRun<DualColor>();
            runList.pending = current;
            current.length = matchStart;
            runList.pending.value = foundColors;
        }
    }

    /**
     * Same traversal and case handling as highlightSpans, except that every piece goes through the
     * RunCursor instead of being appended to spans. This lets update() rebuild runs in place. A
     * change to one method's cases needs the same change in the other, or incremental and full
     * highlighting produce different colors.
     */
    private int highlightRule(RunCursor cursor, String tokenName, Rule rule, int pos) {
        switch (rule.getQuantity()) {
            case 0:
            case 5:
                for (Rule current : rule.getChildren()) {
                    if (pos < current.getMatchStart()) {
                        addSpan(cursor, tokenName, pos, current.getMatchStart());
                    }
                    pos = highlightRule(cursor, tokenName, current, current.getMatchStart());
                }
                if (pos < rule.getConsumedEnd()) {
                    addSpan(cursor, tokenName, pos, rule.getConsumedEnd());
                }
                return rule.getConsumedEnd();
            case 1:
                return pos;
            case 2:
                if (rule.hasGroups()) {
                    String[] groupNames = rule.getGroupNames();
                    for (int i = 0; i < groupNames.length; i++) {
                        if (groupNames[i] != null) {
                            int groupStart = rule.getGroupStart(i);
                            int groupEnd = rule.getGroupEnd(i);
                            if (groupStart != groupEnd && groupStart != -1 && groupEnd != -1) {
                                if (pos < groupStart) {
                                    appendSpan(cursor, tokenName, pos, groupStart);
                                }
                                appendSpan(cursor, groupNames[i], groupStart, groupEnd);
                                pos = groupEnd;
                            }
                        }
                    }
                    // Does on the cursor path what commitPending does for spans: the merged group
                    // run must reach the cursor before the trailing plain piece is added.
                    if (cursor.lastRun != null) {
                        cursor.advance(cursor.lastRun);
                        cursor.lastRun = null;
                    }
                    if (pos < rule.getConsumedEnd()) {
                        addSpan(cursor, tokenName, pos, rule.getConsumedEnd());
                    }
                } else {
                    tokenName = rule.getTokenName();
                    for (Rule current2 : rule.getChildren()) {
                        if (pos < current2.getMatchStart()) {
                            addSpan(cursor, tokenName, pos, current2.getMatchStart());
                        }
                        pos = highlightRule(cursor, tokenName, current2, current2.getMatchStart());
                    }
                    if (pos < rule.getConsumedEnd()) {
                        addSpan(cursor, tokenName, pos, rule.getConsumedEnd());
                    }
                }
                return rule.getConsumedEnd();
            case 4:
                if (pos < rule.getMatchStart()) {
                    addSpan(cursor, tokenName, pos, rule.getMatchStart());
                }
                addSpan(cursor, rule.getTokenName(), rule.getMatchStart(), rule.getMatchEnd());
                pos = rule.getMatchEnd();
                for (Rule current22 : rule.getChildren()) {
                    if (pos < current22.getMatchStart()) {
                        addSpan(cursor, tokenName, pos, current22.getMatchStart());
                    }
                    pos = highlightRule(cursor, tokenName, current22, current22.getMatchStart());
                }
                if (pos < rule.getConsumedStart()) {
                    addSpan(cursor, tokenName, pos, rule.getConsumedStart());
                }
                addSpan(cursor, rule.getTokenName(), rule.getConsumedStart(), rule.getConsumedEnd());
                return rule.getConsumedEnd();
            default:
                throw new RuntimeException("Unknown type: " + rule.getQuantity());
        }
    }

    /**
     * Walks a Rule match tree, appends runs to spans, and returns the offset where this rule's
     * output ends. pos is the first offset not yet colored, and each gap before a child's start or
     * the rule's end gets tokenName, the enclosing token's style. The getQuantity() cases work as
     * follows: 0 and 5 just recurse into children; 1 emits nothing; 2 colors named groups, or
     * otherwise makes its own token name the filler for its children; 4 colors its opening match
     * and closing consumed range with its own name. Any other value throws.
     */
    private int highlightSpans(Rule rule, String tokenName, int pos) {
        switch (rule.getQuantity()) {
            case 0:
            case 5:
                for (Rule current : rule.getChildren()) {
                    if (pos < current.getMatchStart()) {
                        addTextSpan(tokenName, pos, current.getMatchStart());
                    }
                    // The child's returned offset becomes the new pos, so the next gap is measured
                    // from where the child's output ended.
                    pos = highlightSpans(current, tokenName, current.getMatchStart());
                }
                if (pos < rule.getConsumedEnd()) {
                    addTextSpan(tokenName, pos, rule.getConsumedEnd());
                }
                return rule.getConsumedEnd();
            case 1:
                // Returns pos unchanged, so the caller's next gap fill covers this rule's range in
                // the surrounding style.
                return pos;
            case 2:
                if (rule.hasGroups()) {
                    String[] groupNames = rule.getGroupNames();
                    // Colors only groups with a name and a range that is non-empty and not -1,
                    // each in its group name's style. The stretch before each group gets
                    // tokenName, and pos then moves to the group end.
                    for (int i = 0; i < groupNames.length; i++) {
                        if (groupNames[i] != null) {
                            int groupStart = rule.getGroupStart(i);
                            int groupEnd = rule.getGroupEnd(i);
                            if (groupStart != groupEnd && groupStart != -1 && groupEnd != -1) {
                                if (pos < groupStart) {
                                    appendTextSpan(tokenName, pos, groupStart);
                                }
                                appendTextSpan(groupNames[i], groupStart, groupEnd);
                                pos = groupEnd;
                            }
                        }
                    }
                    // Flushes the merged group run before the plain remainder up to the consumed
                    // end is appended.
                    spans.commitPending();
                    if (pos < rule.getConsumedEnd()) {
                        addTextSpan(tokenName, pos, rule.getConsumedEnd());
                    }
                } else {
                    // Without groups, this rule's own token name becomes the filler style for its
                    // children and for the rest of its consumed range.
                    tokenName = rule.getTokenName();
                    for (Rule current2 : rule.getChildren()) {
                        if (pos < current2.getMatchStart()) {
                            addTextSpan(tokenName, pos, current2.getMatchStart());
                        }
                        pos = highlightSpans(current2, tokenName, current2.getMatchStart());
                    }
                    if (pos < rule.getConsumedEnd()) {
                        addTextSpan(tokenName, pos, rule.getConsumedEnd());
                    }
                }
                return rule.getConsumedEnd();
            case 4:
                // Example: with pos 5, an opening match at 10..12, one child at 14..16 and a
                // consumed range at 20..22, the output is as follows. 5..10, 12..14 and 16..20 get
                // the outer style. 10..12 and 20..22 get the rule's style, and the child colors
                // itself. The method returns 22.
                if (pos < rule.getMatchStart()) {
                    addTextSpan(tokenName, pos, rule.getMatchStart());
                }
                addTextSpan(rule.getTokenName(), rule.getMatchStart(), rule.getMatchEnd());
                pos = rule.getMatchEnd();
                for (Rule current22 : rule.getChildren()) {
                    if (pos < current22.getMatchStart()) {
                        addTextSpan(tokenName, pos, current22.getMatchStart());
                    }
                    pos = highlightSpans(current22, tokenName, current22.getMatchStart());
                }
                if (pos < rule.getConsumedStart()) {
                    addTextSpan(tokenName, pos, rule.getConsumedStart());
                }
                addTextSpan(rule.getTokenName(), rule.getConsumedStart(), rule.getConsumedEnd());
                return rule.getConsumedEnd();
            default:
                throw new RuntimeException("Unknown type: " + rule.getQuantity());
        }
    }

    /**
     * Sends one run of the given style straight to the cursor, without merging it with the
     * previous run; zero-length ranges are dropped.
     */
    private void addSpan(RunCursor cursor, String identifier, int matchStart, int matchEnd) {
        if (matchStart != matchEnd) {
            DualColor colors = tokenizer.getStyle(identifier);
            TextRun<DualColor> span = new TextRun<DualColor>();
            span.length = matchEnd - matchStart;
            span.value = colors;
            cursor.advance(span);
        }
    }

    /**
     * Appends one piece through spans.append; zero-length ranges are dropped, so a rule ending
     * exactly at pos adds nothing.
     */
    private void addTextSpan(String identifier, int matchStart, int matchEnd) {
        if (matchStart != matchEnd) {
            spans.append(matchEnd - matchStart, tokenizer.getStyle(identifier));
        }
    }

    /**
     * Returns the width of text from pos to end by finding the run holding pos and summing piece
     * widths split at run boundaries, the same boundaries draw() paints across. The search starts
     * at spanStartAt. If no run from there on holds pos, the whole range is measured in one call;
     * if the runs end before end is reached, the width summed so far is returned.
     */
    public final float measure(CharSequence text, int pos, int end, int spanStartAt, EditorConfig config) {
        TextRun<DualColor> span;
        RunList<DualColor> list = this.spans;
        int spanIndex = spanStartAt;
        while (true) {
            span = list.getRun(spanIndex);
            if (span == null) {
                return config.measureText(text, pos, end);
            }
            if (span.containsOffset(pos)) {
                break;
            }
            spanIndex++;
        }
        // The range lies inside one run, so a single measurement is enough.
        if (span.containsInclusive(end)) {
            return config.measureText(text, pos, end);
        }
        float totalWidth = config.measureText(text, pos, span.getEnd());
        while (true) {
            spanIndex++;
            span = list.getRun(spanIndex);
            if (span == null) {
                return totalWidth;
            }
            // The last run touched is measured only up to end, not to its own end.
            if (span.getEnd() >= end) {
                return totalWidth + config.measureText(text, span.start, end);
            }
            totalWidth += config.measureText(text, span.start, span.getEnd());
        }
    }

    /**
     * Paints text from pos to end at the baseline, setting the paint color at each run boundary
     * and advancing the x offset by each drawn piece's width. Returns -1 when no run from
     * spanStartAt holds pos; otherwise returns a run index the caller can pass as spanStartAt for
     * the next range.
     */
    public final int draw(Canvas canvas, EditableText text, int pos, int end, float baseline, Paint paint, int spanStartAt) {
        TextRun<DualColor> span;
        RunList<DualColor> list = this.spans;
        int spanIndex = spanStartAt;
        while (true) {
            span = list.getRun(spanIndex);
            if (span == null) {
                return -1;
            }
            if (span.containsOffset(pos)) {
                break;
            }
            spanIndex++;
        }
        // Only one run is involved, and its index is returned because that run may continue past
        // end into the next range.
        if (span.containsInclusive(end)) {
            paint.setColor(span.value.getColor());
            text.drawText(canvas, pos, end, 0.0f, baseline, paint);
            return spanIndex;
        }
        float offset = 0.0f;
        int a = span.getEnd();
        paint.setColor(span.value.getColor());
        text.drawText(canvas, pos, a, 0.0f, baseline, paint);
        offset += paint.measureText(text, pos, a);
        do {
            spanIndex++;
            span = list.getRun(spanIndex);
            // The runs ran out before end, so the index where getRun found nothing is returned.
            if (span == null) {
                return spanIndex;
            }
            if (span.getEnd() >= end) {
                paint.setColor(span.value.getColor());
                text.drawText(canvas, span.start, end, offset, baseline, paint);
                // If end falls exactly on this run's end, the next range starts in the following
                // run. Example: runs 0..5, 5..9 and 9..20 with a range 3..9 draw 3..5 and 5..9,
                // then return 2.
                return end == span.getEnd() ? spanIndex + 1 : spanIndex;
            }
            paint.setColor(span.value.getColor());
            a = span.start;
            int b = span.getEnd();
            text.drawText(canvas, a, b, offset, baseline, paint);
            offset += paint.measureText(text, a, b);
        } while (true);
    }

    /**
     * Rebuilds spans for the whole text. Texts over 500000 characters are left without runs and
     * with highlighted cleared, which also disables update(). An empty text gets a single
     * zero-length default run. Otherwise each tokenizer step raises pendingBreak and walks the
     * top-level child rules, with gaps in the "default" style. Text after the last match up to
     * tokenizer.limit is also default, and commitPending flushes the last open run.
     */
    public final synchronized void highlight(Spannable text) {
        RunList<DualColor> list = this.spans;
        if (list.runs.size() > 0) {
            // Cleared before the length checks, so the over-limit return leaves no runs from
            // earlier text.
            list.clear();
        }
        int length = text.length();
        int pos = 0;
        if (length > 500000) {
            this.highlighted = false;
            return;
        }
        if (text.length() == 0) {
            this.highlighted = true;
            list.append(0, SyntaxScheme.getDefaultStyle());
            return;
        }
        new DebugTrace("initHighlight");
        SyntaxScheme tokenizer = this.tokenizer;
        String input = text.toString();
        tokenizer.setToken(input, 0, input.length());
        while (this.tokenizer.nextToken()) {
            list.pendingBreak = true;
            // pos carries over between tokenizer steps, so each step's first gap starts where the
            // previous step's output ended.
            for (Rule current : this.tokenizer.rule.children) {
                if (pos < current.getMatchStart()) {
                    addTextSpan("default", pos, current.getMatchStart());
                }
                pos = highlightSpans(current, "default", current.getMatchStart());
            }
        }
        if (pos < this.tokenizer.limit) {
            addTextSpan("default", pos, this.tokenizer.limit);
        }
        list.commitPending();
        this.highlighted = true;
    }

    /**
     * Updates spans for an edit that replaced before characters at start with count characters,
     * then re-highlights only as far as needed. It works in three steps: adjust run lengths, pick
     * a restart run, and re-tokenize through the cursor. The cursor's buffered runs are finally
     * written back into the list.
     */
    public final synchronized void update(Spannable text, int start, int before, int count) {
        if (this.tokenizer == null || !this.highlighted) {
            return;
        }
        new DebugTrace("updateHighlight");
        this.text = text;
        RunList<DualColor> list = this.spans;
        int index = list.indexAt(start);
        TextRun<DualColor> span = list.getRun(index);
        list.lastIndex = index;
        // The removed range runs past the run holding start. Example: runs 0..10, 10..15 and
        // 15..30 with start 8, before 10 and count 2. oldDiff is 10-(10-8)=8, and the first run
        // becomes (8-0)+2=10. The length-5 run is reset, leaving 3, and the last run shrinks to
        // 12. The total is 22, which equals 30-10+2.
        if (start + before > span.getEnd()) {
            int oldDiff = before - (span.getEnd() - start);
            span.length = (start - span.start) + count;
            while (true) {
                ArrayList arrayList = list.runs;
                index++;
                span = (TextRun<DualColor>) arrayList.get(index);
                // A run is reset only when strictly less than the remaining deletion; a run
                // exactly equal to it shrinks to length zero instead.
                if (oldDiff > span.length) {
                    oldDiff -= span.length;
                    span.reset();
                } else {
                    span.length = span.length - oldDiff;
                    break;
                }
            }
        } else {
            // The edit stays inside one run; for example, replacing 2 characters with 5 in a run
            // of length 10 makes it 13.
            span.length += count - before;
        }
        // Re-tokenizing has to reach at least the end of the run that now holds the end of the
        // inserted text.
        int end = list.getRun(list.indexAt(start + count)).getEnd();
        index = list.indexAt(start);
        // A marked run at the edit position is stepped over. The walk then goes back to the
        // nearest earlier marked run, or to run 0, and re-tokenizing starts at that run's start.
        if (index > 0 && list.getRun(index).marked) {
            index--;
        }
        while (index > 0 && !list.getRun(index).marked) {
            index--;
        }
        // The cursor begins with no buffered changes, with runIndex and spare both at the restart
        // run, and at offset zero inside it.
        RunCursor cursor = list.cursor;
        cursor.changes.clear();
        cursor.spare = index;
        cursor.runIndex = index;
        cursor.currentRun = (TextRun<DualColor>) cursor.owner.runs.get(index);
        cursor.runOffset = 0;
        RunCursor cursor2 = list.cursor;
        int pos = list.getRun(index).start;
        this.tokenizer.setToken(text.toString(), pos, text.length());
        while (this.tokenizer.nextToken()) {
            cursor2.pendingMark = true;
            cursor2.changed = false;
            for (Rule current : this.tokenizer.rule.children) {
                if (pos < current.getMatchStart()) {
                    addSpan(cursor2, "default", pos, current.getMatchStart());
                }
                pos = highlightRule(cursor2, "default", current, current.getMatchStart());
            }
            // Stops after a step once the edited range has been passed and the cursor's
            // hasChanged() is false for that step; runs after that point are kept as they are.
            if (pos >= end && !cursor2.hasChanged()) {
                break;
            }
        }
        if ((cursor2.hasChanged() || cursor2.changes.isEmpty()) && pos < this.tokenizer.limit) {
            addSpan(cursor2, "default", pos, this.tokenizer.limit);
        }
        // A nonzero runOffset means the new output did not end on an old run boundary, and that
        // case falls back to a full highlight().
        boolean offsetCleared = cursor2.runOffset == 0;
        if (!offsetCleared) {
            highlight(text);
        } else if (cursor2.runOffset != 0) {
            throw new RuntimeException("恭喜您不幸遇到了该bug，MT在更新高亮代码块时出现了点问题，如果你可以百分百复现该错误，请联系作者，在帮助修复bug后奖励100RMB。");
        } else {
            // Keeps lastIndex from pointing beyond runIndex, where rewriting of the list begins.
            if (cursor2.owner.lastIndex > cursor2.runIndex) {
                cursor2.owner.lastIndex = cursor2.runIndex;
            }
            // The spare - runIndex runs starting at runIndex are the slots the buffered changes
            // overwrite. Example: runIndex 4, spare 6 and 5 changes give count2 3, so three blank
            // runs are inserted at 5 and runs 4..8 receive the changes.
            if (cursor2.spare - cursor2.runIndex < cursor2.changes.size()) {
                int count2 = cursor2.changes.size() - (cursor2.spare - cursor2.runIndex);
                ArrayList arrayList2 = new ArrayList(count2);
                for (index = 0; index < count2; index++) {
                    arrayList2.add(new TextRun());
                }
                cursor2.owner.runs.addAll(cursor2.runIndex + 1, arrayList2);
                Iterator it = cursor2.changes.iterator();
                while (it.hasNext()) {
                    TextRun span2 = (TextRun) it.next();
                    TextRun current2 = (TextRun) cursor2.owner.runs.get(cursor2.runIndex);
                    cursor2.runIndex++;
                    current2.value = span2.value;
                    current2.length = span2.length;
                    current2.marked = span2.marked;
                }
            } else {
                Iterator it2 = cursor2.changes.iterator();
                while (it2.hasNext()) {
                    TextRun span3 = (TextRun) it2.next();
                    TextRun current3 = (TextRun) cursor2.owner.runs.get(cursor2.runIndex);
                    cursor2.runIndex++;
                    current3.value = span3.value;
                    current3.length = span3.length;
                    current3.marked = span3.marked;
                }
                // There were fewer changes than old slots, so the old runs left over up to spare
                // are reset.
                while (cursor2.runIndex < cursor2.spare) {
                    TextRun current4 = (TextRun) cursor2.owner.runs.get(cursor2.runIndex);
                    cursor2.runIndex++;
                    current4.reset();
                }
            }
            cursor2.changes.clear();
        }
    }

    public final boolean hasTokenizer() {
        return this.tokenizer != null;
    }
}
