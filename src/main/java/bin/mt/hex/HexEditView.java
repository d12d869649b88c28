/*
 * Draws a byte buffer as an editable hex dump, with an address column, hex cells three characters
 * wide, a one-character-per-byte text column and a header row of column digits. Editing state
 * (bytes, per-byte flags, cursor, selection, undo and redo histories) lives in HexEditorModel,
 * sizes and paints in CellMetrics, and geometry and hit testing in HexLayoutHelper; all three read
 * fields of this view back, such as scrollY. onDraw writes hit rectangles and flags into the
 * renderer, and onTouchEvent reads them, so touch handling reflects the last frame drawn. An
 * OverScroller animates scrolling through computeScroll, and CursorBlinkHandler messages drive the
 * timed redraws and the popup.
 */
package bin.mt.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import bin.emh.mt.pro.R;

import unnamed.CellMetrics;
import unnamed.CursorBlinkHandler;
import unnamed.EditHistory;
import unnamed.EditRecord;
import unnamed.GestureHelper;
import unnamed.HexEditCallback;
import unnamed.HexEditorModel;
import unnamed.HexGestureListener;
import unnamed.HexLayoutHelper;
import unnamed.MenuActionHandler;
import unnamed.ActionCallback2;

public class HexEditView extends View {

    /**
     * The model keeps a back-reference to this view (b.view), which it uses to reach dataVersion,
     * the edit counter and the listener callbacks.
     */
    public final HexEditorModel buffer;
    /**
     * onDraw stores the handle and thumb rectangles (hexRect, cursorRect, selectionRect,
     * thumbRect) and the editingAscii, inAsciiArea, isLastRow and scrollbarVisible flags here;
     * onTouchEvent and onLayout read them later.
     */
    public final HexLayoutHelper renderer;
    private CursorBlinkHandler handler;
    /**
     * Drives animated scrolling; computeScroll copies its current y into scrollY on each frame
     * until it finishes.
     */
    private OverScroller scroller;
    private GestureHelper gestureDetector;
    public final CellMetrics metrics;
    private final ActionCallback2 actionPopup;
    /**
     * Read from ViewConfiguration at construction and exposed only through getOverflingDistance.
     */
    private final int overflingDistance;

    /**
     * True from an ACTION_DOWN on the scrollbar thumb until UP or CANCEL; while set, onDraw keeps
     * the scrollbar fully opaque and uses the pressed thumb color.
     */
    private boolean draggingScrollbar;
    /**
     * True while a caret or selection handle is being dragged; onDraw then shows the caret and
     * handles regardless of the blink and fade timers.
     */
    private boolean draggingSelection;
    /**
     * Set on ACTION_DOWN as the distance from the finger to the handle's anchor point, so the
     * handle does not jump to the finger when the drag starts.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Last byte offset reached while dragging a selection handle; on ACTION_UP the popup is placed
     * at it.
     */
    private int dragPosition;
    /**
     * The selection end that stays fixed while the other handle moves; setSelection receives it as
     * the second argument on every move.
     */
    private int dragAnchor;

    /**
     * Phase origin of the caret blink: onDraw shows the caret during the first 500 ms of every
     * 1000 ms counted from this time.
     */
    private long blinkStartTime = SystemClock.uptimeMillis();
    /**
     * Selection handles are drawn for 3500 ms after this time.
     */
    long lastCaretActivityTime = 0;
    /**
     * The scrollbar stays opaque for 1500 ms after this time, then fades out over 300 ms.
     */
    private long lastScrollActivityTime = 0;

    /**
     * inputDigit advances this by one per digit and stores the result as both this value and
     * dataVersion, so it acts as an edit counter; the byte cursor itself is buffer.cursorPosition.
     */
    public int cursorPosition = 0;
    /**
     * Version of the current content; inputDigit and redo update it, and hasPendingChanges
     * compares it with lastNotifiedVersion.
     */
    public int dataVersion = 0;
    public int lastNotifiedVersion = 0;
    /**
     * Vertical scroll in pixels, kept by this view instead of View's own scroll; drawing, hit
     * testing and the scrollbar all subtract it from content coordinates.
     */
    public int scrollY;

    /**
     * Width seen at the last layout that reconfigured bytesPerLine; a different width in onLayout
     * triggers that again.
     */
    private int lastLayoutWidth;
    public HexEditCallback listener;

    private void resetBlinkTimer() {
        // Restarting both timers from the same instant makes the caret solid and the handles
        // visible right after input, since (now - blinkStartTime) % 1000 is below 500 for the next
        // half second.
        long now = blinkStartTime = SystemClock.uptimeMillis();
        lastCaretActivityTime = now;
        CursorBlinkHandler h = handler;
        h.blinkPaused = false;
        // Removing message 0 before queueing it again keeps only one pending blink message, 500 ms
        // out, which matches the blink half-period in onDraw.
        h.removeMessages(0);
        h.sendEmptyMessageDelayed(0, 500);
    }

    private void markScrollActivity() {
        // Marks the scrollbar as active and replaces any pending message 3 with one due 1500 ms
        // later, the moment onDraw starts fading the scrollbar.
        lastScrollActivityTime = SystemClock.uptimeMillis();
        CursorBlinkHandler h = handler;
        h.removeMessages(3);
        h.sendEmptyMessageDelayed(3, 1500);
    }

    // type -1: place the popup near the cursor or selection, or center it if neither is visible;
    // -2: use the bounds already computed for a single-row selection
    private void showPopup(int type, boolean inverted) {
        // Drops any pending message 1 while the menu is rebuilt; the method queues it again 3500
        // ms after showing the popup, the same interval the handles stay visible.
        CursorBlinkHandler h = handler;
        if (h != null) h.removeMessages(1);

        ActionCallback2 popup = actionPopup;
        // The menu is rebuilt on every call: four items, including copy, when a selection exists,
        // otherwise one item, plus paste only when HexEditorModel.hasData() is true.
        popup.clear();

        if (buffer.hasSelection) {
            popup.addItems(
                    R.string.string019f,
                    android.R.string.copy,
                    R.string.string0181,
                    R.string.string0184);
        } else {
            popup.addItems(R.string.string019f);
        }

        if (HexEditorModel.hasData())
            popup.addItems(android.R.string.paste);

        popup.setWidth(getWidth());
        Rect cursorBounds = new Rect();
        boolean preferAbove;
        // For type -1 the bounds are computed here. A caret gives a zero-width rectangle at the
        // caret's x: with bpl 16 and start 18, row 1, col = 2 * 3 + 1 = 7, so x = rowNumWidth + 7
        // cells, or 8 cells when cursorVisibleFlag is false, which matches the caret x in onDraw.
        if (type == -1) {
            HexLayoutHelper r = renderer;
            int start = r.view.buffer.cursorPosition;
            int end = r.view.buffer.selectionEnd;
            int bpl = r.view.buffer.bytesPerLine;
            int lineHeight = r.view.metrics.lineHeight;
            float cellWidth = r.view.metrics.charWidth;
            int rowNumWidth = (int) ((r.view.buffer.addressWidth + 1) * cellWidth);
            int row = start / bpl;
            boolean singleRow;
            if (start == end) {
                int top = r.getTopOffset() + row * lineHeight;
                int bottom = lineHeight + top;
                int col = start % bpl * 3 + 1;
                int x = (int) (rowNumWidth + (!r.view.buffer.cursorVisibleFlag ? col + 1 : col) * cellWidth);
                cursorBounds.set(x, top, x, bottom);
                singleRow = true;
            } else if (end - start >= bpl || row != end / bpl) {
                singleRow = false;
            } else {
                // A selection within one row spans from the first hex cell of the start byte to
                // the end of the three cells of the end byte.
                int top = r.getTopOffset() + row * lineHeight;
                cursorBounds.set((int) ((start % bpl * 3 + 1) * cellWidth) + rowNumWidth, top,
                        rowNumWidth + (int) ((end % bpl * 3 + 3) * cellWidth), lineHeight + top);
                singleRow = true;
            }
            // Single-row bounds: right becomes the midpoint plus one, because placement below
            // centers the popup on right; for left 100 and right 200, right becomes 151. type -2
            // skips the later getCursorBounds call.
            if (singleRow) {
                type = -2;
                cursorBounds.right = (cursorBounds.left + cursorBounds.right) / 2 + 1;
                preferAbove = true;
            } else {
                // Multi-row selection: the start's bounds are tried first; if they are off screen,
                // the end's bounds (inverted) are tried, and when neither is fully on screen type
                // becomes -1 and the popup is centered.
                type = buffer.cursorPosition;
                int lastPos = buffer.selectionEnd;
                renderer.getCursorBounds(type, cursorBounds, false);
                // Subtracting scrollY turns content coordinates into view coordinates before
                // comparing with 0 and getHeight().
                if ((cursorBounds.top - scrollY) < 0 ||
                        (cursorBounds.bottom - scrollY) > getHeight()) {
                    if (type != lastPos) {
                        renderer.getCursorBounds(lastPos, cursorBounds, true);
                        if ((cursorBounds.top - scrollY) >= 0 &&
                                (cursorBounds.bottom - scrollY) <= getHeight()) {
                            type = lastPos;
                            preferAbove = false;
                        } else {
                            preferAbove = true;
                            type = -1;
                        }
                    } else {
                        preferAbove = true;
                        type = -1;
                    }
                } else {
                    preferAbove = true;
                }
            }
        } else {
            preferAbove = true;
        }

        Rect padding = popup.padding;

        // A non-negative type is a byte offset, passed in by the caller or chosen above, so its
        // bounds are fetched now; -2 keeps the bounds already set.
        if (type != -1) {
            if (type >= 0)
                renderer.getCursorBounds(type, cursorBounds, inverted);

            // With preferAbove the popup goes above whenever the space above the bounds can hold
            // it. Otherwise it goes below unless the popup plus the handle icon height would run
            // past the bottom of the view.
            boolean showAbove = false;
            if (!preferAbove) {
                if (cursorBounds.bottom - scrollY + popup.contentView.getMeasuredHeight() + metrics.iconCenter.getIntrinsicHeight() > getHeight()) {
                    showAbove = true;
                }
            } else if (cursorBounds.top - scrollY >= popup.contentView.getMeasuredHeight()) {
                showAbove = true;
            }

            if (showAbove) {
                // x centers the popup's measured width on cursorBounds.right, adjusted by the
                // background padding.
                popup.showAt(this, cursorBounds.right - popup.contentView.getMeasuredWidth() / 2 - padding.left + 2,
                        cursorBounds.top - scrollY - padding.bottom / 2);
            } else {
                // The below position adds the popup height and the handle icon height to the
                // bounds' bottom, so it sits beyond the handle drawn under the cursor.
                popup.showAt(this, cursorBounds.right - popup.contentView.getMeasuredWidth() / 2 - padding.left + 2,
                        cursorBounds.bottom - scrollY + popup.contentView.getMeasuredHeight() + padding.top + metrics.iconCenter.getIntrinsicHeight());
            }
        } else {
            // Fallback when no cursor or selection end is visible: the popup is centered in the
            // view.
            popup.showAt(this, (getWidth() - popup.contentView.getMeasuredWidth()) / 2 - padding.left,
                    (getHeight() + popup.contentView.getMeasuredHeight()) / 2 + padding.top);
        }

        h = handler;
        h.removeMessages(1);
        h.sendEmptyMessageDelayed(1, 3500);
    }

    private void notifyDragState(boolean active) {
        // Scrollbar drags report true at start and false at end through setReadOnly.
        if (listener != null) listener.setReadOnly(active);
    }

    public final void notifyDataChanged() {
        // Reports whether undo and redo are available and whether the content differs from
        // lastNotifiedVersion.
        if (listener != null)
            listener.onModeChanged(this.canUndo(), this.canRedo(), this.hasPendingChanges());
    }

    public final void notifySelectionChanged(int start, int end, boolean fromUser) {
        if (listener != null)
            listener.onSelectionChanged(start, end, fromUser, buffer.size);
    }

    public final void setScrollPosition(int y) {
        // No clamping happens here; callers bound the value by 0 and getMaxScroll themselves.
        scrollY = y;
        invalidate();
    }

    /**
     * cursorVisibleFlag selects the nibble: when true the digit replaces the high nibble and the
     * caret stays on the byte for the low nibble; when false it replaces the low nibble and the
     * caret moves on. For byte 0x3A and digit 7: high gives 0x7A, low gives 0x37. At the end of
     * the data a new byte digit << 4 is appended.
     */
    public final void inputDigit(int digit) {
        HexEditorModel b = this.buffer;
        // Callers must collapse any selection before typing a digit.
        if (b.hasSelection) throw new IllegalStateException();
        int pos = b.cursorPosition;
        boolean isNewByte = pos == b.size;
        byte value;
        if (isNewByte) {
            // Capacity is grown before size is increased so that bytes[pos] and flags[pos] are
            // valid for the append.
            b.ensureCapacity(b.size + 1);
            value = (byte) (digit << 4);
            b.size++;
        } else if (b.cursorVisibleFlag) {
            // digit is expected in 0..15; only its low 4 bits are meant to reach the nibble.
            value = (byte) (b.bytes[pos] & 0xF | digit << 4);
        } else {
            value = (byte) (b.bytes[pos] & 0xF0 | digit & 0xF);
        }

        // The version before and after the edit both go into the undo record; redo later restores
        // dataVersion from a record's count.
        int oldVer = b.view.dataVersion;
        HexEditView view = b.view;
        int newVer = view.cursorPosition + 1;
        view.cursorPosition = newVer;
        view.dataVersion = newVer;

        EditHistory h = b.undoHistory;
        h.addByteEdit(pos, b.cursorVisibleFlag, oldVer, newVer,
                value,
                b.bytes[pos], b.flags[pos], isNewByte);
        b.redoHistory.clear();

        // The listener is notified before the byte is written, but canUndo and hasPendingChanges
        // already reflect the new record and version.
        b.view.notifyDataChanged();

        b.bytes[pos] = value;
        // A set flag marks the byte as edited; onDraw draws flagged bytes in accentColor.
        b.flags[pos] = true;
        if (b.cursorVisibleFlag) {
            b.cursorVisibleFlag = false;
            // An appended byte changes size, so the selection is reported with the new size and
            // the address width is recomputed.
            if (isNewByte) {
                b.view.notifySelectionChanged(pos, pos, false);
                b.updateAddressWidth();
            }
        } else {
            b.setCursor(pos + 1);
        }

        // Typing restarts the blink so the caret is solid, then scrolls the caret's row into view.
        resetBlinkTimer();
        invalidate();
        HexEditorModel buffer = this.buffer;
        this.scrollToOffset(buffer.cursorPosition);
    }


    public final boolean hasPendingChanges() {
        return dataVersion != lastNotifiedVersion;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Blinking stops once the view leaves the window.
        handler.pauseBlink();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Blink example: 1250 ms after blinkStartTime, 1250 % 1000 = 250 < 500, so the caret
        // shows; at 1700 ms it is hidden. Handles show only while focused and within 3500 ms of
        // caret activity.
        boolean showSelectionHandles;
        boolean cursorVisible;
        if (draggingSelection) {
            showSelectionHandles = true;
            cursorVisible = true;
        } else {
            cursorVisible = isFocused()
                    && (SystemClock.uptimeMillis() - blinkStartTime) % 1000L < 500L;
            showSelectionHandles = isFocused()
                    && SystemClock.uptimeMillis() - lastCaretActivityTime < 3500L;
        }
        // Alpha is 1 for 1500 ms after scroll activity, then falls linearly over 300 ms: at 1650
        // ms, 150 ms into the fade gives 0.5. A negative elapsed value gives 0.
        float scrollbarAlpha;
        if (draggingScrollbar) {
            scrollbarAlpha = 1.0F;
        } else {
            int elapsed = (int) (SystemClock.uptimeMillis() - lastScrollActivityTime);
            if (elapsed >= 0) {
                scrollbarAlpha = elapsed <= 1500 ? 1.0F
                        : ((elapsed -= 1500) < 300
                        ? 1.0F - elapsed / 300.0F
                        : 0.0F);
            } else
                scrollbarAlpha = 0.0F;
        }

        HexLayoutHelper r = this.renderer;
        boolean dragging = draggingScrollbar;
        // These flags are rebuilt every frame: editingAscii when a handle is drawn, inAsciiArea
        // when the caret or a selection end is on screen.
        r.editingAscii = false;
        r.inAsciiArea = false;

        final HexEditorModel b = r.view.buffer;
        final CellMetrics m = r.view.metrics;
        int viewWidth = r.view.getWidth();
        int viewHeight = r.view.getHeight();
        int lineHeight = m.lineHeight;
        int topOffset = r.getTopOffset();
        float cellWidth = m.charWidth;
        // The address column is addressWidth + 1 cells wide.
        float rowNumWidth = (b.addressWidth + 1) * cellWidth;
        int bpl = b.bytesPerLine;
        Paint p = m.paint;
        int textBaseline = m.ascent;
        int yOff = r.view.scrollY;
        // Only rows from visStart to visEnd are drawn, taken from the rows at the top and bottom
        // edges of the area under the header.
        int visStart = r.getRowAt(yOff + topOffset);
        int visEnd = r.getRowAt(yOff + viewHeight);
        float hexDrawX = rowNumWidth + cellWidth;
        float asciiDrawX = r.getAsciiLeft();
        // Clears the canvas with textColor, which also serves as the even-row background below.
        canvas.drawColor(m.textColor);
        // drawY is the view y of row 0; each row adds lineHeight to it.
        int drawY = topOffset - yOff;
        p.setColor(m.gridColor);
        canvas.drawRect(0.0F, 0.0F, rowNumWidth, viewHeight, p);
        p.setColor(m.headerColor);
        int row2Y = drawY + visStart * lineHeight + textBaseline;
        float hexCenterX = cellWidth / 2.0F;
        // Each address is i * bpl in uppercase hex, zero-padded to addressWidth digits, then a
        // fixed suffix; with width 8, bpl 16 and row 3 it starts with 00000030.
        String fmt = "%0" + b.addressWidth + "X    .";
        for (int i = visStart; i <= visEnd; i++) {
            canvas.drawText(String.format(fmt, i * bpl), hexCenterX, row2Y, p);
            row2Y += lineHeight;
        }

        int curRow;
        int startPos = b.cursorPosition;
        int endPos = b.selectionEnd;
        boolean hasSelection = b.hasSelection;
        if (hasSelection) {
            // With a selection, curRow -1 matches no row, so no row gets the caret-row color.
            curRow = -1;
        } else {
            curRow = startPos / bpl;
        }
        // isLastRow ends up true only when the caret row is among the visible rows; onLayout reads
        // it to decide whether to keep the caret in view.
        r.isLastRow = false;
        int row4Y = drawY + visStart * lineHeight;
        for (int i = visStart; i <= visEnd; i++) {
            if (i == curRow) {
                r.isLastRow = true;
                p.setColor(m.dimColor);
                canvas.drawRect(rowNumWidth, row4Y, viewWidth, row4Y + lineHeight, p);
            } else {
                // Rows other than the caret row alternate between two background colors by row
                // parity.
                if (i % 2 == 0) {
                    p.setColor(m.textColor);
                    canvas.drawRect(rowNumWidth, row4Y, viewWidth, row4Y + lineHeight, p);
                } else {
                    p.setColor(m.normalColor);
                    canvas.drawRect(rowNumWidth, row4Y, viewWidth, row4Y + lineHeight, p);
                }
            }
            row4Y += lineHeight;
        }


        // The caret reuses leftHandle for its centered icon, so at most two handles are drawn.
        Drawable leftHandle = null, rightHandle = null;
        if (!b.hasSelection) {
            if (visStart <= curRow && curRow <= visEnd) {
                r.inAsciiArea = true;
                int col = startPos % bpl;
                int caretRowY = curRow * lineHeight + topOffset - yOff;
                float colX = col * cellWidth;
                // Each byte takes three cells; the caret sits one cell in for the high nibble or
                // two for the low nibble. For column 2 that is 6 + 1 or 6 + 2 cells past the
                // address column.
                float caretHexX = colX * 3.0F + rowNumWidth;
                if (b.cursorVisibleFlag) {
                    caretHexX += cellWidth;
                } else {
                    caretHexX += cellWidth + cellWidth;
                }

                if (cursorVisible) {
                    p.setColor(m.cursorColor);
                    canvas.drawRect(caretHexX, caretRowY, caretHexX + 3, caretRowY + lineHeight, p);
                }

                // The assignment stores handle visibility in editingAscii; the caret handle is
                // centered under the caret and hexRect keeps its bounds for touch hit testing.
                if (r.editingAscii = showSelectionHandles) {
                    leftHandle = m.iconCenter;
                    float halfWidth = (float) (leftHandle.getIntrinsicWidth() / 2);
                    float l = caretHexX - halfWidth + 3;
                    float t = (float) (caretRowY + lineHeight);
                    float ri = caretHexX + halfWidth;
                    float btm = leftHandle.getIntrinsicHeight() + t;
                    r.hexRect.set(l, t, ri, btm);
                    leftHandle.setBounds((int) l, (int) t, (int) ri, (int) btm);
                }

                // In the text column the caret is a filled cell rather than a bar.
                float caretAsciiX = asciiDrawX + colX;
                p.setColor(m.altTextColor);
                canvas.drawRect(caretAsciiX, caretRowY, caretAsciiX + cellWidth, caretRowY + lineHeight, p);
            }
        } else {
            int selStartRow = startPos / bpl;
            int selEndRow = endPos / bpl;
            // Selection is drawn only if its start row or end row is visible, or if it spans all
            // visible rows.
            if (visStart <= selStartRow && selStartRow <= visEnd ||
                    visStart <= selEndRow && selEndRow <= visEnd ||
                    selStartRow < visStart && selEndRow > visEnd) {

                p.setColor(m.altTextColor);
                // Each row's highlight is clipped to the selection, and endPos is inclusive. With
                // bpl 16, start 5 and end 20, row 0 covers bytes 5..15 and row 1 covers 16..20.
                for (int rowIdx = visStart; rowIdx <= visEnd; rowIdx++) {
                    int rowY = rowIdx * lineHeight + topOffset - yOff;
                    int rowStartIdx = rowIdx * bpl;
                    int rowEndIdx = rowStartIdx + bpl - 1;
                    if (rowStartIdx <= startPos && startPos <= rowEndIdx ||
                            rowStartIdx <= endPos && endPos <= rowEndIdx ||
                            startPos < rowStartIdx && endPos > rowEndIdx) {

                        boolean startVisible;
                        // A handle is drawn only on the row holding that selection end, and only
                        // while handles are visible.
                        if (startPos >= rowStartIdx) {
                            r.editingAscii = showSelectionHandles;
                            r.inAsciiArea = true;
                            rowStartIdx = startPos;
                            startVisible = showSelectionHandles;
                        } else {
                            startVisible = false;
                        }

                        boolean endVisible;
                        if (endPos <= rowEndIdx) {
                            r.editingAscii = showSelectionHandles;
                            r.inAsciiArea = true;
                            endVisible = showSelectionHandles;
                            rowEndIdx = endPos;
                        } else {
                            endVisible = false;
                        }

                        float selLeftCol = rowStartIdx % bpl * cellWidth;
                        float selLeftHex = rowNumWidth + selLeftCol * 3.0F + cellWidth;
                        float selRightCol = rowEndIdx % bpl * cellWidth;
                        // The right edge adds three cells so the end byte's two digits and
                        // trailing space are covered.
                        float selRightHex = rowNumWidth + selRightCol * 3.0F + cellWidth * 3.0F;
                        float selTopY = rowY;
                        float selBottomY = rowY + lineHeight;

                        canvas.drawRect(selLeftHex, selTopY, selRightHex, selBottomY, p);
                        canvas.drawRect(asciiDrawX + selLeftCol, selTopY,
                                asciiDrawX + selRightCol + cellWidth, selBottomY, p);

                        if (startVisible) {
                            leftHandle = m.iconLeft;
                            // The start handle's right quarter meets the selection's left edge and
                            // its bounds go to cursorRect; the end handle's left quarter meets the
                            // right edge and goes to selectionRect. onTouchEvent uses the same 3/4
                            // and 1/4 points.
                            float l = selLeftHex - leftHandle.getIntrinsicWidth() * 3 / 4 - m.density * 1.5F;
                            float right = leftHandle.getIntrinsicWidth() + l;
                            float bottom = leftHandle.getIntrinsicHeight() + selBottomY;
                            leftHandle.setBounds((int) l, (int) selBottomY, (int) right, (int) bottom);
                            r.cursorRect.set(l, selBottomY, right, bottom);
                        }

                        if (endVisible) {
                            rightHandle = m.iconRight;
                            float l = selRightHex - rightHandle.getIntrinsicWidth() / 4 + m.density * 1.5F;
                            float right = rightHandle.getIntrinsicWidth() + l;
                            float bottom = rightHandle.getIntrinsicHeight() + selBottomY;
                            rightHandle.setBounds((int) l, (int) selBottomY, (int) right, (int) bottom);
                            r.selectionRect.set(l, selBottomY, right, bottom);
                        }
                    }
                }
            }
        }

        byte[] bytes = b.bytes;
        // curX holds the text baseline y of the current row.
        int curX = drawY + visStart * lineHeight + textBaseline;
        for (int rowNum = visStart; rowNum <= visEnd; rowNum++) {
            float hx = hexDrawX;
            float ax = asciiDrawX;
            int rowStartIdx = rowNum * bpl;
            // The last row stops at size, so a partial final line draws only its real bytes.
            int rowEnd = Math.min(rowStartIdx + bpl, b.size);
            for (int bi = rowStartIdx; bi < rowEnd; bi++) {
                if (b.flags[bi]) {
                    p.setColor(m.accentColor);
                } else {
                    p.setColor(m.cursorColor);
                }
                String hexStr = String.format("%02X", bytes[bi]);
                canvas.drawText(hexStr, hx, (float) curX, p);
                // The text column draws each byte as the character whose code is its unsigned
                // value, 0..255.
                char c = (char) (bytes[bi] & 0xFF);
                canvas.drawText(String.valueOf(c), ax, (float) curX, p);
                hx += cellWidth * 3.0F;
                ax += cellWidth;
            }
            curX += lineHeight;
        }

        // column group separators; below the last row they only reach as far as its data
        p.setColor(m.secondaryColor);
        // Example of the separator lengths: bpl 16, visEnd 10, size 165 gives group starts 164,
        // 168 and 172 after the first line; 164 ≤ 165 reaches the last row's bottom, while 168 and
        // 172 stop one row higher. The first line always runs to the bottom of the view.
        float betweenGroups = cellWidth * 3.0F * 4.0F;
        int lineEndY = drawY + visEnd * lineHeight + lineHeight;
        int groupEnd = b.bytesPerLine * visEnd;
        int size = b.size;
        float lineX = rowNumWidth;
        for (int col = 0; col < bpl; col += 4) {
            int nextGroupEnd = groupEnd + 4;
            canvas.drawLine(lineX, topOffset, lineX,
                    col == 0 ? (float) viewHeight : groupEnd <= size ? (float) lineEndY : lineEndY - lineHeight, p);
            if (col == 0) {
                // Only the first separator is followed by an extra half cell.
                lineX += hexCenterX;
            }
            lineX += betweenGroups;
            groupEnd = nextGroupEnd;
        }

        // After the loop lineX is at the end of the hex area; a half-cell band edged by two lines
        // divides hex from text.
        float dividerX = lineX + cellWidth;
        p.setColor(m.gridColor);
        canvas.drawRect(dividerX - cellWidth * 0.5F, (float) topOffset, dividerX, (float) viewHeight, p);
        p.setColor(m.secondaryColor);
        canvas.drawLine(dividerX - cellWidth * 0.5F, (float) topOffset, dividerX - cellWidth * 0.5F, (float) viewHeight, p);
        canvas.drawLine(dividerX, (float) topOffset, dividerX, (float) viewHeight, p);
        // Handles are drawn after the text so they sit on top of it.
        if (leftHandle != null)
            leftHandle.draw(canvas);
        if (rightHandle != null)
            rightHandle.draw(canvas);

        boolean scrollbarDrawn = false;
        if (scrollbarAlpha > 0.0F) {
            int visibleHeight = r.view.getHeight() - topOffset;
            int maxScroll = r.getMaxScroll();
            int totalHeight = maxScroll + visibleHeight;
            // Nothing is drawn when the content fits. The ratio is scrollY / maxScroll kept to
            // four decimals through long arithmetic, so the product cannot overflow int.
            if (maxScroll > 0) {
                float ratio = (float) ((long) r.view.scrollY * 10000L / maxScroll) / 10000.0F;
                // Content more than three viewports tall (integer division greater than 3, e.g.
                // 5000 / 1000 = 5) gets a fixed-height thumb that can be dragged; thumbRect keeps
                // its bounds for hit testing.
                if (totalHeight / visibleHeight > 3) {
                    scrollbarDrawn = true;
                    int trackColor = m.highlightColor;
                    // Only the alpha byte is scaled by scrollbarAlpha and the RGB bits are kept:
                    // alpha 0x80 at 0.5 becomes 0x40.
                    p.setColor((int) ((trackColor >>> 24 & 0xFF) * scrollbarAlpha) << 24 | trackColor & 0xFFFFFF);
                    float trackWidth = m.scrollbarWidth * scrollbarAlpha;
                    float thumbHeight = m.paddingLarge;
                    float trackRight = viewWidth;
                    float trackLeft = trackRight - trackWidth;
                    canvas.drawRect(trackLeft, (float) topOffset, trackRight, (float) viewHeight, p);
                    int thumbColor = dragging ? m.selectionBackground : m.backgroundColor;
                    p.setColor((int) ((thumbColor >>> 24 & 0xFF) * scrollbarAlpha) << 24 | thumbColor & 0xFFFFFF);
                    float thumbWidth = m.scrollbarWidth * 1.5F;
                    RectF thumbRect = r.thumbRect;
                    float thumbTop = (float) ((int) (((double) viewHeight - topOffset - thumbHeight) * ratio) + topOffset);
                    float thumbBottom = thumbTop + thumbHeight;
                    thumbRect.set(trackRight - thumbWidth, thumbTop, trackRight, thumbBottom);
                    canvas.drawRect(trackLeft, thumbTop, trackRight, thumbBottom, p);
                } else {
                    int thumbColor = m.dividerColor;
                    p.setColor((int) ((thumbColor >>> 24 & 0xFF) * scrollbarAlpha) << 24 | thumbColor & 0xFFFFFF);
                    // Otherwise a thin thumb proportional to the visible share is drawn but cannot
                    // be dragged: visible 1000 and total 2500 give 400.
                    float thumbHeight = (float) (visibleHeight * visibleHeight / totalHeight);
                    float thumbLeft = viewWidth - (float) m.charGap;
                    float thumbTop = (float) ((int) ((viewHeight - topOffset - thumbHeight) * ratio) + topOffset);
                    canvas.drawRect(thumbLeft, thumbTop, (float) viewWidth, thumbTop + thumbHeight, p);
                }
            }
        }

        // Tells onTouchEvent whether thumbRect is valid for this frame.
        r.scrollbarVisible = scrollbarDrawn;
        p.setColor(m.gridColor);
        // The header is painted last so it covers rows scrolled beneath it.
        canvas.drawRect(0.0F, 0.0F, (float) viewWidth, (float) topOffset, p);
        p.setColor(m.headerDividerColor);
        canvas.drawRect(0F, topOffset - 1, viewWidth, topOffset + 1, p);
        float halfDivW = m.paddingTiny / 2F;
        float lineHeightX = (float) topOffset;
        // 上面
        int tickTop = topOffset - m.paddingSmall;
        int verticalPadding = m.paddingSmall / 4;
        float left, right, top2;
        for (int i = 0; i < bpl; ++i) {
            // The tick for hex column i lies between that byte's two digits, (i * 3 + 2) cells
            // past the address column, and the header digit is drawn just before it.
            right = rowNumWidth + (i * 3 + 2) * cellWidth;
            left = right - halfDivW;
            right += halfDivW;
            canvas.drawRect(left, (float) tickTop, right, lineHeightX, p);

            top2 = tickTop - lineHeight + textBaseline + verticalPadding;
            canvas.drawText(r.hexDigits[i], left - hexCenterX, top2, p);
            // The text column's tick is centered on its cell; asciiDrawX then moves one cell to
            // the next column.
            left = asciiDrawX + hexCenterX;
            right = left + halfDivW;
            left -= halfDivW;
            float y = tickTop;
            canvas.drawRect(left, y, right, lineHeightX, p);
            canvas.drawText(r.hexDigits[i], asciiDrawX, top2, p);
            asciiDrawX += cellWidth;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Read before anything changes: true when the caret row was visible in the last frame.
        boolean wasScrolledToBottom = renderer.isLastRow;
        super.onLayout(changed, left, top, right, bottom);
        boolean sizeChanged;
        int oldCursor = 0;
        int newWidth = right - left;
        // A new width reconfigures the grid: the byte at the top-left of the viewport is recorded
        // first so scrolling can return to it.
        if (newWidth != lastLayoutWidth) {
            sizeChanged = true;
        } else {
            sizeChanged = false;
        }


        if (sizeChanged) {
            oldCursor = renderer.getPosition(0.0F, this.scrollY + renderer.getTopOffset(), false);
            lastLayoutWidth = newWidth;
            // Value 1 is Configuration.ORIENTATION_PORTRAIT, giving 8 bytes per line there and 16
            // otherwise.
            if (getResources().getConfiguration().orientation == 1) {
                this.buffer.bytesPerLine = 8;
            } else {
                this.buffer.bytesPerLine = 16;
            }
            this.metrics.setWidth(newWidth);
        } else {
            CellMetrics m = this.metrics;
            // 测量画笔宽高
            if (m.width != newWidth) {
                m.fitTextSize(newWidth);
            }
        }


        // 大约保持滚动位置不变
        if (wasScrolledToBottom) {
            // When scrollToOffset starts an animation nothing else is needed; otherwise scrollY is
            // only clamped to the new maximum.
            if (scrollToOffset(buffer.cursorPosition)) {
                return;
            }
            int maxScroll = renderer.getMaxScroll();
            if (this.scrollY > maxScroll) {
                this.setScrollPosition(maxScroll);
            }
        } else if (sizeChanged) {
            int row = oldCursor / this.buffer.bytesPerLine;
            int newPosOffset = renderer.getRowOffset(row);
            newPosOffset = Math.min(newPosOffset, renderer.getMaxScroll());
            OverScroller s = this.scroller;
            if (!s.isFinished()) s.abortAnimation();
            s.startScroll(0, this.scrollY, 0, newPosOffset - this.scrollY);
            this.invalidate();
        } else {
            int maxScroll = renderer.getMaxScroll();
            if (this.scrollY > maxScroll) {
                this.setScrollPosition(maxScroll);
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN checks, in order, the handles (only when the last frame drew them) and then the
        // scrollbar thumb; anything not consumed goes to the gesture helper at the end.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                float x = event.getX();
                float y = event.getY();
                if (renderer.editingAscii) {
                    // 选中选区按住滑动
                    if (buffer.hasSelection) {
                        RectF rf = renderer.cursorRect;
                        if (rf.contains(x, y)) {
                            // Start handle: the offset maps the finger to the handle's 3/4 point,
                            // where it meets the selection edge, and half a line above the handle
                            // top, into the selected row. The end stays fixed as the anchor.
                            dragOffsetX = rf.left + (rf.right - rf.left) * 3F / 4F - x;
                            dragOffsetY = rf.top - y - metrics.lineHeight / 2;
                            draggingSelection = true;
                            dragAnchor = buffer.selectionEnd;
                            return true;
                        }
                        rf = renderer.selectionRect;
                        // End handle: the 1/4 point is used, and the start becomes the anchor.
                        if (rf.contains(x, y)) {
                            dragOffsetX = rf.left + (rf.right - rf.left) / 4F - x;
                            dragOffsetY = rf.top - y - metrics.lineHeight / 2;
                            draggingSelection = true;
                            dragAnchor = buffer.cursorPosition;
                            return true;
                        }
                    } else {
                        RectF rf = renderer.hexRect;
                        // The caret handle maps to its horizontal center; no anchor is needed.
                        if (rf.contains(x, y)) {
                            dragOffsetX = (rf.left + rf.right) / 2F - x;
                            dragOffsetY = rf.top - y - metrics.lineHeight / 2;
                            draggingSelection = true;
                            return true;
                        }
                    }
                }
                if (renderer.scrollbarVisible) {
                    RectF rf = renderer.thumbRect;
                    if (rf.contains(x, y)) {
                        draggingScrollbar = true;
                        // Chosen so that in MOVE, y + dragOffsetY equals the thumb top measured
                        // below the header, which is then divided by the thumb's travel.
                        dragOffsetY = rf.top - y - renderer.getTopOffset();
                        invalidate();
                        notifyDragState(true);
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drags end here; only a real UP with a selection shows the popup, at the dragged
                // end, inverted when it moved past the anchor.
                if (draggingSelection) {
                    resetBlinkTimer();
                    draggingSelection = false;
                    if (action != MotionEvent.ACTION_CANCEL) {
                        if (buffer.hasSelection) {
                            showPopup(dragPosition, dragPosition > dragAnchor);
                        }
                    }
                    return true;
                } else if (draggingScrollbar) {
                    markScrollActivity();
                    draggingScrollbar = false;
                    invalidate();
                    notifyDragState(false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                /* drag selection */
                if (draggingSelection) {
                    float x = event.getX();
                    float y = event.getY();
                    // The finger position plus the handle offset is turned into a byte offset in
                    // content coordinates, hence the added scrollY.
                    int pos = renderer.getPosition(x + dragOffsetX, scrollY + y + dragOffsetY, true);

                    if (buffer.hasSelection) {
                        // setSelection receives the moving end first and the anchor second, so
                        // dragging past the anchor is allowed.
                        buffer.setSelection(pos, dragAnchor);
                        dragPosition = pos;
                    } else {
                        buffer.setCursorWithVisibility(pos, renderer.isLastColumn);
                    }

                    HexLayoutHelper r = renderer;
                    // Auto-scroll while dragging: above the first row band the view scrolls up by
                    // the overshoot, clamped at 0, and below the last band it scrolls down,
                    // clamped at getMaxScroll. For currentRowTop 150 and y 120 it scrolls up 30
                    // px.
                    float currentRowTop = r.getTopOffset() + r.rowHeight - dragOffsetY;
                    if (y < currentRowTop) {
                        int scrollTarget = (int)(scrollY - currentRowTop + y);
                        setScrollPosition(scrollTarget < 0 ? 0 : scrollTarget);
                    } else {
                        r = renderer;
                        float viewportBottom = r.view.getHeight() - r.rowHeight;
                        if (y > viewportBottom) {
                            int scrollTarget = (int)(scrollY - viewportBottom + y);
                            int maxScroll = renderer.getMaxScroll();
                            setScrollPosition(Math.min(scrollTarget, maxScroll));
                        } else {
                            invalidate();
                        }
                    }
                    return true;
                } else if (draggingScrollbar) {
                    float y = event.getY();
                    // The thumb's travel is the area below the header less the thumb height; the
                    // clamped fraction of it selects the same fraction of the maximum scroll.
                    float viewportHeight = getHeight() - renderer.getTopOffset() - metrics.paddingLarge;
                    float ratio = (y + dragOffsetY) / viewportHeight;
                    if (ratio < 0.0F) ratio = 0.0F;
                    else if (ratio > 1.0F) ratio = 1.0F;
                    setScrollPosition((int)(renderer.getMaxScroll() * ratio));
                    return true;
                }
                break;
            // Extra pointers are consumed without reaching the gesture helper.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            default:
                break;
        }
        // The view reports every event as handled.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining window focus restarts the blink; losing it pauses blinking.
        if (hasWindowFocus) {
            this.resetBlinkTimer();
            return;
        }
        handler.pauseBlink();
    }

    /**
     * Static accessors expose private fields and methods to code outside this class.
     */
    public static ActionCallback2 getActionPopup(HexEditView v) {
        return v.actionPopup;
    }

    public static int getOverflingDistance(HexEditView v) {
        return v.overflingDistance;
    }

    public static long getLastScrollActivityTime(HexEditView v) {
        return v.lastScrollActivityTime;
    }

    public static Typeface getTypeface() {
        return CellMetrics.sharedTypeface;
    }

    public static void touchScroll(HexEditView v) {
        v.markScrollActivity();
    }

    public static void updatePopup(HexEditView v, boolean fromCursor) {
        // Calls with fromCursor set are coalesced: each replaces the pending message 2, due 250 ms
        // later.
        if (fromCursor) {
            CursorBlinkHandler h = v.handler;
            h.removeMessages(2);
            h.sendEmptyMessageDelayed(2, 250);
        } else {
            v.showPopup(-1, false);
        }
    }

    public static void showPopupFor(HexEditView v) {
        v.showPopup(-1, false);
    }

    public static void resetBlink(HexEditView v) {
        v.resetBlinkTimer();
    }

    public static OverScroller getScroller(HexEditView v) {
        return v.scroller;
    }


    public HexEditView(Context context) {
        this(context, null);
    }

    public HexEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focus in touch mode matters because onDraw shows the caret and handles only while the
        // view is focused.
        setSaveEnabled(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        handler = new CursorBlinkHandler(this, (byte) 0);
        scroller = new OverScroller(context);
        HexGestureListener gestureCallback = new HexGestureListener(this, context);
        gestureDetector = new GestureHelper(context, gestureCallback);
        overflingDistance = ViewConfiguration.get(context).getScaledOverflingDistance();

        // The model starts empty and is created before CellMetrics, which takes it as an argument;
        // the renderer and popup come after.
        buffer = new HexEditorModel(this);
        buffer.setData(new byte[0], 0);
        metrics = new CellMetrics(this, buffer);
        renderer = new HexLayoutHelper(this);
        actionPopup = new ActionCallback2(this);
        actionPopup.menuHandler = new MenuActionHandler(this);
    }


    /**
     * Scrolls as little as possible to show the row of position: a row above the viewport scrolls
     * to getRowOffset(row); otherwise the target is getScrollOffset(row), and scrolling happens
     * only when that exceeds the current scroll. Returns true only when an animation starts; with
     * height 0 or no renderer it does nothing.
     */
    public final boolean scrollToOffset(int position) {
        if (HexEditView.this.getHeight() == 0 || renderer == null)
            return false;
        int row = position / HexEditView.this.buffer.bytesPerLine;
        int scrollOffset = renderer.getRowOffset(row);
        int maxScroll = renderer.getMaxScroll();
        int currentScroll = HexEditView.this.scrollY;
        if (currentScroll <= scrollOffset) {
            scrollOffset = renderer.getScrollOffset(row);
            if (currentScroll >= scrollOffset) {
                scrollOffset = currentScroll;
            }
        }
        // The target never exceeds getMaxScroll.
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        if (currentScroll != scrollOffset) {
            if (!HexEditView.this.scroller.isFinished()) {
                HexEditView.this.scroller.abortAnimation();
            }
            HexEditView.this.scroller.startScroll(0, currentScroll, 0, scrollOffset - currentScroll);
            invalidate();
            return true;
        }
        return false;
    }


    @Override
    public void computeScroll() {
        // Each frame of the animation also refreshes scroll activity, so the scrollbar stays
        // visible; setScrollPosition invalidates, which calls this again until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            markScrollActivity();
            setScrollPosition(scroller.getCurrY());
        }
    }

    public final boolean canRedo() {
        return !buffer.redoHistory.entries.isEmpty();
    }

    public final boolean canUndo() {
        return !this.buffer.undoHistory.entries.isEmpty();
    }

    public final void redo() {
        // Each applied record moves from redoHistory to undoHistory and sets dataVersion to its
        // count; editable is cleared while records are applied and set again afterwards.
        HexEditorModel b = this.buffer;
        if (!b.redoHistory.entries.isEmpty()) {
            b.editable = false;
            EditRecord rec = b.redoHistory.removeLast();
            byte kind = rec.kind;
            if (kind == 3) {
                b.undoHistory.addRecord(rec);
                rec = b.redoHistory.removeLast();
                if (rec.kind != 2) throw new IllegalStateException();
                int offs;
                int endOffs;
                do {
                    offs = rec.start;
                    // Range records swap flags: the current flags go into newFlags, bytes [offs,
                    // offs + newFlags.length) are replaced by newBytes, then oldFlags are copied
                    // in; the caret lands after the inserted bytes.
                    endOffs = offs + rec.newFlags.length;
                    if (offs != endOffs)
                        System.arraycopy(b.flags, offs, rec.newFlags, 0, rec.newFlags.length);
                    b.replaceRange(rec.newBytes, offs, endOffs);
                    System.arraycopy(rec.oldFlags, 0, b.flags, offs, rec.oldFlags.length);
                    if (!b.redoHistory.endsGroup()) break;
                    b.undoHistory.addRecord(rec);
                    rec = b.redoHistory.removeLast();
                }
                while (true);
                b.setCursor(offs + rec.newBytes.length);
                b.updateAddressWidth();
            } else {
                switch (kind) {
                    case 0: {
                        // Single-byte records write oldBytes[1] and newFlags[1], keeping the
                        // current flag in newFlags[0]; hasSecondFlag grows size by one, and
                        // isFlagSet keeps the caret on the byte instead of advancing.
                        b.bytes[rec.start] = rec.oldBytes[1];
                        boolean oldFlag = b.flags[rec.start];
                        rec.newFlags[0] = oldFlag;
                        b.flags[rec.start] = rec.newFlags[1];

                        if (rec.hasSecondFlag()) {
                            b.size++;
                        }

                        if (rec.isFlagSet()) {
                            b.setCursorWithVisibility(rec.start, false);
                        } else {
                            b.setCursor(rec.start + 1);
                        }

                        b.updateAddressWidth();
                        break;
                    }
                    case 1: {
                        int offs = rec.start;
                        int endOffs = offs + rec.newFlags.length;
                        if (offs != endOffs) {
                            System.arraycopy(b.flags, offs, rec.newFlags, 0, rec.newFlags.length);
                        }
                        b.replaceRange(rec.newBytes, offs, endOffs);
                        System.arraycopy(rec.oldFlags, 0, b.flags, offs, rec.oldFlags.length);
                        b.setCursor(offs + rec.newBytes.length);
                        b.updateAddressWidth();
                        break;
                    }
                    default:
                        break;
                }
            }

            b.undoHistory.addRecord(rec);
            b.view.dataVersion = rec.count;
            b.view.notifyDataChanged();
            b.editable = true;
        }

        invalidate();
        HexEditorModel buffer = this.buffer;
        scrollToOffset(buffer.cursorPosition);
    }

    public final void setData(byte[] bs) {
        // Passes the bytes to buffer.insertBytes and redraws.
        buffer.insertBytes(bs);
        invalidate();
    }

    public final void setSelectionRange(int start, int end) {
        HexEditorModel b = buffer;
        b.setSelection(start, end);
        invalidate();
        // The scroll target is computed for both the start and the end rows with the same rule as
        // scrollToOffset.
        if (HexEditView.this.getHeight() != 0 && renderer != null) {
            int maxScroll = renderer.getMaxScroll();
            int currentScroll = HexEditView.this.scrollY;
            int row = start / HexEditView.this.buffer.bytesPerLine;
            int startRowOffset = renderer.getRowOffset(row);
            if (currentScroll <= startRowOffset) {
                startRowOffset = renderer.getScrollOffset(row);
                if (currentScroll >= startRowOffset) {
                    startRowOffset = currentScroll;
                }
            }
            if (startRowOffset > maxScroll) {
                startRowOffset = maxScroll;
            }
            int endRow = end / HexEditView.this.buffer.bytesPerLine;
            if (row != endRow) {
                int endRowOffset = renderer.getRowOffset(endRow);
                if (currentScroll <= endRowOffset) {
                    endRowOffset = renderer.getScrollOffset(endRow);
                    if (currentScroll >= endRowOffset) {
                        endRowOffset = currentScroll;
                    }
                }
                if (endRowOffset > maxScroll) {
                    endRowOffset = maxScroll;
                }
                // With rows that differ: if only the end needs scrolling, its target is used; if
                // both pull the same way, the farther one wins (current 500, targets 300 and 400
                // give 300); if they pull in opposite directions, e.g. 300 and 900, the view stays
                // at 500.
                if (currentScroll == startRowOffset && currentScroll != endRowOffset) {
                    startRowOffset = endRowOffset;
                } else if (currentScroll != startRowOffset && currentScroll != endRowOffset) {
                    if (currentScroll > startRowOffset && currentScroll > endRowOffset) {
                        startRowOffset = Math.min(startRowOffset, endRowOffset);
                    } else if (currentScroll < startRowOffset && currentScroll < endRowOffset) {
                        startRowOffset = Math.max(startRowOffset, endRowOffset);
                    } else {
                        startRowOffset = currentScroll;
                    }
                }
            }
            if (currentScroll != startRowOffset) {
                if (!HexEditView.this.scroller.isFinished()) {
                    HexEditView.this.scroller.abortAnimation();
                }
                HexEditView.this.scroller.startScroll(0, currentScroll, 0, startRowOffset - currentScroll);
                invalidate();
            }
        }
    }

}
