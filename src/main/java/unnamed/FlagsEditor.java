/*
 * Dialog that edits the class-level definition of the class open in a DexEditor. It covers the
 * access flags, superclass, implemented interfaces and source file name. validate parses each
 * input and writes it into the class definition, then sets DexEditor.modified and shows a
 * confirmation toast.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

import java.util.ArrayList;

public final class FlagsEditor extends InputDialogBuilder
{
	public final DexEditor editor;

	public FlagsEditor(DexEditor editor)
	{
		super(editor);
		this.editor = editor;
		setMessage(R.string.string005c);
		addInputs(R.string.string0021, R.string.string02ac, R.string.string0138, R.string.string0294);
	}

	@Override
	protected final boolean validate()
	{
		try
		{
			String text = getEditText(0).getText().toString();
			int flags;
			if (!text.equals(""))
			{
				String[] split = DexEditor.splitPattern.split(text);
				if (split != null)
				{
					flags = 0;
					for (String flag : split)
					{
						flags |= AccessFlags.getAccessFlag(flag).value;
					}
				}
				else
				{
					flags = 0;
				}
			}
			else
			{
				flags = 0;
			}
			// Flags are assigned only after every keyword parses. A failing keyword therefore
			// returns false before any class field is written.
			DexEditor.getClassDef(editor).accessFlags = flags;
		}
		catch (Exception e)
		{
			editor.showToast(R.string.string00c0);
			return false;
		}
		DexEditor.getClassDef(editor).superclass = TypeRef2.intern(DexEditor.getDexFile(editor), getEditText(1).getText().toString());
		ArrayList<TypeRef2> typeRefs = new ArrayList<>();
		final String s = getEditText(2).getText().toString();
		// Empty pieces from the split are skipped. If no interface is left, interfaces becomes
		// null rather than an empty list.
		if (!s.equals(""))
		{
			final String[] split = DexEditor.splitPattern.split(s);
			if (split != null)
			{
				for (final String item : split)
				{
					if (!item.equals(""))
					{
						typeRefs.add(TypeRef2.intern(DexEditor.getDexFile(editor), item));
					}
				}
			}
		}
		TypeListRef typeList = (typeRefs.size() > 0) ? TypeListRef.intern(DexEditor.getDexFile(editor), typeRefs) : null;
		DexEditor.getClassDef(editor).interfaces = typeList;
		final String s2 = getEditText(3).getText().toString().trim();
		// A blank source name clears sourceFile instead of interning an empty string.
		if (!s2.equals(""))
		{
			DexEditor.getClassDef(editor).sourceFile = StringRef.intern(DexEditor.getDexFile(editor), s2);
		}
		else
		{
			DexEditor.getClassDef(editor).sourceFile = null;
		}
		DexEditor.modified = true;
		editor.showToast(R.string.string02a9);
		return true;
	}
}
