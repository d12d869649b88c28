/*
 * Implements a custom text-editing View that owns an EditableText buffer, a BaseLayout that
 * measures and paints its rows, a syntax Highlighter and a pair of UndoHistory stacks. Hardware
 * keys arrive through onKeyDown, soft-keyboard input through EditInputConnection, and touch
 * through EditGestureHandler and GestureDetectorCompat; each of these edits `text` or its
 * selection and then invalidates the view. onDraw paints through the layout and also reports the
 * selection or extracted text back to the InputMethodManager. A lazily created CursorBlinkHandler2
 * drives blinking, handle hiding and the context-menu timeout with delayed messages, while static
 * accessors expose private state to the helper classes. saveState and restoreState share one fixed
 * field order.
 */
package bin.mt.editview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.InputType;
import android.text.ParcelableSpan;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.OverScroller;

import android.support.v4.view.GestureDetectorCompat;

import bin.emh.mt.pro.R;

import java.text.BreakIterator;
import java.util.ArrayList;

import unnamed.LogItem;
import unnamed.UndoHistory;
import unnamed.HistoryGroup;
import unnamed.LineLayout;
import unnamed.SyntaxLanguages;
import unnamed.Highlighter;
import unnamed.EditorActionListener;
import unnamed.CursorBlinkHandler2;
import unnamed.EditViewLineForwarder;
import unnamed.EditViewForwarder;
import unnamed.OptionChangeListener;
import unnamed.EditGestureHandler;
import unnamed.TextRequestState;
import unnamed.HandleConfig;
import unnamed.Line;
import unnamed.SelectionChangeListener;
import unnamed.EditableText;
import unnamed.EditorConfig;
import unnamed.EditInputConnection;
import unnamed.WrapLayout;
import unnamed.StateListener;
import unnamed.BaseLayout;
import unnamed.EditViewWatcher;
import unnamed.ActionCallback2;
import unnamed.MessageToast;
import unnamed.Theme;
import unnamed.DataWriter;
import unnamed.StateReader;
import unnamed.ErrorLogger;

public class EditView extends View
{
    /**
     * Shared by every instance; it does no auto-capitalization and no auto-text, and onKeyDown and
     * onKeyUp hand it only the shift and explorer keys so that it keeps the meta state stored on
     * `text`.
     */
    public static final KeyListener keyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);


	public EditView(Context context) {
        this(context, null);
	}

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of steps matters here: textStyle and syntaxHighlighter are assigned before
     * setCursor and BaseLayout.create, which read the config and the current text. In edit mode
     * (the layout preview), the system services and theme colours are skipped, so
     * inputMethodManager and clipboardManager stay null.
     */
    public EditView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Framework state saving is turned off; the editor persists itself only through saveState
        // and restoreState.
        setSaveEnabled(false);
        setFocusable(true);
        setFocusableInTouchMode(true);

        if (!isInEditMode()) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        EditorConfig config = new EditorConfig(context);
        if (!isInEditMode()) {
            int tint = Theme.backgroundColor;
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN);
            config.startHandleDrawable.setColorFilter(colorFilter);
            config.endHandleDrawable.setColorFilter(colorFilter);
            config.cursorDrawable.setColorFilter(colorFilter);
            config.tint = tint;
            // The mask keeps the tint's RGB and caps its alpha at 0x60, so the selection is drawn
            // translucent; for example, an opaque 0xFF3366CC becomes 0x603366CC.
            config.selectionColor = tint & 0x60FFFFFF;

            config.textColor = Theme.isDark? 0xffA9B7C6 : Color.BLACK;
            if (Theme.isDark) {
                config.backgroundColor = 0xff2b2b2b;
                config.lineNumberColor = Color.GRAY;
                config.currentLineColor = 0xff36383a;
                config.gutterColor = 0xff555555;
                config.selectedLineColor = 0xff373737;
            } else {
                config.backgroundColor = Color.WHITE;
                config.lineNumberColor = 0xffB0B0B0;
                config.currentLineColor = 0xfff0f0f0;
                config.gutterColor = 0xffd0d0d0;
                config.selectedLineColor = 0xfffffae3;
            }
        }
        textStyle = config;
        syntaxHighlighter = new Highlighter();

        setCursor(0);
        // The layout is built after setCursor(0), so the text already carries a selection when the
        // layout first reads it.
        layout = BaseLayout.create(this, text, config, layoutMode);

        setLongClickable(true);

        scroller = new OverScroller(context);
        contextMenu = new ActionCallback2(this);
        contextMenu.listener = new EditViewLineForwarder(this);
        touchListener = new EditGestureHandler(this, context);
        gestureDetector = new GestureDetectorCompat(context, touchListener);
        setOnTouchListener(touchListener);
        overflingDistance = ViewConfiguration.get(context).getScaledOverflingDistance();
    }


    // -------------------
    public boolean autoIndent = true;
    /**
     * Set to true when setContent or replaceText loads more than 500,000 chars, and overwritten by
     * setHideSoftInput; it is saved and restored with the state.
     */
    public boolean largeText = false;
    /**
     * Passed to BaseLayout.create. applyState compares it with state.margin, and a change between
     * two nonzero modes can switch a LineLayout in place, where 1 turns word wrap on.
     */
    public int layoutMode = 0;
    public BaseLayout layout;
    public StateListener stateListener;
    public OptionChangeListener onOptionsChangeListener;
    public EditorConfig textStyle;
    public Highlighter syntaxHighlighter;
    /**
     * Created lazily by onCreateInputConnection; while it is null, onDraw and reportExtractedText
     * send nothing to the IME.
     */
    public TextRequestState inputState;
    /**
     * Set by markDirty; replaceText clears it at the start and checks it after each costly step,
     * so that a newer change can abandon a running replace.
     */
    private boolean deferredUpdate;
    private boolean cursorForced, cursorHidden, paused;
    private int cursorLine;
    /**
     * A cursorBlinkStart of 0 turns blinking off in onDraw; scheduleHideHandles resets it to the
     * current time. lastTouchTime drives the scrollbar fade.
     */
    private long cursorBlinkStart = SystemClock.uptimeMillis(), lastTouchTime = 0;
    /**
     * Handles are hidden for 3500 ms after this time; the arrow keys reset it to 0 so that the
     * handles show at once.
     */
    public long lastTypingTime = 0;
    // Log
    public int savedCursor = 0;
    /**
     * Undo and redo set it from each LogItem's cursors, and setSaved and isModified compare it
     * with lastSavedState.
     */
    public int savedSelectionEnd = 0;
    /**
     * Holds -1 after setSaved(true) or replaceText; otherwise it holds the savedSelectionEnd value
     * current at the last setSaved(false).
     */
    private int lastSavedState = 0;
    // Editing
    public EditorActionListener contextMenuHelper = new EditViewForwarder(this);
    /**
     * While true, onDraw paints only the background and onLayout stops before it clamps the
     * vertical scroll, so that half-built layouts are never drawn.
     */
    private transient boolean updating = false;
    // Text
    private final BreakIterator wordIterator = BreakIterator.getWordInstance();
    public EditableText text = new EditableText();
    /**
     * Spans the whole text; undo and redo set its ignoreNextChange flag before each replacement
     * they make.
     */
    private EditViewWatcher spanWatcher = new EditViewWatcher(this);
    // History
    public UndoHistory undoStack = new UndoHistory();
    /**
     * Both stacks are UndoHistory instances, so canRedo asks redoStack.canUndo.
     */
    public UndoHistory redoStack = new UndoHistory();
    // TextWatchers
    public ArrayList<TextWatcher> textWatchers = null;
    public SelectionChangeListener selectionListener = null;
    // CursorBlink
    private CursorBlinkHandler2 handler;
    // Views
    private InputMethodManager inputMethodManager;
    private ClipboardManager clipboardManager;
    private OverScroller scroller;
    private ActionCallback2 contextMenu;
    private EditGestureHandler touchListener;
    private GestureDetectorCompat gestureDetector;
    private final RectF cursorBounds = new RectF();
    private final RectF cursorRect = new RectF();
    private final int overflingDistance;


    // Accessors for helper classes
    public static long getLastTouchTime(EditView view) {
        return view.lastTouchTime;
    }

    /**
     * The setters here return the value they stored, which lets the helper classes assign and test
     * in one expression.
     */
    public static long setLastTouchTime(EditView view, long time) {
        view.lastTouchTime = time;
        return time;
    }

    public static void showContextMenuAt(EditView view, int cursor) {
        view.showContextMenu(cursor);
    }

    /**
     * Passing -1 makes showContextMenu choose the position from the current selection instead of
     * from a given offset.
     */
    public static void showCursorContextMenu(EditView view) {
        view.showContextMenu(-1);
    }

    public static boolean setCursorForced(EditView view, boolean forced) {
        view.cursorForced = forced;
        return forced;
    }

    public static boolean isCursorForced(EditView view) {
        return view.cursorForced;
    }

    public static boolean setCursorHidden(EditView view, boolean hidden) {
        view.cursorHidden = hidden;
        return hidden;
    }

    public static boolean isCursorHidden(EditView view) {
        return view.cursorHidden;
    }

    public static boolean setPaused(EditView view, boolean paused) {
        view.paused = paused;
        return paused;
    }

    public static boolean isPaused(EditView view) {
        return view.paused;
    }

    public static int setCursorLine(EditView view, int line) {
        view.cursorLine = line;
        return line;
    }

    public static int getCursorLine(EditView view) {
        return view.cursorLine;
    }

    public static EditableText getText(EditView view) {
        return view.text;
    }

    public static CursorBlinkHandler2 getBlinkHandler(EditView view) {
        return view.handler;
    }

    public static EditorConfig getTextStyle(EditView view) {
        return view.textStyle;
    }

    public static GestureDetectorCompat getGestureDetector(EditView view) {
        return view.gestureDetector;
    }

    public static InputMethodManager getInputMethodManager(EditView view) {
        return view.inputMethodManager;
    }

    public static ActionCallback2 getContextMenu(EditView view) {
        return view.contextMenu;
    }

    public static int getOverflingDistance(EditView view) {
        return view.overflingDistance;
    }

    public static OverScroller getScroller(EditView view) {
        return view.scroller;
    }

    public static EditGestureHandler getTouchListener(EditView view) {
        return view.touchListener;
    }

    public static void showSoftInputIfNeeded(EditView view) {
        // The keyboard opens only when the layout is not paint-locked, the editor is not read-only
        // and the view has focus.
        if (!view.layout.isPaintLocked() && !view.textStyle.readOnly && view.isFocused())
            view.inputMethodManager.showSoftInput(view, 0);
    }


    // Cursor
	private void showContextMenu(int cursor) {
		// Any pending message 1 is cancelled on entry, and one is sent again 3500 ms after the
		// menu is shown. If the menu turns out empty, it stays cancelled.
		if (handler != null) {
			handler.removeMessages(1);
        }
		contextMenu.clearItems();
        if (contextMenuHelper != null)
            contextMenuHelper.onSelectionChanged(contextMenu);
        // Items come from contextMenuHelper; an empty list means nothing is shown.
        if (contextMenu.itemIds.size() == 0)
			return;
        // The menu is measured against the view width first, because its measured width and height
        // place it below.
        contextMenu.updateLayout(getWidth());
        
        boolean above = true;
        // A cursor of -1 means the position is chosen here. If the layout reports selection
        // bounds, -2 marks cursorRect as already filled, and right is moved to the horizontal
        // midpoint plus 1 so that the menu centres over it.
        if (cursor == -1) {
            if (layout.getSelectionBounds(cursorRect)) {
                cursor = -2;
                cursorRect.right = ((cursorRect.left + cursorRect.right) / 2) + 1;
            } else {
                int selectionStart = Selection.getSelectionStart(text);
                int selectionEnd = Selection.getSelectionEnd(text);
                if (selectionStart > selectionEnd) {
                    int tmp = selectionStart;
                    selectionStart = selectionEnd;
                    selectionEnd = tmp;
                }
                cursor = selectionStart;
                layout.getCharBounds(selectionStart, cursorRect);
                // When the selection start is scrolled out of view, the end is tried instead with
                // the menu placed below it; if that is also off-screen, -1 sends the menu to the
                // centre of the view.
                if (cursorRect.top - getScrollY() < 0 || cursorRect.bottom - getScrollY() > getHeight()) {
                    if (selectionStart != selectionEnd) {
                        try {
                            // If this throws, cursorRect keeps the start's bounds, so the
                            // visibility test that follows repeats on those bounds.
                            layout.getCharBounds(selectionEnd, cursorRect);
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                        if (cursorRect.top - getScrollY() < 0 || cursorRect.bottom - getScrollY() > getHeight()) {
                            cursor = -1;
                        } else {
                            cursor = selectionEnd;
                            above = false;
                        }
                    } else {
                        cursor = -1;
                    }
                }
            }
        }
        Rect padding = contextMenu.padding;
        if (cursor != -1) {
            // Only real offsets are measured again; -2 keeps the rect taken from
            // getSelectionBounds.
            if (cursor >= 0)
                layout.getCharBounds(cursor, cursorRect);
            // The side is flipped when there is no room. For example, with a menu 120 px tall and
            // a cursor top 80 px below the scroll top, 80 < 120 puts the menu below the cursor.
            if (above) {
                if (cursorRect.top - getScrollY() < contextMenu.container.getMeasuredHeight()) {
                    above = false;
                }
            } else if (cursorRect.bottom - getScrollY() + contextMenu.container.getMeasuredHeight() + textStyle.cursorDrawable.getIntrinsicHeight() > getHeight()) {
                above = true;
            }

            if (above) {
                // x centres the menu on cursorRect.right after removing the popup's left padding;
                // above, y is the cursor top less half the bottom padding.
                contextMenu.show(this,
                        (int) cursorRect.right - getScrollX() - (contextMenu.container.getMeasuredWidth() / 2) - padding.left + 2,
                        (int) cursorRect.top - getScrollY() - (padding.bottom / 2));
            } else {
                // Below, y adds the menu height and the cursor drawable's height so that the popup
                // clears the handle under the cursor.
                contextMenu.show(this,
                        (int) cursorRect.right - getScrollX() - (contextMenu.container.getMeasuredWidth() / 2) - padding.left + 2,
                        (int) cursorRect.bottom - getScrollY() + contextMenu.container.getMeasuredHeight() + padding.top + textStyle.cursorDrawable.getIntrinsicHeight());
            }
        } else {
            // Neither end is visible, so the menu is centred in the view.
            contextMenu.show(this,
                    (getWidth() - contextMenu.container.getMeasuredWidth()) / 2 - padding.left,
                    (getHeight() + contextMenu.container.getMeasuredHeight()) / 2 + padding.top);
        }

		if (handler == null)
			handler = new CursorBlinkHandler2(this, (byte) 0);
		handler.sendEmptyMessageDelayed(1, 3500);
	}

    // Text
    // ---------------------------------------------------------------
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A read-only editor gets no input connection, so the soft keyboard cannot type into it.
        if (textStyle.readOnly) {
            return null;
        }

        if (inputState == null) {
            inputState = new TextRequestState();
        }

        // No fullscreen extract UI and no action key; the input is multi-line text without
        // suggestions.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE;
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        return new EditInputConnection(this);
    }

	/**
	 * A partialStartOffset of -2 means there is nothing to send, so empty text and zero offsets
	 * are returned. A negative value means the whole text is sent, with partial offsets of -1 to
	 * mark a full replacement. Otherwise the range is widened to cover every ParcelableSpan that
	 * overlaps it, the widened range is recorded as the replaced region, and delta is added to its
	 * end. For example, with range 10..20, a span 8..25 and delta 3, the region is 8..25 and the
	 * text sent is 8..28, or 8 to the text length if the text is shorter.
	 */
	private boolean fillExtractedText(ExtractedTextRequest request, int partialStartOffset, int partialEndOffset, int delta, ExtractedText outText) {
		if (text != null) {
			if (partialStartOffset != -2) {
				int N = text.length();
				if (partialStartOffset < 0) {
					outText.partialEndOffset = -1;
					outText.partialStartOffset = -1;
					partialStartOffset = 0;
				} else {
					// Adjust offsets to ensure we contain full spans.
					Object[] spans = text.getSpans(partialStartOffset, partialEndOffset, ParcelableSpan.class);
					int i = spans.length;
					while (i > 0) {
						i--;
						int j = text.getSpanStart(spans[i]);
						if (j < partialStartOffset) {
							partialStartOffset = j;
						}
						j = text.getSpanEnd(spans[i]);
						if (j > partialEndOffset) {
							partialEndOffset = j;
						}
					}
					outText.partialStartOffset = partialStartOffset;
					outText.partialEndOffset = partialEndOffset;
					// Now use the delta to determine the actual amount of text
					// we need.
					partialEndOffset += delta;
	
					if (partialStartOffset > N) {
						partialStartOffset = N;
					} else if (partialStartOffset < 0) {
						partialStartOffset = 0;
					}
					if (partialEndOffset <= N) {
						N = partialEndOffset < 0 ? 0 : partialEndOffset;
					}
				}
				// With GET_TEXT_WITH_STYLES the spans travel with the text through subSequence;
				// otherwise substring sends plain chars.
				if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
					outText.text = text.subSequence(partialStartOffset, N);
				} else {
					outText.text = text.substring(partialStartOffset, N);
				}
			} else {
				outText.partialStartOffset = 0;
				outText.partialEndOffset = 0;
				outText.text = "";
			}
			outText.flags = 0;
			// FLAG_SELECTING is raised while the shift-select meta state is active on the text.
			if (MetaKeyKeyListener.getMetaState(text, KeyEvent.META_SELECTING) != 0) {
				outText.flags |= ExtractedText.FLAG_SELECTING;
			}
			// startOffset 0 makes the selection offsets absolute within the text.
			outText.startOffset = 0;
			outText.selectionStart = Selection.getSelectionStart(text);
			outText.selectionEnd = Selection.getSelectionEnd(text);
			return true;
		}
		// false is returned only when there is no text buffer.
		return false;
	}

	/**
	 * Text is sent only when the state is flagged as multiLine or partialUpdate. Both flags are
	 * cleared first, so each change is reported at most once.
	 */
	public final boolean reportExtractedText() {
		final TextRequestState state = inputState;
		if (state != null) {
			boolean contentChanged = state.multiLine;
            if (contentChanged || state.partialUpdate) {
				state.multiLine = false;
				state.partialUpdate = false;
				final ExtractedTextRequest req = inputState.request;
				if (req != null) {
					final InputMethodManager imm = inputMethodManager;
					if (imm != null) {
						// With no partial range and no content change, -2 asks fillExtractedText
						// for the selection alone, with empty text.
						if (state.selectionEnd < 0 && !contentChanged) {
							state.selectionEnd = -2;
						}
						// The fields are passed as the partial start, the partial end and the
						// delta, in that order.
						if (fillExtractedText(req, state.selectionEnd, state.startOffset, state.selectionStart, state.text)) {
							imm.updateExtractedText(EditView.this, req.token, inputState.text);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public final boolean getExtractedText(ExtractedTextRequest request, ExtractedText outText) {
		// All three -1 values request the whole text as a full replacement.
		return fillExtractedText(request, -1, -1, -1, outText);
	}

	/**
	 * The listener is told the new undo and redo availability, which is false for both after
	 * clearing.
	 */
	public final void clearHistory() {
		undoStack.clear();
		redoStack.clear();
        if (onOptionsChangeListener != null)
            onOptionsChangeListener.onOptionsChanged(canUndo(), canRedo());
    }

	/**
	 * Setting the same value does nothing. Turning read-only on hides the keyboard, and the
	 * listener is notified because canUndo and canRedo return false while read-only.
	 */
	public final void setReadOnly(boolean value) {
		if (textStyle.readOnly == value)
			return;
		textStyle.readOnly = value;
		if (value)
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        if (onOptionsChangeListener != null)
            onOptionsChangeListener.onOptionsChanged(canUndo(), canRedo());
    }
	
	public final void setShowWhitespace(boolean value) {
		textStyle.showWhitespace = value;
	}

	public final boolean onTextContextMenuItem(int id) {
		// The selection is normalized so that tStart <= tEnd, since a selection can be anchored at
		// either end.
		int tStart = Selection.getSelectionStart(text);
		int tEnd = Selection.getSelectionEnd(text);
		if (tStart > tEnd) {
			int temp = tStart;
			tStart = tEnd;
			tEnd = temp;
		}
		// In a read-only editor, a cut request copies instead and leaves the text unchanged.
		if (textStyle.readOnly && id == android.R.id.cut)
			id = android.R.id.copy;
		switch (id) {
			case android.R.id.selectAll:
				int length = text.length();
				if (length > 0) {
					Selection.setSelection(text, 0, length);
					invalidate();
					// Message 2 is delayed 250 ms when scrolling to the end had to start a scroll,
					// and 50 ms otherwise.
					handler.sendEmptyMessageDelayed(2, scrollToOffset(length, false) ? 250 : 50);
				}
				break;
			case android.R.id.startSelectingText:
				int cursor = Selection.getSelectionStart(text);
				// Expands the collapsed cursor to the word around the selection start.
				selectWordAt(cursor, true);
				handler.sendEmptyMessageDelayed(2, 100);
				break;
			case android.R.id.cut:
				if (tStart != tEnd) {
					copyToClipboard(text.subSequence(tStart, tEnd));
					text.delete(tStart, tEnd);
					invalidate();
				}
				break;
			case android.R.id.copy:
				if (tStart != tEnd) {
					copyToClipboard(text.subSequence(tStart, tEnd));
					// After a copy, the selection collapses to its end and the handles are
					// scheduled to hide.
					Selection.setSelection(text, tEnd);
					scrollToCursor(false);
					scheduleHideHandles();
					invalidate();
				}
				break;
			case android.R.id.paste:
				if (!textStyle.readOnly && clipboardManager.hasPrimaryClip()) {
					String pasteString = clipboardManager.getText().toString();
					// Pasted text has its line separator swapped for the document's
					// lineSeparator. Every occurrence of the pasted separator is replaced.
					String indent = EditorConfig.lineSeparatorOf(pasteString);
					if (!indent.equals(textStyle.lineSeparator))
						pasteString = pasteString.replace(indent, textStyle.lineSeparator);
					if (pasteString != null) {
						// The pasted text replaces the selection, and the cursor lands just after
						// the inserted text.
						text.replace(tStart, tEnd, pasteString);
						Selection.setSelection(text, tStart + pasteString.length());
						scrollToCursor(false);
						invalidate();
					}
				}
				break;
			default:
				// Unknown ids are only printed; the method still returns true for every id.
				System.out.println("onTextContextMenuItem: " + id);
				break;
		}
		return true;
	}

	public final void setSelectionRange(int lineStart, int lineEnd) {
		// Despite the parameter names, these are char offsets into the text.
		Selection.setSelection(text, lineStart, lineEnd);
	}

    // History
    public final boolean canUndo() {
        // While read-only, this reports false even when history exists.
        return !textStyle.readOnly && undoStack.canUndo();
    }

    public final boolean canRedo() {
        return !textStyle.readOnly && redoStack.canUndo();
    }

	// Utils
	private void copyToClipboard(CharSequence text) {
		// A clipboard failure is shown as a toast carrying the exception message instead of being
		// thrown.
		try {
			clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        } catch (Exception e) {
			MessageToast.makeText(getContext(), e.getMessage(), 0).show();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// During an update or before the layout has any rows, only the background is painted.
		if (updating || layout.lines.size() == 0) {
			final int scrollX = getScrollX();
			final int scrollY = getScrollY();
			final int right = scrollX + getWidth();
			final int bottom = scrollY + getHeight();
            layout.drawBackground(canvas, scrollX, scrollY, right, bottom);
            return;
        }

		// Report input update
		final TextRequestState state = inputState;
		// The extracted text is reported when a change is flagged. updateSelection sends the
		// selection and composing range when there is nothing to report or reportExtractedText
		// sent nothing; short-circuiting means reportExtractedText runs only when a flag is set.
		if (state != null && state.flags == 0) {
			final InputMethodManager imm = inputMethodManager;
			if (imm != null && imm.isActive(this) && ((!state.multiLine && !state.partialUpdate) || !reportExtractedText())) {
				int candidatesStart = EditInputConnection.getComposingSpanStart(text), candidatesEnd = EditInputConnection.getComposingSpanEnd(text);
				imm.updateSelection(this, Selection.getSelectionStart(text), Selection.getSelectionEnd(text), candidatesStart, candidatesEnd);
			}
		}

		// Cursor
		boolean canBlink, hideHandles;
		// A forced cursor blinks with its handles hidden. A paused view shows a steady cursor and
		// no handles.
		if (cursorForced) {
			canBlink = hideHandles = true;
		} else if (paused) {
			canBlink = false;
			hideHandles = true;
		} else {
			// The blink period is 1000 ms, with the cursor drawn during the first 500 ms; for
			// example, 1250 ms after the start gives 250 < 500, so it is drawn.
			canBlink = isFocused() && cursorBlinkStart != 0 && (SystemClock.uptimeMillis() - cursorBlinkStart) % 1000 < 500L;
			hideHandles = isFocused() && (SystemClock.uptimeMillis() - lastTypingTime) < 3500L;
		}

		// Draw
		final int scrollX = getScrollX();
		final int scrollY = getScrollY();
		int right = scrollX + getWidth();
		int bottom = scrollY + getHeight();
		// Scrollbars
		float scrollBarAlpha = 1;
		// The scrollbar stays fully opaque for 1500 ms after the last touch, fades linearly over
		// 300 ms and then disappears. For example, 1650 ms gives 150 ms into the fade and an alpha
		// of 0.5. When cursorHidden is set, the alpha stays at 1.
		if (!cursorHidden) {
			int scrollDelta = (int) (SystemClock.uptimeMillis() - lastTouchTime);
			if (scrollDelta >= 0) {
				final int scrollDuration = 1500;
				if (scrollDelta > scrollDuration) {
					scrollDelta -= scrollDuration;
					if (scrollDelta < 300) {
						scrollBarAlpha = 1 - (scrollDelta / (float) 300);
					} else
						scrollBarAlpha = 0;
				}
			} else
				scrollBarAlpha = 0;
		}

		// An IndexOutOfBoundsException from a layout that lags the text skips this frame instead
		// of crashing the draw.
		try {
			layout.draw(canvas, scrollX, scrollY, right, bottom, getHeight(), scrollBarAlpha, cursorHidden, canBlink, hideHandles, syntaxHighlighter);
        } catch (IndexOutOfBoundsException ignored) {
		}
	}

    /**
     * Restarts the blink phase and replaces any pending message 4 with one due 500 ms from now.
     */
    public final void scheduleHideHandles() {
		if (handler == null)
			handler = new CursorBlinkHandler2(this, (byte) 0);
		cursorBlinkStart = SystemClock.uptimeMillis();
		handler.removeMessages(4);
		handler.sendEmptyMessageAtTime(4, SystemClock.uptimeMillis() + 500);
	}

	public final void refreshView() {
		requestLayout();
		invalidate();
	}

	/**
	 * Reports a change whenever savedSelectionEnd, which undo and redo move, differs from the
	 * value last stored in lastSavedState.
	 */
	public final boolean isModified() {
		return lastSavedState != savedSelectionEnd;
	}

	public final void setContent(CharSequence content) {
		text = EditableText.wrap(content);
		// INCLUSIVE_INCLUSIVE lets the watcher span grow with insertions at either end of the
		// text; the extra bits set its span priority.
		text.setSpan(spanWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | (0x80 << Spanned.SPAN_PRIORITY_SHIFT));
		// The line separator is detected from the new content before highlighting and layout,
		// because Enter and paste use it.
		textStyle.lineSeparator = EditorConfig.lineSeparatorOf(text);
		if (syntaxHighlighter.hasTokenizer())
			syntaxHighlighter.highlight(text);
		layout.setText(text);
		// Records the current history position as the unsaved baseline.
		setSaved(false);
		Selection.setSelection(text, 0);
		// largeText is only ever set to true here, never back to false.
		if (text.length() > 500 * 1000)
			largeText = true;

		requestLayout();
		invalidate();
	}

    @Override
    public void computeScroll() {
        // While the scroller runs, its position is applied each frame. Here y holds the horizontal
        // and x the vertical position, and scrollTo receives them in that order.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrX(), x = scroller.getCurrY();
            // Vertical movement counts as a touch, so the scrollbar stays visible, and message 3
            // is pushed back to 1500 ms later.
            if (x != getScrollY()) {
                lastTouchTime = SystemClock.uptimeMillis();
                if (handler != null) {
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, 1500);
                }
            }
            scrollTo(y, x);
            invalidate();
        }
    }

	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
		// The handle and cursor flags are read before super.onLayout.
		boolean showHandles = (layout.isHandlesVisible());
		boolean fineCursor = (layout.isCursorDrawn());
		super.onLayout(changed, left, top, right, bottom);

        int x = getScrollX();
        // When isWrapping is true, the horizontal scroll is clamped to [0, contentWidth - width];
        // otherwise the layout is given the new width. A failure to measure is logged and the rest
        // of the layout pass is skipped.
        if (layout.isWrapping()) {
            if (x < 0) {
                x = 0;
            } else {
                int maxX;
                try {
                    maxX = Math.max((int) layout.getContentWidth() - getWidth(), 0);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return;
                }

                if (x > maxX) {
                    x = maxX;
                }
            }
        } else {
            layout.onLineChanged(right - left);
        }
        // While updating, or before a blink handler exists, the method returns here, so the
        // horizontal clamp above is never applied through scrollTo.
        if (updating || handler == null)
            return;

        // Scroll Y
        int y = getScrollY();
        if (y < 0)
            y = 0;
        else {
            // For example, content 3000 px tall in a 1000 px view allows a scroll of up to 2000.
            int maxY = Math.max((int) (layout.getContentHeight() - getHeight()), 0);
            if (y > maxY) {
                y = maxY;
            }
        }
        scrollTo(x, y);

		if (showHandles) {
			int cursorStart = Selection.getSelectionStart(text);
			int cursorEnd = Selection.getSelectionEnd(text);
			if (cursorStart > cursorEnd) {
				int temp = cursorStart;
				cursorStart = cursorEnd;
				cursorEnd = temp;
            }
			// With the handles visible, the view scrolls to the selection start if the cursor is
			// drawn and to the end otherwise, and the menu is dismissed because its position is no
			// longer valid.
			scrollToOffset(fineCursor ? cursorStart : cursorEnd, false);
			if (contextMenu != null && contextMenu.popupWindow.isShowing())
				contextMenu.dismiss();
		}
	}

	public final boolean scrollToCursor(boolean immediate) {
		// Follows the selection end, which is the end that moves when a selection is extended.
		return scrollToOffset(Selection.getSelectionEnd(text), immediate);
	}

    public final void setCursor(int offset) {
        Selection.setSelection(text, offset);
    }

    public final void markDirty() {
        // Makes a running replaceText give up at its next check, and marks the layout for a
        // redraw.
        deferredUpdate = true;
        layout.needsRedraw = true;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because META_SHIFT_ON is 1, the later tests for metaState == 1 match only when shift is
		// held and meta is not.
		final int metaState = TextKeyListener.getMetaState(text, KeyEvent.META_SHIFT_ON) | MetaKeyKeyListener.getMetaState(text, KeyEvent.META_META_ON);
		int cursorStart = Selection.getSelectionStart(text);
		int cursorEnd = Selection.getSelectionEnd(text);
		if (cursorStart > cursorEnd) {
			int temp = cursorStart;
			cursorStart = cursorEnd;
			cursorEnd = temp;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
			case KeyEvent.KEYCODE_EXPLORER:
				// These keys only change the meta state on the text and are always consumed.
				keyListener.onKeyDown(this, text, keyCode, event);
				MetaKeyKeyListener.adjustMetaAfterKeypress(text);
				return true;
			case KeyEvent.KEYCODE_DEL:
				if (textStyle.readOnly)
					return true;
				if (text.length() > 0) {
					int delStart;
					// With a collapsed cursor, one char step back is deleted through
					// previousCharOffset, which may cover more than one char unit; otherwise the
					// selection is deleted. Read-only consumes the key without editing.
					if (cursorStart == cursorEnd) {
						delStart = textStyle.previousCharOffset(text, cursorEnd);
					} else
						delStart = cursorStart;
					text.delete(delStart, cursorEnd);
					invalidate();
				}
				return true;
			// Enter replaces the selection with the line separator and indentation. When text was
			// selected, the cursor moves to just after lineSeparator, not after the full inserted
			// text.
			case KeyEvent.KEYCODE_ENTER:
				if (textStyle.readOnly)
					return true;
				text.replace(cursorStart, cursorEnd, getIndentation(cursorStart, cursorStart != cursorEnd));
				if (cursorStart != cursorEnd) {
					setCursor(cursorStart + textStyle.lineSeparator.length());
				}
				invalidate();
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				layout.preferStart = true;
				int selEnd = Selection.getSelectionEnd(text);
				if (selEnd > 0) {
					// Shift moves only the selection end one char. Without shift, a selection
					// collapses at its end and a collapsed cursor steps back one char. Resetting
					// lastTypingTime lets the handles show at once.
					if (metaState == 1) {
						selEnd = textStyle.previousCharOffset(text, selEnd);
						Selection.setSelection(text, Selection.getSelectionStart(text), selEnd);
					} else {
						if (cursorStart == cursorEnd)
							selEnd = textStyle.previousCharOffset(text, selEnd);
						Selection.setSelection(text, selEnd);
						scheduleHideHandles();
					}
					lastTypingTime = 0;
					scrollToOffset(selEnd, false);
					invalidate();
				} else if (metaState == 0 && cursorStart != cursorEnd) {
					Selection.setSelection(text, selEnd);
					scheduleHideHandles();
					lastTypingTime = 0;
					scrollToOffset(selEnd, false);
					invalidate();
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				layout.preferStart = true;
				selEnd = Selection.getSelectionEnd(text);
				// Mirrors the left arrow: shift extends the end forward, and a plain arrow
				// collapses a selection or steps a collapsed cursor forward.
				if (selEnd < text.length()) {
					if (metaState == 1) {
						selEnd = textStyle.nextCharOffset(text, selEnd);
						Selection.setSelection(text, Selection.getSelectionStart(text), selEnd);
					} else {
						if (cursorStart == cursorEnd)
							selEnd = textStyle.nextCharOffset(text, selEnd);
						Selection.setSelection(text, selEnd);
						scheduleHideHandles();
					}
					lastTypingTime = 0;
					scrollToOffset(selEnd, false);
					invalidate();
				} else if (metaState == 0 && cursorStart != cursorEnd) {
					Selection.setSelection(text, selEnd);
					scheduleHideHandles();
					lastTypingTime = 0;
					scrollToOffset(selEnd, false);
					invalidate();
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_UP:
				cursorEnd = Selection.getSelectionEnd(text);
				// The cursor keeps its column within the layout row. For example, a cursor at 25
				// in a row starting at 20 moves to 5 in a previous row spanning 0..12, or to 3 if
				// that row spans 0..3. The first row does nothing.
				int cursorLine = layout.findLineByChar(cursorEnd);
				if (cursorLine > 0) {
					Line nextLine = layout.getLine(cursorLine - 1);
					int offset = cursorEnd - layout.getLine(cursorLine).start + nextLine.start;
					if (offset > nextLine.end)
						offset = nextLine.end;
					if (metaState == 1) {
						Selection.setSelection(text, Selection.getSelectionStart(text), offset);
					} else {
						Selection.setSelection(text, offset);
						scheduleHideHandles();
					}
					lastTypingTime = 0;
					scrollToOffset(offset, false);
					invalidate();
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				cursorEnd = Selection.getSelectionEnd(text);
				cursorLine = layout.findLineByChar(cursorEnd);
				// The last row does nothing; otherwise the column is carried into the next row,
				// clamped to that row's end, with shift extending the selection.
				if (cursorLine < layout.getLineCount() - 1) {
					Line nextLine = layout.getLine(cursorLine + 1);
					int offset = cursorEnd - layout.getLine(cursorLine).start + nextLine.start;
					if (offset > nextLine.end)
						offset = nextLine.end;
					if (metaState == 1) {
						Selection.setSelection(text, Selection.getSelectionStart(text), offset);
					} else {
						Selection.setSelection(text, offset);
						scheduleHideHandles();
					}
					lastTypingTime = 0;
					scrollToOffset(offset, false);
					invalidate();
				}
				return true;
			default:
				// A read-only editor lets the framework handle any other key.
				if (textStyle.readOnly)
					return super.onKeyDown(keyCode, event);
				// The case is flipped when exactly one of caps lock and shift is active.
				boolean shift = (event.isCapsLockOn() != event.isShiftPressed());
				int base = shift ? 'A' : 'a';
				if (29 <= keyCode && keyCode <= 54) {
					// Keys A-Z
					char character = (char) (base + (keyCode - 29));
					text.replace(cursorStart, cursorEnd, String.valueOf(character));
					invalidate();
					return true;
				} else if (7 <= keyCode && keyCode <= 16) {
					// Keys 0 - 9
					int chOffset = (keyCode - 7);
					char character;
					if (shift) {
						character = ")!@#$%^&*(".charAt(chOffset);
					} else
						character = (char) ('0' + chOffset);
					text.replace(cursorStart, cursorEnd, String.valueOf(character));
					invalidate();
					return true;
				}
				// Just fix char from keyboard
				char ch;
				// Other keys insert their printed label. When shifted, a label found in the first
				// string is replaced by the char at the same index in the second.
				ch = event.getDisplayLabel();
				if (ch != 0) {
					if (shift) {
						int j = "`-=[]\\;',./".indexOf(ch);
						if (j != -1) {
							// Key with labels
							ch = "~_+{}|:\"<>?".charAt(j);
						}
					}
					text.replace(cursorStart, cursorEnd, String.valueOf(ch));
					invalidate();
					return true;
				}
		}
		// Keys with no display label reach the framework.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The result always starts with lineSeparator. In auto-indent mode, the leading spaces and tabs
	 * of the first visual row of the current logical line are appended to it.
	 */
	public final String getIndentation(int offset, boolean selection) {
		if (!autoIndent || selection)
			return textStyle.lineSeparator;
		final int lineIdx = layout.findLineByChar(offset);
		Line curLine = layout.getLine(lineIdx);
		int lineNumber = curLine.logicalLine;
		// Walks back from the cursor's row while the rows belong to the same logical line,
		// stopping at the row just after the first row of a different line.
		for (int i = lineIdx - 1; i >= 0; i--) {
			Line line = layout.getLine(i);
			if (line.logicalLine != lineNumber) {
				curLine = layout.getLine(i+1);
				break;
			}
		}
		StringBuilder res = new StringBuilder(textStyle.lineSeparator);
		int length = text.length();
		// Copies leading spaces and tabs, stopping at the first other char or at the end of the
		// text; for example, a row starting with a tab and two spaces before "foo" yields the
		// separator, the tab and the two spaces.
		for (int i = curLine.start; i <= curLine.end && i < length; i++) {
			char c = text.charAt(i);
			if (c == ' ' || c == '\t') {
				res.append(c);
			} else break;
		}
		return res.toString();
	}

	public final int getLineForOffset(int offset) {
		// With isWrapping true, the row index is returned as it is; otherwise it is the row's
		// logical line, with 0 on any failure.
		int lineIdx = layout.findLineByChar(offset);
		if (layout.isWrapping())
			return lineIdx;
        try {
			return layout.getLine(lineIdx).logicalLine;
		} catch (Exception e) {
			return 0;
		}
	}

	public final void moveToLineOffset(int line, int columnOffset) {
		if (line >= layout.getLineCount())
			return;
		Line startLine = layout.getLine(line);
		// Row `line` is the earliest row that can hold logical line `line`, so the loop walks
		// forward until the logicalLine catches up. The column is then added to that row's start.
		for (int i = line; startLine.logicalLine < line; ) {
            startLine = layout.getLine(++i);
        }
		int start = startLine.start;
		line = start + columnOffset;
		Selection.setSelection(text, line);
		scrollToOffset(line, false);
	}

	public final void selectLineAt(int line) {
		if (line >= layout.getLineCount())
			return;
		Line startLine = layout.getLine(line);
		int i = line;
		// Same forward search as moveToLineOffset, but bounded by the row count.
		while (startLine.logicalLine < line) {
            i++;
            if (i >= layout.getLineCount())
                break;
            startLine = layout.getLine(i);
        }
		int start = startLine.start;
		int end = startLine.end;
		// Extends the end across every following row of the same logical line, so the selection
		// covers the whole logical line.
		for (i++; i < layout.getLineCount(); i++) {
			Line nextLine = layout.getLine(i);
			if (nextLine.logicalLine != line)
				break;
			end = nextLine.end;
		}
        Selection.setSelection(text, start, end);
        scrollToOffset(start, false);
    }

	public final void selectWordAt(int cursor, boolean fine) {
		// The search range is the logical line around the cursor: rows sharing its logicalLine are
		// joined. With fine, the range stretches to the previous row's end and the next row's
		// start. Row 0 starts at offset 0, and the last row ends at the text length.
		int lineIdx = layout.findLineByChar(cursor);
		int wordStart = 0;
		if (lineIdx != 0) {
			Line startLine = layout.getLine(lineIdx);
			wordStart = startLine.start;
			int startLineNumber = startLine.logicalLine;
			for (int i = lineIdx - 1; i >= 0; i--) {
				Line line = layout.getLine(i);
				if (line.logicalLine != startLineNumber) {
					if (fine)
						wordStart = line.end;
					break;
				}
				wordStart = line.start;
			}
		}
		int wordEnd;
		if (lineIdx == layout.getLineCount() - 1)
			wordEnd = text.length();
		else {
			Line endLine = layout.getLine(lineIdx);
			wordEnd = endLine.end;
			int endLineNumber = endLine.logicalLine;
			for (int i = lineIdx + 1; i < layout.getLineCount(); i++) {
				Line line = layout.getLine(i);
				if (line.logicalLine != endLineNumber) {
					if (fine)
						wordEnd = line.start;
					break;
				}
				wordEnd = line.end;
			}
		}
		// An empty range just collapses the cursor there.
		if (wordStart == wordEnd) {
            Selection.setSelection(text, wordStart);
            invalidate();
            return;
        }
		wordIterator.setText(TextUtils.substring(text, wordStart, wordEnd));
		int start;
		try {
			// Inside the substring, preceding gives the boundary before the cursor and next the
			// one after it. For example, in "foo bar" with the cursor at 5, the boundaries are 4
			// and 7, which selects "bar". An exception leaves the selection unchanged.
			start = wordIterator.preceding(cursor - wordStart);
            if (start < 0) {
                start = 0;
            }
        }
        catch (Exception ignored) {
			return;
		}
        int end = wordIterator.next();
        Selection.setSelection(text, start + wordStart, end + wordStart);
        invalidate();
	}
	
	public final boolean scrollToOffset(int cursor, boolean immediate) {
		try {
			// A failed measurement is logged and reported as no scroll.
			layout.getCharBounds(cursor, cursorBounds);
		} catch (IndexOutOfBoundsException e) {
			ErrorLogger.log(e);
			return false;
		}
		
		int startX = getScrollX(), startY = getScrollY(), newX = startX, newY = startY;
		boolean changed = false;
		// Horizontal scrolling happens only when isWrapping is true, keeping the cursor the
		// combined side padding away from either edge.
		if (layout.isWrapping()) {
            float padding = textStyle.paddingLeft + textStyle.paddingRight;
            if (cursorBounds.left < startX + padding) {
                newX = (int) (cursorBounds.left - padding);
                if (newX < 0)
                    newX = 0;
                changed = true;
            } else if (cursorBounds.right > startX + (getWidth() - padding)) {
                newX = (int) (cursorBounds.right - (getWidth() - padding));
                changed = true;
            }
        }
		if (cursorBounds.top < startY) {
			newY = (int)cursorBounds.top;
			changed = true;
		} else if (cursorBounds.bottom > startY + (getHeight() - textStyle.paddingTop - textStyle.paddingRight)) {
			newY = (int)(cursorBounds.bottom - (getHeight() - textStyle.paddingTop - textStyle.paddingRight));
			changed = true;
		}

		// immediate jumps at once; otherwise the scroller animates and computeScroll applies each
		// step. The return value tells whether any move was needed.
		if (changed) {
			if (immediate)
				scrollTo(newX, newY);
			else {
				scroller.startScroll(startX, startY, newX - startX, newY - startY);
			}
		}
		postInvalidate();
		return changed;
	}

	public final void scrollToSelection() {
		int startSelection = Selection.getSelectionStart(text);
		int endSelection = Selection.getSelectionEnd(text);
		// A collapsed selection is handled by scrollToOffset.
		if (startSelection == endSelection) {
			scrollToOffset(startSelection, false);
			return;
		}
		if (startSelection > endSelection) {
			int temp = startSelection;
			startSelection = endSelection;
			endSelection = temp;
		}

		int startX = getScrollX(), startY = getScrollY(), newX = startX, newY = startY;
		boolean changed = false;
        float padding = textStyle.paddingLeft + textStyle.paddingRight;
        // The end is fitted first, and the start is then fitted against the end's result, so the
        // start wins when both cannot be on screen. The scroll is always animated.
        layout.getCharBounds(endSelection, cursorBounds);
        if (layout.isWrapping()) {
            if (cursorBounds.left < newX + padding) {
                newX = (int) (cursorBounds.left - padding);
                if (newX < 0)
                    newX = 0;
                changed = true;
            } else if (cursorBounds.right > newX + (getWidth() - padding)) {
                newX = (int) (cursorBounds.right - (getWidth() - padding));
                changed = true;
            }
        }

		if (cursorBounds.top < newY) {
			newY = (int)cursorBounds.top;
			changed = true;
		} else if (cursorBounds.bottom > newY + (getHeight() - textStyle.paddingTop - textStyle.paddingRight)) {
			newY = (int)(cursorBounds.bottom - (getHeight() - textStyle.paddingTop - textStyle.paddingRight));
			changed = true;
		}

        layout.getCharBounds(startSelection, cursorBounds);
        if (layout.isWrapping()) {
            if (cursorBounds.left < newX + padding) {
                newX = (int) (cursorBounds.left - padding);
                if (newX < 0)
                    newX = 0;
                changed = true;
            } else if (cursorBounds.right > newX + (getWidth() - padding)) {
				newX = (int)(cursorBounds.right - (getWidth() - padding));
				changed = true;
			}
		}
        if (cursorBounds.top < newY) {
            newY = (int) cursorBounds.top;
            changed = true;
        } else if (cursorBounds.bottom > newY + (getHeight() - textStyle.paddingTop - textStyle.paddingRight)) {
            newY = (int) (cursorBounds.bottom - (getHeight() - textStyle.paddingTop - textStyle.paddingRight));
            changed = true;
        }
		if (changed) {
			startX = getScrollX();
			startY = getScrollY();
            scroller.startScroll(startX, startY, newX - startX, newY - startY);
        }
        postInvalidate();
    }

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Regaining focus creates the blink handler or resumes it with a redraw; losing focus
		// pauses blinking and zeroes both timers, so onDraw stops the blink and shows the handles.
		if (hasWindowFocus) {
			if (handler == null) {
				handler = new CursorBlinkHandler2(this, (byte) 0);
			} else {
				handler.blinkPaused = false;
				EditView view = handler.viewRef.get();
				if (view != null)
					handler.scheduleRedraw(view);
			}
			scheduleHideHandles();
		} else {
            if (handler != null)
                handler.pauseBlink();
            cursorBlinkStart = 0;
            lastTypingTime = 0;
            invalidate();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
			case KeyEvent.KEYCODE_EXPLORER:
				// Meta keys update the shared meta state before the framework sees them; every key
				// reaches super.
				keyListener.onKeyUp(this, text, keyCode, event);
				return super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/** Zoom **/
	public final void setZoom(boolean horizontal, float value) {
        // The value is scaled by screen density, and the layout is notified through
        // onLayoutChanged and then onDetached.
        textStyle.setFontSize(horizontal, value * EditorConfig.density);
        layout.onLayoutChanged();
        layout.onDetached();
        invalidate();
    }

	/** File type and syntax-highlight **/
	public final void setFileType(String path, boolean reprocess) {
		// The tokenizer is chosen from the text after the last dot. A match highlights the whole
		// text and remembers the path; a null path clears the tokenizer and its spans. reprocess
		// only controls the redraw.
		if (path != null) {
            Highlighter highlighter = syntaxHighlighter;
            int dot = path.lastIndexOf(".");
            boolean found = false;
            if (dot != -1) {
                String extension = path.substring(dot + 1);
                if (extension.length() != 0) {
                    highlighter.tokenizer = SyntaxLanguages.getLanguage(extension);
                    found = highlighter.tokenizer != null;
                }
            }
            if (found) {
                syntaxHighlighter.highlight(text);
                textStyle.hasFileType = true;
                textStyle.fileType = path;
            } else {
                textStyle.hasFileType = false;
            }
        } else {
            Highlighter highlighter = syntaxHighlighter;
            highlighter.tokenizer = null;
            highlighter.spans.clear();
            textStyle.hasFileType = false;
        }
        if (reprocess) {
            invalidate();
        }
    }

	/** Log **/
	public final void pushUndoSnapshot(boolean merge) {
        if (merge) {
            // forceNewGroup is only ever set here, never cleared in this method; it is left for
            // UndoHistory to reset.
            undoStack.forceNewGroup = true;
        }
        // Both cursors take the current savedSelectionEnd, and startOffset takes the selection
        // start.
        LogItem item = new LogItem();
        item.startOffset = Selection.getSelectionStart(text);
        item.cursorBefore = savedSelectionEnd;
        item.cursorAfter = savedSelectionEnd;
        undoStack.add(item);

        // A new snapshot starts a new branch, so redo history is dropped.
        redoStack.clear();
    }

	// State
	public final void applyState(HandleConfig state) {
		// Every return path resets updating, which keeps onDraw and onLayout idle during the
		// change. The file type is switched even when nothing else changed.
		updating = true;
		if (state.inverted != state.initialInverted) {
            if (state.inverted) {
                setFileType(state.label, false);
            } else setFileType(null, false);
        }

		boolean zoomChanged = state.visible != state.initialVisible || state.size != state.initialSize;
		boolean fontChanged = state.enabled != textStyle.enabled;
		boolean modeChanged = layoutMode != state.margin;
		if (!zoomChanged && !fontChanged && !modeChanged) {
			updating = false;
			return;
		}

		// The in-place switch applies only when both the old and new modes are nonzero and the
		// layout is a LineLayout; otherwise the old layout is detached and a new one is built.
		boolean fastLayoutSwitch = modeChanged && layoutMode != 0 && state.margin != 0 && layout instanceof LineLayout;
        if (zoomChanged) {
            textStyle.setFontSize(state.visible, state.size * EditorConfig.density);
        }
        if (fontChanged) {
            textStyle.enabled = state.enabled;
        }

        layoutMode = state.margin;
        if (modeChanged) {
            if (fastLayoutSwitch)
                ((LineLayout) layout).setWordWrap(layoutMode == 1);
            else {
                layout.onDetached();
                layout = BaseLayout.create(this, text, textStyle, layoutMode);
            }
        } else {
            // Without a mode change, the layout is told which of zoom and font changed.
            layout.onFocusChange(zoomChanged, fontChanged);
        }
        updating = false;
    }

	// Menu item
	public final void populateContextMenu(ActionCallback2 menu) {
		// Editing items need a layout that is not paint-locked and an editor that is not
		// read-only.
		final boolean modify = !layout.isPaintLocked() && !textStyle.readOnly;
		final int length = text.length();

		if (length > 0) {
			int selectionStart = Selection.getSelectionStart(text);
			int selectionEnd = Selection.getSelectionEnd(text);
			if (selectionStart > selectionEnd) {
				int temp = selectionStart;
				selectionStart = selectionEnd;
				selectionEnd = temp;
			}
			// A collapsed cursor offers R.string.string027c and select all. A selection offers
			// select all only when it does not already cover the whole text, cut only when
			// editable, and copy always.
			if (selectionStart == selectionEnd) {
				menu.addItems(R.string.string027c, android.R.string.selectAll);
            } else {
                if (selectionStart != 0 || selectionEnd != length)
                    menu.addItems(android.R.string.selectAll);
                if (modify)
                    menu.addItems(android.R.string.cut);
                menu.addItems(android.R.string.copy);
            }
		}
		// Paste is offered whenever the editor is editable and the clipboard has a clip, even for
		// empty text.
		if (modify && clipboardManager.hasPrimaryClip()) {
			menu.addItems(android.R.string.paste);
		}
	}

	/**
	 * @param content replace with new text
	 */
	public final void replaceText(CharSequence content) {
		// A markDirty call during this method makes it return after wrapping or after
		// highlighting, leaving the layout on its earlier text.
		deferredUpdate = false;
		postInvalidate();
		updating = true;
		// Layouts with isWrapping false block here, polling every 10 ms until the view has a
		// width.
		if (!layout.isWrapping()) {
			while (getWidth() <= 0)
				SystemClock.sleep(10);
		}
		text = EditableText.wrap(content == null ? "" : content);
		Selection.setSelection(text, 0);
		text.setSpan(spanWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | (0x80 << Spanned.SPAN_PRIORITY_SHIFT));
		textStyle.lineSeparator = EditorConfig.lineSeparatorOf(text);
		if (deferredUpdate) {
			updating = false;
			return;
		}
		if (syntaxHighlighter.hasTokenizer())
			syntaxHighlighter.highlight(text);
		if (deferredUpdate) {
			updating = false;
			return;
		}
		layout.setText(text);
		// -1 is the same marker that setSaved(true) stores.
		lastSavedState = -1;
		if (text.length() > 500 * 1000)
			largeText = true;
		updating = false;
	}

	/** Undo & Redo **/
	public final void redo() {
		// The group returns to the undo stack, and its items are applied in order, each replacing
		// its removedText range with insertedText. For example, at start 10 with "ab" removed and
		// "xyz" inserted, 10..12 becomes "xyz" and the cursor ends at 13.
		if (!textStyle.readOnly && !layout.isPaintLocked() && redoStack.canUndo()) {
			HistoryGroup historyGroup = redoStack.removeLastGroup();
			if (historyGroup != null) {
				undoStack.addGroup(historyGroup);
				int cursor = 0;
				for (int k = 0; k < historyGroup.items.size(); k++) {
					LogItem item = historyGroup.items.get(k);
					savedSelectionEnd = item.cursorAfter;
					if (!item.isEmpty()) {
						// Set before each replacement made by undo or redo.
						spanWatcher.ignoreNextChange = true;
						text.replace(item.startOffset, item.startOffset + item.removedText.length(), item.insertedText);
					}
					cursor = item.startOffset + item.insertedText.length();
				}
				Selection.setSelection(text, cursor);
				invalidate();
			}
		}
	}

	public final void undo() {
		// The items are reversed last to first, each replacing its inserted range with
		// removedText. For the example above, 10..13 becomes "ab" again and the cursor ends at 12.
		if (!textStyle.readOnly && !layout.isPaintLocked() && undoStack.canUndo()) {
			HistoryGroup historyGroup = undoStack.removeLastGroup();
			if (historyGroup != null) {
				redoStack.addGroup(historyGroup);
				int cursor = 0;
				for (int k = historyGroup.items.size() - 1; k >= 0; k--) {
					LogItem item = historyGroup.items.get(k);
					savedSelectionEnd = item.cursorBefore;
					if (!item.isEmpty()) {
						spanWatcher.ignoreNextChange = true;
						text.replace(item.startOffset, item.startOffset + item.insertedText.length(), item.removedText);
					}
					cursor = item.startOffset + item.removedText.length();
				}
				Selection.setSelection(text, cursor);
				invalidate();
			}
		}
	}

	public final void setSaved(boolean saved) {
		// Saved stores -1; unsaved stores the current savedSelectionEnd. The listener's
		// onWrapChanged receives the flag.
		lastSavedState = saved ? -1 : savedSelectionEnd;
		if (onOptionsChangeListener != null)
			onOptionsChangeListener.onWrapChanged(saved);
	}

	public final void setHideSoftInput(boolean hide) {
		// The keyboard is hidden whatever the flag is, and the flag is stored in largeText.
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		largeText = hide;
	}

	// State
	public final void saveState(DataWriter writer) {
		// The write order must match the read order in restoreState; fileType is written only when
		// hasFileType is set, and the layout writes its own state last.
		writer.writeString(text.toString());
		writer.writeInt(Selection.getSelectionStart(text));
		writer.writeInt(Selection.getSelectionEnd(text));
		writer.writeInt(getScrollX());
		writer.writeInt(getScrollY());

		writer.writeInt(savedCursor);
		writer.writeInt(lastSavedState);
		writer.writeInt(savedSelectionEnd);
		writer.writeInt(layoutMode);
		writer.writeBoolean(autoIndent);
		writer.writeBoolean(largeText);

		undoStack.writeTo(writer);
		redoStack.writeTo(writer);
		EditorConfig i = textStyle;
		writer.writeFloat(i.horizontalZoom);
		writer.writeFloat(i.verticalZoom);
		writer.writeString(i.lineSeparator);
		writer.writeBoolean(i.enabled);
		writer.writeFloat(i.textPaint.getTextSize());
		writer.writeInt(i.fontColor);
		writer.writeInt(i.hintColor);
		writer.writeFloat(i.marginLeft);
		writer.writeFloat(i.marginTop);
		writer.writeInt(i.layoutFlags);
		writer.writeFloat(i.lineSpacingMultiplier);
		writer.writeBoolean(i.hasFileType);
		if (i.hasFileType)
			writer.writeString(i.fileType);
		layout.writeTo(writer);
	}

	public final void restoreState(StateReader reader) {
		text = new EditableText(reader.readString());
		// The watcher is attached before the selection is set; Java evaluates arguments left to
		// right, so the reads give start then end, and x then y.
		text.setSpan(spanWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | (0x80 << Spanned.SPAN_PRIORITY_SHIFT));
		Selection.setSelection(text, reader.readInt(), reader.readInt());
		scrollTo(reader.readInt(), reader.readInt());

		savedCursor = reader.readInt();
		lastSavedState = reader.readInt();
		savedSelectionEnd = reader.readInt();
		layoutMode = reader.readInt();
		autoIndent = reader.readBoolean();
		largeText = reader.readBoolean();

		undoStack.readFrom(reader);
		redoStack.readFrom(reader);
		EditorConfig config = textStyle;
		// The floats are rebuilt from their int bit patterns.
		config.horizontalZoom = Float.intBitsToFloat(reader.readInt());
		config.verticalZoom = Float.intBitsToFloat(reader.readInt());
		config.lineSeparator = reader.readString();
		config.enabled = reader.readBoolean();
		config.setTextSize(Float.intBitsToFloat(reader.readInt()));
		config.fontColor = reader.readInt();
		config.hintColor = reader.readInt();
		config.marginLeft = Float.intBitsToFloat(reader.readInt());
		config.marginTop = Float.intBitsToFloat(reader.readInt());
		config.layoutFlags = reader.readInt();
		config.lineSpacingMultiplier = Float.intBitsToFloat(reader.readInt());
		config.hasFileType = reader.readBoolean();
		if (config.hasFileType)
			config.fileType = reader.readString();
		// A leading int selects WrapLayout for 0 and LineLayout otherwise, and each layout reads
		// the rest of its own state.
		layout = reader.readInt() == 0 ? new WrapLayout(EditView.this, text, textStyle, reader) : new LineLayout(EditView.this, text, textStyle, reader);
		// The file type is applied again so the restored text is highlighted.
		if (textStyle.hasFileType)
			setFileType(textStyle.fileType, true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A layout that is paint-locked when detached is marked as waiting for paint.
		if (handler != null)
			handler.pauseBlink();
		if (layout != null && layout.paintLocked)
			layout.waitingForPaint = true;
	}

	// Item
	public final void runMenuAction(int id) {
		// Maps menu string ids to the action ids that onTextContextMenuItem takes; an unknown id
		// keeps -1 and does nothing.
		int action = -1;
		switch (id) {
			case android.R.string.cut:
				action = android.R.id.cut;
				break;
			case android.R.string.copy:
				action = android.R.id.copy;
				break;
			case android.R.string.paste:
				action = android.R.id.paste;
				break;
			case android.R.string.selectAll:
				action = android.R.id.selectAll;
				break;
			case R.string.string027c:
				action = android.R.id.startSelectingText;
				break;
		}
		if (action > 0)
			onTextContextMenuItem(action);
	}
}
