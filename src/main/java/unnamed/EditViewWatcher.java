/*
 * Watches an EditView's text and spans to keep undo history, redraw bounds and listeners up to
 * date. beforeTextChanged opens a LogItem with the start offset and removed text, and the matching
 * onTextChanged fills in the inserted text, pushes it onto the undo stack and clears redo; edits
 * removing or inserting 5,000,000 or more characters wipe both stacks instead. onTextChanged also
 * widens the inputState range, updates highlighting and layout, then forwards to the view's own
 * text watchers and option listener. onSpanChanged turns selection and style span changes into
 * redraws or inputState flags.
 */
package unnamed;

import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.MetaKeyKeyListener;
import android.text.style.ParagraphStyle;
import android.text.style.UpdateAppearance;

import bin.mt.editview.EditView;

public final class EditViewWatcher implements SpanWatcher, TextWatcher {

	private EditView editView;

	private LogItem textHistory;

	/**
	 * When set, the next beforeTextChanged records no entry and does not advance the counter, then
	 * clears the flag.
	 */
	public boolean ignoreNextChange;

	public EditViewWatcher(EditView paramEditView) {
		editView = paramEditView;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		if (editView.textWatchers != null) {
			for (TextWatcher watcher : editView.textWatchers) {
				watcher.afterTextChanged(paramEditable);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		if (ignoreNextChange) {
			ignoreNextChange = false;
		} else if (paramInt2 < 5000000) {
			textHistory = new LogItem();
			// cursorBefore keeps the counter value from before this edit, so the entry records the
			// value on each side of it.
			textHistory.cursorBefore = editView.savedSelectionEnd;
			LogItem log = textHistory;
			// Every edit moves the saved-cursor counter forward, and that value becomes both the
			// entry's cursorAfter and the new savedSelectionEnd.
			editView.savedCursor++;
			editView.savedSelectionEnd = editView.savedCursor;
			log.cursorAfter = editView.savedSelectionEnd;
			textHistory.startOffset = paramInt1;
			textHistory.removedText = TextUtils.substring(paramCharSequence, paramInt1, paramInt1 + paramInt2);
		} else {
			editView.undoStack.clear();
			editView.redoStack.clear();
			textHistory = null;
			// Even when history is dropped the counter still advances for this edit.
			editView.savedSelectionEnd = ++editView.savedCursor;
		}
		if (editView.textWatchers != null) {
			for (TextWatcher watcher : editView.textWatchers) {
				watcher.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
			}
		}
	}

	@Override
	public final void onSpanAdded(Spannable paramSpannable, Object paramObject, int paramInt1, int paramInt2) {
	}

	@Override
	public final void onSpanChanged(Spannable paramSpannable, Object paramObject, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		if (paramObject == Selection.SELECTION_END) {
			int selectionStart = Selection.getSelectionStart(editView.text);
			int selectionEnd = Selection.getSelectionEnd(editView.text);
			if (editView.selectionListener != null) {
				editView.selectionListener.onSelectionChanged(selectionStart, selectionEnd);
			}
			// A collapsed cursor at the very start or end of the text gets its handles hidden, is
			// scrolled into view and redrawn.
			if (selectionStart == selectionEnd && (selectionStart == 0 || selectionStart == editView.text.length())) {
				editView.scheduleHideHandles();
				editView.scrollToCursor(false);
				editView.invalidate();
			}
		}
		TextRequestState textRequestState = editView.inputState;
		if (paramObject instanceof UpdateAppearance || paramObject instanceof ParagraphStyle) {
			// While inputState.flags is non-zero the redraw is deferred by setting multiLine
			// instead of invalidating.
			if (textRequestState != null && textRequestState.flags != 0) {
				textRequestState.multiLine = true;
			} else {
				editView.invalidate();
			}
		}
		if (MetaKeyKeyListener.isMetaTracker(paramSpannable, paramObject)) {
			if (textRequestState != null && MetaKeyKeyListener.isSelectingMetaTracker(paramSpannable, paramObject)) {
				textRequestState.partialUpdate = true;
			}
			if (Selection.getSelectionStart(paramSpannable) >= 0) {
				if (textRequestState != null && textRequestState.flags != 0) {
					textRequestState.modified = true;
				} else {
					editView.invalidate();
				}
			}
		}
		// For parcelable spans inputState.selectionEnd is lowered to the smallest old or new
		// bound; starts count only when the old start is non-negative, ends only when the old end
		// is. E.g. 50 with a span moved from 10..20 to 30..40 becomes 10.
		if (paramObject instanceof ParcelableSpan) {
			if (textRequestState != null && textRequestState.request != null) {
				if (textRequestState.flags != 0) {
					if (paramInt1 >= 0) {
						if (textRequestState.selectionEnd > paramInt1) {
							textRequestState.selectionEnd = paramInt1;
						}
						if (textRequestState.selectionEnd > paramInt3) {
							textRequestState.selectionEnd = paramInt3;
						}
					}
					if (paramInt2 >= 0) {
						if (textRequestState.selectionEnd > paramInt2) {
							textRequestState.selectionEnd = paramInt2;
						}
						if (textRequestState.selectionEnd > paramInt4) {
							textRequestState.selectionEnd = paramInt4;
							return;
						}
					}
				} else {
					textRequestState.multiLine = true;
				}
			}
		}
	}

	@Override
	public final void onSpanRemoved(Spannable ignored1, Object ignored2, int ignored3, int ignored4) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		TextRequestState inputState = editView.inputState;
		if (inputState != null) {
			inputState.multiLine = true;
			// A negative selectionEnd means nothing is tracked yet, so the range starts at this
			// edit; later edits widen it to the lowest start and highest old end. Replacing 2
			// chars with 7 at offset 5 gives 5..7 and adds 5 to selectionStart.
			if (inputState.selectionEnd < 0) {
				inputState.selectionEnd = paramInt1;
				inputState.startOffset = paramInt1 + paramInt2;
			} else {
				if (inputState.selectionEnd > paramInt1) {
					inputState.selectionEnd = paramInt1;
				}
				if (inputState.startOffset < paramInt1 + paramInt2) {
					inputState.startOffset = paramInt1 + paramInt2;
				}
			}
			inputState.selectionStart += paramInt3 - paramInt2;
		}
		if (textHistory != null) {
			if (paramInt3 < 5000000) {

				// The entry is completed only if this change starts where beforeTextChanged saw it
				// start.
				if (paramInt1 == textHistory.startOffset) {
					String newText = TextUtils.substring(paramCharSequence, paramInt1, paramInt1 + paramInt3);
					// Nothing is recorded when both sides are empty or the new text equals the
					// removed text, e.g. replacing "a" with "a".
					if ((textHistory.removedText.length() > 0 || newText.length() > 0) && !newText.equals(textHistory.removedText)) {
						textHistory.insertedText = newText;
						editView.undoStack.add(textHistory);
						editView.redoStack.clear();
					}
				}
			} else {
				editView.undoStack.clear();
				editView.redoStack.clear();
			}
			// Cleared in every case, so a later onTextChanged never reuses this entry.
			textHistory = null;
		}
		editView.syntaxHighlighter.update((Spannable) paramCharSequence, paramInt1, paramInt2, paramInt3);
		editView.layout.onTextUpdated(paramInt1, paramInt2, paramInt3);
		editView.scrollToCursor(false);
		editView.lastTypingTime = 0L;
		editView.scheduleHideHandles();
		if (editView.textWatchers != null) {
			for (TextWatcher watcher : editView.textWatchers) {
				watcher.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
			}
		}
		// Listeners receive the new modified state and undo/redo availability after every change.
		if (editView.onOptionsChangeListener != null) {
			editView.onOptionsChangeListener.onWrapChanged(editView.isModified());
			editView.onOptionsChangeListener.onOptionsChanged(editView.canUndo(), editView.canRedo());
		}
	}
}
