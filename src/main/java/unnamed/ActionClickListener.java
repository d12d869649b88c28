/*
 * Handles a pick from an action list dialog for one path in the DEX editor. The chosen position is
 * mapped through the actions array to a string resource id. The remove action asks for
 * confirmation and then hands off to RemovePathListener. The rename action opens a PathEditDialog
 * prefilled with the path. The info action looks up the class entry for that path and shows its
 * descriptor.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

public final class ActionClickListener implements DialogInterface.OnClickListener
{
	private final DexEditor editor;
	private final int[] actions;
	private final String path;
	private final boolean recursive;

	public ActionClickListener(DexEditor editor, int[] actions, String path, boolean recursive)
	{
		this.editor = editor;
		this.actions = actions;
		this.path = path;
		this.recursive = recursive;
	}

	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		DexEditor editor = this.editor;
		int[] actions = this.actions;
		String path = this.path;
		boolean recursive = this.recursive;
		// p2 is a position in the shown list, and actions[p2] gives the resource id, so actions
		// must be in the same order as the dialog items. An id that matches no case does nothing.
		switch (actions[p2])
		{
			case R.string.string023b:
				new AlertDialog.Builder(editor)
					.setTitle(R.string.string023b).setMessage(path)
					.setPositiveButton(R.string.string01ca, new RemovePathListener(editor, recursive, path)).setNegativeButton(R.string.string0052, null)
					.show();
				break;
			case R.string.string0242:
				new PathEditDialog(editor, editor, path, recursive)
					.setTitle(R.string.string0242)
					.setText(path)
					.prepare()
					.show(true);
				break;
			case R.string.string007a:
				// The lookup key is editor.location.prefix joined to path; for example, prefix
				// "a/b/" and path "C" give "a/b/C".
				editor.showInfo(editor.classMap.get(editor.location.prefix + path).classType.descriptor.data.value, R.string.string02b6);
				break;
		}
	}
}
