package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;
import bin.mt.hex.HexEditor;
import bin.mt.ui.RecordEditText;

/**
 * Controls the find/replace panel of the hex editor. It holds the last match so that a replace
 * only acts on that selection.
 */
public final class HexSearchPanel implements View.OnClickListener {
	public View panel;
	public HexInputController searchInput;
	public HexInputController replaceInput;
	public HexEditor hexEditor;
	public View replaceAllButton;
	public View nextButton;
	public boolean replaceAllDone = false;
	public boolean expanded = false;
	private View replacePanel;
	private View expandToggle;
	private MessageToast progressDialog;
	private int lastMatchStart;
	private int lastMatchEnd;
	/**
	 * The direction of the last search, reused by the replace button. findNext sets it to false
	 * and findPrevious to true.
	 */
	private boolean forward = true;
	private boolean found = false;

	public HexSearchPanel(HexEditor hexEditor) {
		this.hexEditor = hexEditor;
		panel = hexEditor.findViewById(R.id.id0122);
		replacePanel = hexEditor.findViewById(R.id.id0110);
		hexEditor.findViewById(R.id.id0087).setOnClickListener(this);
		hexEditor.findViewById(R.id.id0088).setOnClickListener(this);
		(nextButton = hexEditor.findViewById(R.id.id0109))
				.setOnClickListener(this);
		(replaceAllButton = hexEditor.findViewById(R.id.id010a))
				.setOnClickListener(this);
		hexEditor.findViewById(R.id.id004f).setOnClickListener(this);
		(expandToggle = hexEditor.findViewById(R.id.id010e))
				.setOnClickListener(this);
		expandToggle = ((ViewGroup) expandToggle).getChildAt(1);
		searchInput = new HexInputController(true,
				(RecordEditText) hexEditor.findViewById(R.id.id011f),
				(TextView) hexEditor.findViewById(R.id.id0121),
				(Spinner) hexEditor.findViewById(R.id.id0123),
				(CheckBox) hexEditor.findViewById(R.id.id0120));
		replaceInput = new HexInputController(false,
				(RecordEditText) hexEditor.findViewById(R.id.id010b),
				(TextView) hexEditor.findViewById(R.id.id010d),
				(Spinner) hexEditor.findViewById(R.id.id010f),
				(CheckBox) hexEditor.findViewById(R.id.id010c));
	}

	/**
	 * Searches backwards from just before the selection. If nothing is found, it wraps around and
	 * searches from the end.
	 */
	private void findNext() {
		forward = false;
		searchInput.onTextEdited();
		HexEditView hexView = hexEditor.hexView;
		byte[] bytes = hexView.buffer.bytes;
		// This may be null when the search box is empty.
		byte[] target = searchInput.valueBytes;
		int size = hexView.buffer.size;
		int startPosition = hexView.buffer.hasSelection ?
				(hexView.buffer.selectionStart - 1) :
				(hexView.buffer.selectionStart);
		int result = ByteSearch.lastIndexOfBytes(startPosition, bytes, size, target);
		if (result == -1) {
			result = ByteSearch.lastIndexOfBytes(size, bytes, size, target);
		}
		if (result == -1) {
			if (progressDialog == null) {
				progressDialog = MessageToast.makeText(
						hexView.getContext(), R.string.string0087,
						0);
			}
			progressDialog.show();
			found = false;
		} else {
			found = true;
			lastMatchStart = result;
			// The selection end is inclusive, so a 4-byte match at 10 selects 10 to 13.
			int end = result + target.length - 1;
			lastMatchEnd = end;
			hexView.setSelectionRange(result, end);
		}
	}

	/**
	 * Searches forwards from just after the selection. If nothing is found, it wraps around to
	 * offset 0.
	 */
	private void findPrevious() {
		forward = true;
		searchInput.onTextEdited();
		HexEditView hexView = hexEditor.hexView;
		byte[] bytes = hexView.buffer.bytes;
		byte[] target = searchInput.valueBytes;
		int size = hexView.buffer.size;
		int startPosition = hexView.buffer.hasSelection ?
				(hexView.buffer.selectionEnd + 1) :
				(hexView.buffer.selectionStart);
		int result = ByteSearch.indexOfBytes(startPosition, bytes, size, target);
		if (result == -1) {
			result = ByteSearch.indexOfBytes(0, bytes, size, target);
		}
		if (result == -1) {
			if (progressDialog == null) {
				progressDialog = MessageToast.makeText(
						hexView.getContext(), R.string.string0087,
						0);

			}
			progressDialog.show();
			found = false;
		} else {
			found = true;
			lastMatchStart = result;
			int end = result + target.length - 1;
			lastMatchEnd = end;
			hexView.setSelectionRange(result, end);
		}
	}

	public final void hideSearchPanel() {
		// Closes the panel only once replaceAllDone has been set, and clears the flag when it
		// does.
		if (!replaceAllDone) return;
		panel.setVisibility(View.GONE);
		replaceAllDone = false;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.id0087: {
				findNext();
				break;
			}
			case R.id.id0088: {
				findPrevious();
				break;
			}
			case R.id.id0109: {
				HexEditView hexView = hexEditor.hexView;
				// only replace when the selection is still the last match
				if (!found
						|| !hexView.buffer.hasSelection
						|| hexView.buffer.selectionStart != lastMatchStart
						|| hexView.buffer.selectionEnd != lastMatchEnd) {
					if (forward) findPrevious();
					else findNext();
					break;
				}
				replaceInput.onTextEdited();
				hexView.setData(replaceInput.valueBytes);
				if (forward) findPrevious();
				else findNext();
				break;
			}
			case R.id.id010e: {
				if (expanded) {
					expanded = false;
					replacePanel.setVisibility(View.GONE);
					expandToggle.setRotationX(0);
				} else {
					expanded = true;
					replacePanel.setVisibility(View.VISIBLE);
					expandToggle.setRotationX(180);
				}
				break;
			}
			case R.id.id004f: {
				hideSearchPanel();
				break;
			}
			case R.id.id010a: {
				searchInput.onTextEdited();
				replaceInput.onTextEdited();
				HexEditView hexView = hexEditor.hexView;
				HexBuffer hexBuffer = hexView.buffer;
				byte[] bytes = hexBuffer.bytes;
				byte[] search = searchInput.valueBytes;
				byte[] replacement = replaceInput.valueBytes;
				int searchLength = search.length;
				// A null replacement counts as zero length, so each match is deleted.
				int replacementLength = replacement == null ? 0 : replacement.length;
				int offset = 0;
				int counter = 0;
				// Grouping stays on across the loop and is cleared when it ends.
				hexBuffer.grouping = true;
				int result = ByteSearch.indexOfBytes(0, bytes, hexBuffer.size, search);
				while (result != -1) {
					if (counter == 0) {
						// one undo record covers the whole replace-all
						EditHistory history = hexBuffer.undoHistory;
						int selectionStart = hexBuffer.selectionStart;
						int selectionEnd = hexBuffer.selectionEnd;
						int scrollOffset = hexBuffer.viewState.scrollOffset;
						boolean hasSelection = hexBuffer.hasSelection;
						boolean cursorInText = hexBuffer.cursorInText;
						EditRecord record = new EditRecord();
						record.type = 3;
						record.selectionStart = selectionStart;
						record.selectionEnd = selectionEnd;
						if (hasSelection) {
							record.selectionMode = 2;
						} else if (cursorInText) {
							record.selectionMode = 1;
						} else {
							record.selectionMode = 0;
						}
						record.scrollBefore = scrollOffset;
						record.scrollAfter = scrollOffset;
						record.oldData = EditHistory.EMPTY_DATA;
						record.newData = EditHistory.EMPTY_DATA;
						record.oldMarks = EditHistory.EMPTY_MARKS;
						record.newMarks = EditHistory.EMPTY_MARKS;
						history.records.add(record);
						history.totalSize += record.size();
						history.trim();
					}
					++counter;
					hexBuffer.replaceRange(replacement, result, result + searchLength);
					// The next search resumes after the inserted bytes, so a replacement
					// containing the pattern is not matched again.
					offset = result + replacementLength;
					// This reuses the bytes array fetched before the loop and does not re-read
					// hexBuffer.bytes.
					result = ByteSearch.indexOfBytes(offset, bytes, hexBuffer.size, search);
				}
				hexBuffer.grouping = false;
				if (counter == 0) {
					if (progressDialog == null) {
						progressDialog = MessageToast.makeText(
								hexView.getContext(), R.string.string0087,
								0);
					}
					progressDialog.show();
					return;
				}
				hexView.notifyDataChanged();
				// The cursor lands just after the last replacement.
				hexBuffer.setCursor(offset);
				hexView.invalidate();
				hexView.scrollToOffset(offset);
				hexBuffer.updateAddressWidth();
				String finishText = hexView.getContext().getString(R.string.string024a, counter);
				MessageToast.makeText(hexView.getContext(), finishText, 1).show();
				break;
			}
		}
	}
}
