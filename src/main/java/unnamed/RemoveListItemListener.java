/*
 * Removes one method of the current class once the user confirms: from directMethods when
 * fromTable is true, otherwise from virtualMethods. The array is rebuilt one element shorter by
 * copying the elements before and after index. The matching editor list item is then removed, the
 * adapter refreshed and DexEditor.modified set.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.DexEditor;

final class RemoveListItemListener implements DialogInterface.OnClickListener
{
	private final DexEditor editor;
	private final boolean fromTable;
	private final int index;

	RemoveListItemListener(DexEditor editor, boolean fromTable, int index)
	{
		this.editor = editor;
		this.fromTable = fromTable;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		DexEditor editor = this.editor;
		boolean fromTable = this.fromTable;
		int index = this.index;
		if (fromTable)
		{
			ClassData classData = editor.currentClass.classData;
			int initSize = classData.directMethods.length;
			MethodEntry[] methods = classData.directMethods;
			classData.directMethods = new MethodEntry[initSize - 1];
			// Example: with 4 methods and index 3, the tail copy moves 0 elements and the head
			// copy keeps elements 0 to 2. index must lie within 0 to length-1, or arraycopy
			// throws.
			System.arraycopy(methods, index + 1, classData.directMethods, index, initSize - index - 1);
			System.arraycopy(methods, 0, classData.directMethods, 0, index);
			editor.directMethodItems.remove(index);
		}
		else
		{
			ClassData classData = editor.currentClass.classData;
			int initSize = classData.virtualMethods.length;
			MethodEntry[] methods = classData.virtualMethods;
			classData.virtualMethods = new MethodEntry[initSize - 1];
			System.arraycopy(methods, index + 1, classData.virtualMethods, index, initSize - index - 1);
			System.arraycopy(methods, 0, classData.virtualMethods, 0, index);
			editor.virtualMethodItems.remove(index);
		}
		editor.adapter.notifyDataSetChanged();
		DexEditor.modified = true;
	}
}
