/*
 * Confirm-button listener for the class-selection dialog. It first copies each checkbox state onto
 * the matching ClassEntry in items. If no entry ends up checked, it shows a toast and leaves the
 * dialog open. Otherwise it dismisses the dialog and starts SaveExcludeTask with the same items
 * list.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

import java.util.List;

public final class ExcludeConfirmListener implements View.OnClickListener {
	private final DexEditorPlus editor;
	private final boolean[] checked;
	private final List items;
	private final AlertDialog dialog;

	public ExcludeConfirmListener(DexEditorPlus editor, boolean[] checked, List items, AlertDialog dialog) {
		this.editor = editor;
		this.checked = checked;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		DexEditorPlus editor = this.editor;
		boolean[] checked = this.checked;
		List items = this.items;
		AlertDialog dialog = this.dialog;
		boolean foundAny = false;
		// The checked array and items are matched by index. Entries past checked.length keep their
		// previous flag.
		for (int i = 0; i < checked.length; ++i) {
			((ClassEntry) items.get(i)).checked = checked[i];
		}
		// The scan runs over all items, not just the first checked.length, and stops at the first
		// checked entry.
		for (Object object : items) {
			if (((ClassEntry) object).checked) {
				foundAny = true;
				break;
			}
		}
		if (!foundAny) {
			editor.showToast(R.string.string0279);
		} else {
			dialog.dismiss();
			new SaveExcludeTask(editor, items).execute();
		}
	}
}
