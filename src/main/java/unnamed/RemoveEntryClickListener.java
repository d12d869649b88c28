/*
 * Removes one field of the current class once the user confirms. When fromTable is true it removes
 * from the static fields and their static values; otherwise it removes from the instance fields.
 * Each array is rebuilt one element shorter by copying around the removed index. The matching list
 * item is then dropped, the adapter is refreshed and DexEditor.modified is set.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.DexEditor;

final class RemoveEntryClickListener implements DialogInterface.OnClickListener
{
	private final DexEditor editor;
	private final boolean fromTable;
	private final int index;

	RemoveEntryClickListener(DexEditor editor, boolean fromTable, int index)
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
			EncodedArray data = classData.definition.getStaticValues().array;
			// The static values array can be shorter than the field list. Growing it leaves null
			// slots at the end, so both arrays have the same length before the cut.
			int initSize = classData.staticFields.length;
			// Grow the value array so it covers every static field before removing one
			if (data.values.length < initSize)
			{
				EncodedValue[] prev = data.values;
				data.values = new EncodedValue[initSize];
				System.arraycopy(prev, 0, data.values, 0, prev.length);
			}
			EncodedMember[] fields = classData.staticFields;
			EncodedValue[] values = data.values;
			// Example: with 5 fields and index 1, the tail copy moves 3 elements from position 2
			// into position 1, and the head copy moves element 0, leaving 4. Values are cut at the
			// same index, so each field keeps its value.
			int size = initSize - 1;
			classData.staticFields = new EncodedMember[size];
			data.values = new EncodedValue[size];
			int start = index + 1;
			System.arraycopy(fields, start, classData.staticFields, index, initSize - index - 1);
			System.arraycopy(fields, 0, classData.staticFields, 0, index);
			System.arraycopy(values, start, data.values, index, initSize - index - 1);
			System.arraycopy(values, 0, data.values, 0, index);
			editor.staticFieldItems.remove(index);
		}
		else
		{
			ClassData classData = editor.currentClass.classData;
			int initSize = classData.instanceFields.length;
			EncodedMember[] fields = classData.instanceFields;
			classData.instanceFields = new EncodedMember[initSize - 1];
			System.arraycopy(fields, index + 1, classData.instanceFields, index, initSize - index - 1);
			System.arraycopy(fields, 0, classData.instanceFields, 0, index);
			// index must match the position in both the array and instanceFieldItems.
			editor.instanceFieldItems.remove(index);
		}
		editor.adapter.notifyDataSetChanged();
		DexEditor.modified = true;
	}
}
