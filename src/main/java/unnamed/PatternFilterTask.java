/*
 * Regex method search within the class open in a DexEditor. It scans either the latest method
 * result or all direct and virtual methods of the class. Each search saves the list's first
 * visible row into the current top result, then pushes a new result onto the editor's method
 * result stack and shows it.
 */
package unnamed;

import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

public final class PatternFilterTask extends StringSearchDialog
{
	final DexEditor editor;
	final boolean fromCurrent;

	public PatternFilterTask(DexEditor editor, BaseActivity activity, boolean fromCurrent)
	{
		super(activity);
		this.editor = editor;
		this.fromCurrent = fromCurrent;
	}
	
	@Override
	protected final void onSearch()
	{
		// Puts back the title of the result now on top of the method result stack.
		SearchResult result = (SearchResult) DexEditor.getMethodResults(editor).peek();
		editor.setTitle(result.title);
		DexEditor.setMode(editor, TypeCodes.KIND_EIGHT);
	}

	@Override
	protected final void search(Pattern pattern, String subtitle)
	{
		// Stores the first visible row in the top result's matchCount before a new result covers
		// it.
		if (!DexEditor.getMethodResults(editor).isEmpty())
		{
			((SearchResult) DexEditor.getMethodResults(editor).peek()).matchCount = DexEditor.getListView(editor).getFirstVisiblePosition();
		}
		Collection<MethodEntry> methods;
		if (fromCurrent)
		{
			methods = ((SearchResult) DexEditor.getMethodResults(editor).peek()).items;
		}
		else
		{
			methods = new ArrayList<>();
			ClassData d = DexEditor.getClassDef(editor).classData;
			// A class without class data contributes no methods, which gives an empty result.
			if (d != null)
			{
				Collections.addAll(methods, d.directMethods);
				Collections.addAll(methods, d.virtualMethods);
			}
		}
		SearchResult result = new SearchResult<>();
		result.title = subtitle;
		for (MethodEntry meth : methods)
		{
			if (SearchUtils.methodMatchesPattern(meth, pattern))
			{
				result.items.add(meth);
			}
		}
		DexEditor.getMethodResults(editor).push(result);
		DexEditor.showMethodResults(editor, DexEditor.getDisplayMode(editor));
	}
}
