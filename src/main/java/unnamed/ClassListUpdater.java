/*
 * Runnable that installs two new item lists on the code editor's picker dialog. It refreshes the
 * dialog's adapter only while that dialog is on screen.
 */
package unnamed;

import bin.mt.dex.CodeEditor;

import java.util.List;

final class ClassListUpdater implements Runnable {
	private final CodeEditor editor;
	private final List list;
	private final List items;

	ClassListUpdater(CodeEditor editor, List list, List items) {
		this.editor = editor;
		this.list = list;
		this.items = items;
	}

	@Override
	public final void run() {
		CodeEditor editor = this.editor;
		List list = this.list;
		List items = this.items;
		GenderPickerDialog picker = editor.genderPicker;
		picker.primaryItems = list;
		picker.secondaryItems = items;
		// The lists are stored even when the dialog is hidden; only the adapter refresh is
		// skipped.
		if (picker.dialog.isShowing()) {
			picker.adapter.notifyDataSetChanged();
		}
	}
}
