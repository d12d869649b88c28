/*
 * Class search in a DexEditor selected by a type code. Type 1 calls SearchUtils.findClassesByName.
 * Type 0 keeps each class that has a method whose name and descriptor match the two query strings.
 * Candidates come from the latest class result or the whole class map, and the result is pushed
 * onto the class result stack and shown.
 */
package unnamed;

import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

import java.util.Collection;

public final class TypedSearchTask extends SearchDialog
{
	final DexEditor editor;
	final boolean fromCurrent;

	public TypedSearchTask(DexEditor editor, BaseActivity activity, boolean fromCurrent)
	{
		super(activity);
		this.editor = editor;
		this.fromCurrent = fromCurrent;
	}
	
	@Override
	protected final void onFinished()
	{
		// Restores the title of the result on top of the class result stack.
		SearchResult result = (SearchResult) DexEditor.getClassResults(editor).peek();
		editor.setTitle(result.title);
		DexEditor.setMode(editor, TypeCodes.KIND_SEVEN);
	}

	@Override
	protected final void onSearch(String class0, String class1, int type)
	{
		// Saves the first visible row into the current top result before it is covered.
		if (!DexEditor.getClassResults(editor).isEmpty())
		{
			((SearchResult) DexEditor.getClassResults(editor).peek()).matchCount = DexEditor.getListView(editor).getFirstVisiblePosition();
		}
		Collection entries;
		if (fromCurrent)
		{
			entries = ((SearchResult) DexEditor.getClassResults(editor).peek()).items;
		}
		else
		{
			entries = DexEditor.getClassMap(editor).values();
		}
		SearchResult result = null;
		switch (type)
		{
			case 1:
				result = SearchUtils.findClassesByName(class0, class1, entries);
				break;
			case 0:
				result = new SearchResult<ClassEntry3>();
				// The title is the two query strings joined.
				result.title = class0 + class1;
				for (ClassEntry3 entry : (Collection<ClassEntry3>) entries)
				{
					ClassData data = entry.classData;
					if (data != null)
					{
						boolean b = false;
						for (MethodEntry method : data.directMethods)
						{
							// An empty query string matches anything. With class0 "run" and an
							// empty class1, any class with a method named run is kept, whatever
							// its descriptor. With both empty, any class with a method is kept.
							if ((class0.length() > 0 &&
									!method.method.name.stringData.value.equals(class0))
									||
									(class1.length() > 0 &&
									!method.method.prototype.getDescriptor().equals(class1)))
							{
								continue;
							}
							else
							{
								result.items.add(entry);
								b = true;
								break;
							}
						}
						// Virtual methods are checked only when no direct method matched, so each
						// class is added at most once.
						if (!b)
						{
							for (MethodEntry method : data.virtualMethods)
							{
								if ((class0.length() > 0 &&
										!method.method.name.stringData.value.equals(class0))
										||
										(class1.length() > 0 &&
										!method.method.prototype.getDescriptor().equals(class1)))
								{
									continue;
								}
								else
								{
									result.items.add(entry);
									b = true;
									break;
								}
							}
						}
					}
				}
				break;
		}
		DexEditor.getClassResults(editor).push(result);
		DexEditor.showClassResults(editor, DexEditor.getDisplayMode(editor));
	}
}
