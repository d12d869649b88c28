/*
 * Runs the action chosen for one method in the DEX editor's method list; the position is mapped
 * through actions to a string id. The remove action confirms first, and then
 * RemoveListItemListener deletes the entry at position. The code action hands the method to
 * CodeEditor through a static field and starts it. The info action shows a MethodInfoDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.apk.CodeEditor;
import bin.mt.apk.DexEditor;

public final class ListItemActionListener implements DialogInterface.OnClickListener
{
	private final DexEditor editor;
	private final int[] actions;
	private final MethodEntry item;
	private final int position;
	/**
	 * Passed on as RemoveListItemListener's fromTable flag: true removes from the direct method
	 * array, false from the virtual one.
	 */
	private final boolean recursive;

	public ListItemActionListener(DexEditor editor, int[] actions, MethodEntry item, int position, boolean recursive)
	{
		this.editor = editor;
		this.actions = actions;
		this.item = item;
		this.position = position;
		this.recursive = recursive;
	}

	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		DexEditor editor = this.editor;
		int[] actions = this.actions;
		MethodEntry item = this.item;
		int position = this.position;
		boolean recursive = this.recursive;
		switch (actions[p2])
		{
			case R.string.string023d:
				new AlertDialog.Builder(editor)
					.setTitle(R.string.string023d).setMessage(item.method.name.data.value)
					.setPositiveButton(R.string.string01ca, new RemoveListItemListener(editor, recursive, position)).setNegativeButton(R.string.string0052, null)
					.show();
				break;
			case R.string.string00a8:
				// launchInfo is static, so it has to be set before startActivity.
				CodeEditor.launchInfo = item;
				editor.startActivity(new Intent(editor, CodeEditor.class));
				break;
			case R.string.string01a9:
				new MethodInfoDialog(editor).show(item, position);
		}
	}
}
