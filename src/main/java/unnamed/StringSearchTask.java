/*
 * Method search for the class open in a DexEditor, driven by two query strings. It covers either
 * the latest method result or all the class's direct and virtual methods. The checked flag picks
 * SearchUtils.findMethodsByName over findMethodsByNumber, and the result is pushed onto the method
 * result stack and shown.
 */
package unnamed;

import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class StringSearchTask extends BaseSearchDialog
{
	final DexEditor editor;
	final boolean fromCurrent;

	public StringSearchTask(DexEditor editor, BaseActivity activity, boolean fromCurrent)
	{
		super(activity);
		this.editor = editor;
		this.fromCurrent = fromCurrent;
	}
	
	@Override
	protected final void onCancel()
	{
		// Restores the title of the result on top of the method result stack.
		editor.setTitle(((SearchResult) DexEditor.getMethodResults(editor).peek()).title);
		DexEditor.setMode(editor, TypeCodes.KIND_EIGHT);
	}

	@Override
	protected final void onSearch(String class0, String class1, boolean checked)
	{
		// Saves the list's first visible row into the current top result before the new result is
		// pushed over it.
		if (!DexEditor.getMethodResults(editor).isEmpty())
		{
			((SearchResult) DexEditor.getMethodResults(editor).peek()).matchCount = DexEditor.getListView(editor).getFirstVisiblePosition();
		}
		ArrayList<MethodEntry> items;
		if (fromCurrent)
		{
			items = ((SearchResult) DexEditor.getMethodResults(editor).peek()).items;
		}
		else
		{
			items = new ArrayList<>();
			// Without class data the candidate list stays empty.
			ClassData data = DexEditor.getClassDef(editor).classData;
			if (data != null)
			{
				Collections.addAll(items, data.directMethods);
				Collections.addAll(items, data.virtualMethods);
			}
		}
		SearchResult result = checked ? 
			SearchUtils.findMethodsByName(class0, class1, items) :
			SearchUtils.findMethodsByNumber(class0, class1, items);
		DexEditor.getMethodResults(editor).push(result);
		int mode = DexEditor.getDisplayMode(editor);
		DexEditor.showMethodResults(editor, mode);
	}
}
