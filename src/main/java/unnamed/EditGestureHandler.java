/*
 * Turns touches on an EditView into caret moves, selection changes, context-menu requests,
 * scrolling, flinging and pinch text resizing. onTouch sees every raw event first. It claims drags
 * that start on the caret handle, a selection handle or the scrollbar, and it runs pinch zoom and
 * two-finger scrolling. Anything it does not consume goes to the EditView's GestureDetector, which
 * calls back into the tap, long-press, scroll and fling methods here. Per-gesture state lives in
 * this object's fields, while the handle and scrollbar modes are flags on the EditView read
 * through isCursorForced, isPaused and isCursorHidden; each gesture begins with ACTION_DOWN, which
 * resets the per-gesture fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.Selection;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import bin.mt.editview.EditView;

/**
 * Gesture handler for EditView.
 */
public final class EditGestureHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    
    /**
     * Uptime of the last single tap that opened the caret menu, or 0. A tap within 3500 ms of it
     * clears it instead of reopening the menu, so repeated taps on the same caret alternate
     * between opening and not opening it.
     */
    long lastTapTime;
    /**
     * Copy of layout.preferStart taken at construction and after each single tap; a tap on the
     * caret opens the menu only while preferStart still equals it.
     */
    boolean wasEndHandle;
    /**
     * Distance from the finger's down point to the point of the grabbed handle or scrollbar thumb
     * that should follow it; ACTION_MOVE adds it to the finger position before mapping to a text
     * offset or scroll fraction.
     */
    float handleOffsetX;
    float handleOffsetY;
    /**
     * True when the selection handle grabbed at ACTION_DOWN was the end handle, false for the
     * start handle.
     */
    boolean isEndHandle;
    
    /**
     * Down position in content coordinates, that is view position plus current scroll, so it can
     * be tested against layout bounds.
     */
    int downX;
    int downY;
    /**
     * System scaled touch slop in pixels; finger movement or a change in pinch spacing must exceed
     * it before a drag or zoom takes effect.
     */
    int touchSlop;
    /**
     * Set once the current drag or pinch has moved past touchSlop; a caret-handle release without
     * it counts as a tap and opens the menu.
     */
    boolean dragged;
    boolean selectionChanged;
    
    /**
     * Pointer id and last position of the second finger while a selection handle is held; each
     * move scrolls by that finger's change.
     */
    int secondPointerId = -1;
    float secondPointerX;
    float secondPointerY;
    /**
     * Pointers down beyond the first: incremented on ACTION_POINTER_DOWN, decremented on
     * ACTION_POINTER_UP and reset on ACTION_DOWN, so 1 means exactly two fingers.
     */
    int pointerCount;
    /**
     * True from a pinch's start until the next ACTION_DOWN; the four fields below hold the scroll,
     * text size and finger spacing captured when it began.
     */
    boolean pinching;
    int pinchScrollX;
    int pinchScrollY;
    float pinchTextSize;
    float pinchStartDistance;
    
    final EditView editView;
    
    public EditGestureHandler(EditView editView, Context context) {
        this.editView = editView;
        wasEndHandle = editView.layout.preferStart;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Acts only on a collapsed selection, selecting the word at the caret offset and showing the
     * menu; with a range selected it only refreshes lastTypingTime and reschedules handle hiding.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        int start = Selection.getSelectionStart(editView.text);
        int end = Selection.getSelectionEnd(editView.text);

        if(start == end) {
            editView.selectWordAt(start, true);
            editView.scrollToCursor(true);
            EditView.showCursorContextMenu(editView);
        }

        editView.lastTypingTime = SystemClock.uptimeMillis();
        editView.scheduleHideHandles();

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Takes focus if needed and stops any running fling, so a new touch halts the scroll where it
     * is. Its false result becomes onTouch's return value for a plain down that no handle or
     * scrollbar claimed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if(!editView.isFocused()) {
            editView.requestFocus();
        }

        if (!EditView.getScroller(editView).isFinished()) {
            EditView.getScroller(editView).abortAnimation();
        }
        
        return false;
    }

    /**
     * Flings along the dominant axis only: a mostly vertical fling drops its horizontal speed, and
     * a mostly horizontal one runs only when layout.isWrapping() is true, otherwise returning
     * false. Velocities are negated because the scroll position moves against the finger.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            velocityX = 0;
            
        } else if (!editView.layout.isWrapping()) {
            return false;
        } else {
            velocityY = 0;
        }
        
        // Limits are content size minus view size, never below 0; content 5000 px tall in a 1200
        // px view gives maxY 3800.
        int maxX = Math.max((int) editView.layout.getContentWidth() - editView.getWidth(), 0);
        int maxY = Math.max((int) (editView.layout.getContentHeight() - editView.getHeight()), 0);
        
        EditView.getScroller(editView).fling(editView.getScrollX(), editView.getScrollY(),
                (int) -velocityX, (int) -velocityY, 0, maxX, 0, maxY,
                EditView.getOverflingDistance(editView), EditView.getOverflingDistance(editView));
        
        // Vertical flings record the touch time and push blink-handler message 3 back to 1500 ms
        // from now, removing any pending copy first so only one stays queued.
        if (velocityY != 0) {
            EditView.setLastTouchTime(editView, SystemClock.uptimeMillis());
            if (EditView.getBlinkHandler(editView) != null) {
                EditView.getBlinkHandler(editView).removeMessages(3);
                EditView.getBlinkHandler(editView).sendEmptyMessageDelayed(3, 1500L);
            }
        }
        
        editView.postInvalidate();
        
        return true;
    }

    /**
     * Maps the press to a text offset in content coordinates and selects the word there, unless it
     * lands inside a visible non-empty selection, which is kept. The context menu opens in both
     * cases.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        editView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        float x = e.getX() + editView.getScrollX();
        float y = e.getY() + editView.getScrollY();

        int offset = editView.layout.getOffsetForPoint(x, y, true);
        int start = Selection.getSelectionStart(editView.text);
        int end = Selection.getSelectionEnd(editView.text);

        // Selection start can lie after its end when the selection was made backwards; swapping
        // gives an ordered range for the containment test, as in the other methods here.
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }

        if (!editView.layout.isHandlesVisible() || start == end || start > offset || offset > end) {
            editView.selectWordAt(offset, false);
            editView.scrollToCursor(true);
        }

        EditView.showCursorContextMenu(editView);

        editView.lastTypingTime = SystemClock.uptimeMillis();
        editView.scheduleHideHandles();

        editView.invalidate();

    }

    /**
     * Scrolls by the detector's distance along the dominant axis, clamped to 0 through content
     * size minus view size: scrollY 3700 with distanceY 200 and a limit of 3800 ends at 3800.
     * Horizontal scrolling runs only when layout.isWrapping() is true, otherwise false is
     * returned. Neither event argument is read.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (!editView.layout.isWrapping()) {
                return false;
            }
            
            int sx = editView.getScrollX() + (int) distanceX;
            if (sx < 0) {
                sx = 0;
            } else {
                int w = Math.max((int) editView.layout.getContentWidth() - editView.getWidth(), 0);
                if (sx > w) {
                    sx = w;
                }
            }
            editView.scrollTo(sx, editView.getScrollY());
            
        } else {
            int sy = editView.getScrollY() + (int) distanceY;
            if (sy < 0) {
                sy = 0;
            } else {
                int h = Math.max((int) (editView.layout.getContentHeight() - editView.getHeight()), 0);
                if (sy > h) {
                    sy = h;
                }
            }
            editView.scrollTo(editView.getScrollX(), sy);
            EditView.setLastTouchTime(editView, SystemClock.uptimeMillis());
            
            if (EditView.getBlinkHandler(editView) != null) {
                EditView.getBlinkHandler(editView).removeMessages(3);
                EditView.getBlinkHandler(editView).sendEmptyMessageDelayed(3, 1500L);
            }
        }
        
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        return false;
    }

    /**
     * Uses handle visibility and where the tap falls relative to the selection to move the caret,
     * show the menu or do nothing. It then stores preferStart in wasEndHandle, refreshes
     * lastTypingTime, schedules handle hiding, redraws and asks for the soft keyboard.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        float x = e.getX() + editView.getScrollX();
        float y = e.getY() + editView.getScrollY();

        int offset = editView.layout.getOffsetForPoint(x, y, true);
        int start = Selection.getSelectionStart(editView.text);
        int end = Selection.getSelectionEnd(editView.text);

        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }

        // Handles hidden: a tap exactly on a collapsed caret may toggle the menu; any other tap
        // moves the caret to the tapped offset.
        if (!editView.layout.isHandlesVisible()) {
            if (start == end && start == offset) {
                // In read-only or paint-locked state the caret tap opens no menu, and the caret is
                // not scrolled into view below either.
                if (!EditView.getTextStyle(editView).readOnly && !editView.layout.isPaintLocked()) {

                    // More than 3500 ms since the last menu-opening tap opens the menu, provided
                    // preferStart is unchanged since the previous tap, and restarts the timer; a
                    // quicker tap clears it. Taps at 0 s, 1 s and 2 s thus open, skip, then open.
                    if ((SystemClock.uptimeMillis() - lastTapTime) > 3500L) {
                        if (wasEndHandle == editView.layout.preferStart) {
                            EditView.showCursorContextMenu(editView);
                            lastTapTime = SystemClock.uptimeMillis();
                        }
                    } else {
                        lastTapTime = 0;
                    }
                }

            } else {
                // Moving the caret clears lastTapTime, so the next tap on the new caret passes the
                // 3500 ms test.
                Selection.setSelection(EditView.getText(editView), offset);
                lastTapTime = 0;
            }

            if (!EditView.getTextStyle(editView).readOnly && !editView.layout.isPaintLocked()) {
                editView.scrollToCursor(false);
            }

        } else if (start <= offset && offset <= end) {
            // Handles visible and tap inside the selection: a collapsed caret uses the same
            // toggle, while a range always reopens the menu.
            if (start == end) {
                if ((SystemClock.uptimeMillis() - lastTapTime) > 3500L) {
                    if (wasEndHandle == editView.layout.preferStart) {
                        EditView.showCursorContextMenu(editView);
                        lastTapTime = SystemClock.uptimeMillis();
                    }
                } else {
                    lastTapTime = 0;
                }
            } else {
                EditView.showCursorContextMenu(editView);
            }
        } else {
            // A tap outside a visible selection collapses it to a caret at the tapped offset.
            Selection.setSelection(EditView.getText(editView), offset);
            lastTapTime = 0;

            if (!EditView.getTextStyle(editView).readOnly && !editView.layout.isPaintLocked()) {
                editView.scrollToOffset(offset, false);
            }
        }

        // Taken after all branches, so the next tap compares against the preferStart this tap
        // left.
        wasEndHandle = editView.layout.preferStart;

        editView.lastTypingTime = SystemClock.uptimeMillis();
        editView.scheduleHideHandles();

        editView.invalidate();

        EditView.showSoftInputIfNeeded(editView);

        return true;
    }

    /**
     * Straight-line distance between the pointers at index 0 and 1, so the event must hold at
     * least two; pointers at (0, 0) and (30, 40) give 50.
     */
    private static float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returning true stops an event here, while break hands it to the gesture detector at the end,
     * whose result is returned. Handle and scrollbar drags return true on DOWN, MOVE and UP, so
     * the detector never sees them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A pinch's release is consumed, so lifting the fingers cannot register as a tap; if
            // the pinch actually zoomed, the soft keyboard is hidden and lastTypingTime zeroed.
            case MotionEvent.ACTION_UP: {
                if (pinching) {
                    if (dragged) {
                        EditView.getInputMethodManager(editView).hideSoftInputFromWindow(editView.getWindowToken(), 0);
                        editView.lastTypingTime = 0;
                    }
                    return true;
                }

                // Neither the cursor handle nor a selection handle was held. A scrollbar
                // drag, which isCursorHidden marks, ends here and re-arms message 3.
                if (!EditView.isCursorForced(editView) && !EditView.isPaused(editView)) {
                    if (EditView.isCursorHidden(editView)) {
                        EditView.setCursorHidden(editView, false);
                        EditView.setLastTouchTime(editView, SystemClock.uptimeMillis());
                        if (EditView.getBlinkHandler(editView) != null) {
                            EditView.getBlinkHandler(editView).removeMessages(3);
                            EditView.getBlinkHandler(editView).sendEmptyMessageDelayed(3, 1500L);
                        }
                        editView.invalidate();
                        return true;
                    }

                    // An ordinary release refreshes lastTypingTime and goes on to the detector,
                    // which turns it into a tap or fling.
                    editView.lastTypingTime = SystemClock.uptimeMillis();
                    editView.invalidate();
                    break;
                }

                // A caret-handle touch that never passed touchSlop counts as a tap and opens the
                // menu. A selection-handle release opens the menu at start when the end handle was
                // held, and at end otherwise.
                if (EditView.isCursorForced(editView) && !dragged) {
                    EditView.showCursorContextMenu(editView);
                } else if (EditView.isPaused(editView)) {
                    int start = Selection.getSelectionStart(editView.text);
                    int end = Selection.getSelectionEnd(editView.text);

                    if (start > end) {
                        int temp = start;
                        start = end;
                        end = temp;
                    }

                    EditView.showContextMenuAt(editView, isEndHandle ? start : end);
                }

                // Both handle modes end through these setters; the value setCursorForced returns
                // is passed straight to setPaused.
                boolean cursorForced = EditView.setCursorForced(editView, false);
                EditView.setPaused(editView, cursorForced);

                editView.lastTypingTime = SystemClock.uptimeMillis();
                return true;
            }

            // Starts a new gesture: pinch state and pointerCount reset, and the down point is
            // stored in content coordinates.
            case MotionEvent.ACTION_DOWN: {
                pinching = false;
                pointerCount = 0;

                downX = (int) event.getX() + editView.getScrollX();
                downY = (int) event.getY() + editView.getScrollY();
                dragged = false;
                selectionChanged = false;

                int start = Selection.getSelectionStart(editView.text);
                int end = Selection.getSelectionEnd(editView.text);

                if (start > end) {
                    int temp = start;
                    start = end;
                    end = temp;
                }

                // The scrollbar is tested before the handles, so a touch on the thumb wins over a
                // handle beneath it. A thumb grab sets isCursorHidden, stops any fling, and keeps
                // in handleOffsetY the grab point's distance from the thumb top.
                if (editView.layout.isScrollbarVisible()) {
                    RectF rect = editView.layout.getScrollbarBounds();
                    if(rect.contains(downX, downY)) {
                        EditView.setCursorHidden(editView, true);
                        handleOffsetY = rect.top - downY;

                        if (!EditView.getScroller(editView).isFinished()) {
                            EditView.getScroller(editView).abortAnimation();
                        }

                        return true;
                    }
                }

                // With no range selected only the caret handle can be grabbed; its target point is
                // the handle's horizontal centre, handleSize/2 above the rect top.
                if (start == end) {
                    RectF rect = editView.layout.getCursorBounds();

                    if (rect.contains(downX, downY)) {
                        EditView.setCursorForced(editView, true);

                        handleOffsetX = (rect.left + rect.right) / 2f - downX;
                        handleOffsetY = rect.top - downY - EditView.getTextStyle(editView).handleSize/2f;

                        return true;
                    }

                } else {
                    // The end handle is tested before the start handle, so where the two overlap
                    // the end handle is taken. setCursorLine stores the offset that ACTION_MOVE
                    // measures the drag against.
                    RectF rect = editView.layout.getEndHandleBounds();

                    if (rect.contains(downX, downY)) {
                        EditView.setPaused(editView, true);
                        EditView.setCursorLine(editView, end);

                        // The end handle's target is three quarters across its rect, the start
                        // handle's one quarter: for a rect from x 100 to 140 and a down at x 125,
                        // handleOffsetX is 5 for the end handle and -15 for the start handle.
                        handleOffsetX = rect.left + (rect.right - rect.left)*3f/4f - downX;
                        handleOffsetY = rect.top - downY - EditView.getTextStyle(editView).handleSize/2f;
                        isEndHandle = true;

                        return true;
                    }

                    rect = editView.layout.getStartHandleBounds();
                    
                    if (rect.contains(downX, downY)) {
                        EditView.setPaused(editView, true);
                        EditView.setCursorLine(editView, start);
                        
                        handleOffsetX = rect.left + (rect.right - rect.left)/4f - downX;
                        handleOffsetY = rect.top - downY - EditView.getTextStyle(editView).handleSize/2f;
                        isEndHandle = false;

                        return true;
                    }
                }
                // A down on nothing grabbable goes to the detector.
                break;
            }
                
            case MotionEvent.ACTION_MOVE: {
                // Two fingers down: with a selection handle held, the second finger scrolls the
                // view by its own movement; otherwise an active pinch resizes the text.
                if (pointerCount == 1) {
                    if (EditView.isPaused(editView)) {
                        // Deltas are last minus current position, the same sign as onScroll
                        // distances, so moving the finger down scrolls toward the top.
                        float dx = secondPointerX - event.getX(1);
                        float dy = secondPointerY - event.getY(1);
                        System.out.println("dx=" + dx + ", dy=" + dy);
                        EditView.getTouchListener(editView).onScroll(null, null, dx, dy);
                        secondPointerX = event.getX(1);
                        secondPointerY = event.getY(1);

                    } else if (pinching) {
                        float spacing = pointerSpacing(event);
                        
                        // Zoom starts only after the finger spacing has changed by more than
                        // touchSlop from its starting value; until then moves are swallowed.
                        if (!dragged) {
                            dragged = Math.abs(spacing - pinchStartDistance) > touchSlop;
                            if (!dragged) {
                                return true;
                            }
                        }

                        // The requested size is the starting size times current over starting
                        // spacing, so spacing 300 from a start of 200 asks for 1.5 times the size.
                        // When setTextSize returns false, nothing else changes.
                        float ratio = spacing / pinchStartDistance;
                        if (EditView.getTextStyle(editView).setTextSize(pinchTextSize * ratio)) {
                            
                            float oldTextSize = EditView.getTextStyle(editView).textPaint.getTextSize();
                            // Uses the size actually applied by setTextSize, since it may differ
                            // from the requested size.
                            float scale = oldTextSize / pinchTextSize;
                            
                            editView.layout.onLayoutChanged();
                            editView.layout.onDetached();
                            
                            float sx = 0, sy = 0;
                            
                            // The new scroll keeps the content point under the fingers' midpoint
                            // fixed: (start scroll + midpoint) * scale - midpoint. pinchScrollY
                            // 1000, midpoint 400 and scale 1.5 give 1700 before clamping.
                            // Horizontal scroll is adjusted only when layout.isWrapping() is true
                            // and otherwise resets to 0.
                            if (editView.layout.isWrapping()) {
                                float p = (event.getX(0) + event.getX(1)) / 2f;
                                sx = (pinchScrollX + p) * scale - p;
                                if (sx < 0) {
                                    sx = 0;
                                } else {
                                    float w = Math.max(
                                            (int) editView.layout.getContentWidth() - editView.getWidth(), 0);
                                    if (sx > w) {
                                        sx = w;
                                    }
                                }
                            }
                            
                            float p = (event.getY(0) + event.getY(1)) / 2f;
                            sy = (pinchScrollY + p) * scale - p;
                            if (sy < 0) {
                                sy = 0;
                            } else {
                                float h = Math.max((int) (editView.layout.getContentHeight() - editView.getHeight()), 0);
                                if (sy > h) {
                                    sy = h;
                                }
                            }
                            
                            editView.scrollTo((int) sx, (int) sy);
                            
                            editView.invalidate();
                        }
                        // Pinch moves are consumed whether or not the size changed.
                        return true;
                    }
                }

                if (!EditView.isCursorForced(editView) && !EditView.isPaused(editView)) {
                    if (EditView.isCursorHidden(editView)) {
                        // A scrollbar drag maps the thumb top to a fraction of the track, the view
                        // height minus thumb height. Height 1000, thumb 100, handleOffsetY -50 and
                        // finger y 500 give 450/900 = 0.5, so 4000 px of scrollable range yields
                        // scrollY 2000.
                        float y = (event.getY() + handleOffsetY) / (editView.getHeight() - EditView.getTextStyle(editView).scrollbarThumbHeight);
                        if (y < 0) {
                            y = 0;
                        } else if (y > 1) {
                            y = 1;
                        }
                        int h = Math.max((int) (editView.layout.getContentHeight() - editView.getHeight()), 0);
                        editView.scrollTo(editView.getScrollX(), (int) (h * y));
                        return true;
                    }
                    // Plain moves go to the detector's scroll handling.
                    break;
                }

                float x = event.getX();
                float y = event.getY();

                // Handle drags move nothing until the finger passes touchSlop on either axis;
                // smaller moves are swallowed.
                if(!dragged) {
                    int dx = (int) (x - downX);
                    int dy = (int) (y - downY);

                    if(Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        dragged = true;
                    } else {
                        return true;
                    }
                }

                // Caret handle: the finger point plus handleOffset is mapped to an offset, and the
                // caret moves only when that differs from the current one.
                if (EditView.isCursorForced(editView)) {
                    int offset = editView.layout.getOffsetForPoint(x + editView.getScrollX() + handleOffsetX, y + editView.getScrollY() + handleOffsetY, false);

                    if (offset != Selection.getSelectionStart(EditView.getText(editView))) {
                        selectionChanged = true;
                        Selection.setSelection(EditView.getText(editView), offset);

                        editView.invalidate();
                        editView.scrollToCursor(true);
                    }

                    editView.lastTypingTime = SystemClock.uptimeMillis();
                    editView.scheduleHideHandles();

                } else {
                    int start = Selection.getSelectionStart(editView.text);
                    int end = Selection.getSelectionEnd(editView.text);

                    if (start > end) {
                        int temp = start;
                        start = end;
                        end = temp;
                    }


                    int offset = editView.layout.getOffsetForPoint(x + editView.getScrollX() + handleOffsetX, y + editView.getScrollY() + handleOffsetY, false);

                    // Selection handle: the offset stored by setCursorLine is kept as one end. A
                    // point before it selects from the point to it, a point at or after it selects
                    // from it to the point, each skipped when the matching ordered end would not
                    // change. A stored 50 and a point at 30 give a selection from 30 to 50.
                    if (EditView.getCursorLine(editView) != offset) {

                        if (EditView.getCursorLine(editView) > offset) {
                            if (start != offset) {
                                Selection.setSelection(EditView.getText(editView), offset, EditView.getCursorLine(editView));
                                selectionChanged = true;

                                editView.scrollToOffset(offset, true);
                            }
                        } else {
                            if (end != offset) {
                                Selection.setSelection(EditView.getText(editView), EditView.getCursorLine(editView), offset);
                                selectionChanged = true;

                                editView.scrollToOffset(offset, true);
                            }
                        }


                        editView.lastTypingTime = SystemClock.uptimeMillis();
                        editView.invalidate();

                        editView.scrollToOffset(offset, true);
                    }
                }

                return true;
            }
                
            // A cancelled pinch is handled like its release. A cancelled handle or scrollbar drag
            // is ended by chaining the three setters, each fed the previous setter's return value,
            // and is consumed.
            case MotionEvent.ACTION_CANCEL:
                if (pinching) {
                    if (dragged) {
                        EditView.getInputMethodManager(editView).hideSoftInputFromWindow(editView.getWindowToken(), 0);
                        editView.lastTypingTime = 0;
                    }
                    return true;
                }

                if (EditView.isCursorHidden(editView) || EditView.isPaused(editView) || EditView.isCursorForced(editView)) {
                    boolean cursorForced = EditView.setCursorForced(editView, false);
                    boolean paused = EditView.setPaused(editView, cursorForced);

                    EditView.setCursorHidden(editView, paused);
                    return true;
                }
                break;

            // These actions are passed to the detector unchanged.
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_HOVER_EXIT:
            case MotionEvent.ACTION_SCROLL:
                break;

            // While a selection handle is held, the new finger becomes the scrolling finger and
            // the event is consumed.
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                
                if (EditView.isPaused(editView)) {
                    secondPointerId = event.getPointerId(1);
                    secondPointerX = event.getX(1);
                    secondPointerY = event.getY(1);
                    return true;

                } else if (EditView.getTextStyle(editView).pinchEnabled && !pinching) {
                    // With pinch enabled and none running, the two-finger baseline is captured, so
                    // later ratios and scroll anchoring are measured from this moment.
                    pinchStartDistance = pointerSpacing(event);
                    pinching = true;
                    dragged = false;
                    pinchTextSize = EditView.getTextStyle(editView).textPaint.getTextSize();
                    pinchScrollX = editView.getScrollX();
                    pinchScrollY = editView.getScrollY();

                    // A pinch ends any caret-handle or scrollbar drag; when neither was active, a
                    // synthetic ACTION_CANCEL makes the detector drop whatever tap, long press or
                    // scroll the first finger had begun.
                    if (EditView.isCursorHidden(editView) || EditView.isCursorForced(editView)) {
                        boolean cursorForced = EditView.setCursorForced(editView, false);
                        EditView.setCursorHidden(editView, cursorForced);
                    } else {
                        EditView.getGestureDetector(editView).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The value taken from the action's pointer bits is compared with secondPointerId;
                // when they differ while isPaused is set, the paused state ends.
                int id = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
                
                if (EditView.isPaused(editView) && id != secondPointerId) {
                    EditView.setPaused(editView, false);
                }

                pointerCount--;
                break;
        }
        
        return EditView.getGestureDetector(editView).onTouchEvent(event);
    }
}
