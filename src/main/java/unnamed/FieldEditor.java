/*
 * Dialog for adding or editing one field of the class open in a DexEditor. Its inputs hold the
 * access flags, name, type descriptor and static initial value. loadItem fills the inputs from an
 * existing member and shows the dialog. validate then overwrites the member at position or, when
 * position is -1, appends a new one, and notifies the editor's adapter. Both save paths OR
 * together the flag keywords split by DexEditor.splitPattern, intern a FieldReference in the
 * editor's dex file, and set DexEditor.modified.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

import java.util.HashSet;

public final class FieldEditor extends InputDialogBuilder
{
	final DexEditor editor;
	/**
	 * True until the text watchers are attached, so loadItem attaches them only once per dialog
	 * instance.
	 */
	public boolean firstBind = true;
	/**
	 * Pre-filled with the String descriptor and the eight primitive type descriptors.
	 */
	HashSet<String> seenTypes = new HashSet<>();
	boolean listening = false;
	boolean changed = false;
	
	boolean adding = true;
	
	/**
	 * Index of the edited field within the static or instance list; -1 selects the add path in
	 * validate.
	 */
	public int position;
	
	public boolean isStatic;
	
    public FieldEditor(final DexEditor editor)
	{
		super(editor);
		this.editor = editor;

		addInputs(R.string.string0021,R.string.string00c6,R.string.string0090,R.string.string0077);
		seenTypes.add("Ljava/lang/String;");
		seenTypes.add("C");
		seenTypes.add("Z");
		seenTypes.add("B");
		seenTypes.add("I");
		seenTypes.add("S");
		seenTypes.add("J");
		seenTypes.add("D");
		seenTypes.add("F");
		setMessage(R.string.string00c3);
    }

    public final void addListeners()
    {
        firstBind = false;
		// The flags input (0) and the type input (2) each get a watcher that holds this editor.
		getEditText(0).addTextChangedListener(new KeywordTextWatcher(FieldEditor.this));
		getEditText(2).addTextChangedListener(new FilterTextWatcher(FieldEditor.this));
	}
	
	public final void loadItem(EncodedMember item,int pos)
	{
		if(firstBind) addListeners();

		position = pos;
		isStatic = item.isStatic();
		getEditText(0).setText(AccessFlags.formatAccessFlagsForField(item.accessFlags));
		getEditText(1).setText(item.field.name.stringData.value);
		getEditText(2).setText(item.field.type.descriptor.stringData.value);
		// The initial-value input is shown only for a static field that has an initial value and
		// an entry in the class's static initializer array.
		if(isStatic && item.hasInitialValue()) {
			EncodedValue[] values = DexEditor.getClassDef(editor).getStaticFieldInitializers().encodedArray.values;
			// Initializers are read by the same index as the field, so a position past the array
			// end means no value: pos 5 with 3 values hides the input.
			EncodedValue value = (pos < values.length) ? values[pos] : null;
			if(value == null) {
				getLastInputLayout().setVisibility(View.GONE);
			} else {
				EditText input = getEditText(3);
				CharSequence text = null;
				// Value types outside this switch leave text null, which empties the input.
				switch(value.getValueType()) {
					case BYTE:
						text = String.valueOf(((ByteValue) value).value);
						break;
					case SHORT:
						text = String.valueOf(((ShortValue) value).value);
						break;
					case CHAR:
						text = String.valueOf(((CharValue) value).value);
						break;
					case INT:
						text = String.valueOf(((IntValue) value).value);
						break;
					case LONG:
						text = String.valueOf(((LongValue) value).value);
						break;
					case FLOAT:
						text = String.valueOf(((FloatValue) value).value);
						break;
					case DOUBLE:
						text = String.valueOf(((DoubleValue) value).value);
						break;
					case STRING:
						text = ((StringValue) value).value.stringData.value;
						break;
					case BOOLEAN:
						text = ((BooleanValue)value).value ? "true" : "false";
						break;
				}
				input.setText(text);
				getLastInputLayout().setVisibility(View.VISIBLE);
			}
		} else {
			getEditText(3).setText(null);
			getLastInputLayout().setVisibility(View.GONE);
		}
		show();
		getPositiveButton().setText(R.string.string01ca);
	}

	@Override
	protected final boolean validate()
	{
		// A false result returns before the adapter is notified. Only the add path calls
		// DexEditor.refreshFields; edits replace entries in place.
		if (position != -1) {
			if (!saveExistingItem()) return false;
		} else {
			if (!addNewItem()) return false;
			else DexEditor.refreshFields(editor);
		}
		editor.adapter.notifyDataSetChanged();
		return true;
	}

	private boolean addNewItem()
	{
		String text = getEditText(0).getText().toString().trim();
		int flags;
		try
		{
			// An empty flags input gives 0. Otherwise each keyword's flag value is ORed in, so two
			// keywords combine their two bits.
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
		}
		catch (Exception e)
		{
			// Any exception while looking up a keyword shows an error toast and rejects the whole
			// input.
			editor.showToast(R.string.string0020);
			return false;
		}
		// The type text is trimmed but the name is used as typed. Both are interned together with
		// the class's own type.
		FieldReference ref = FieldReference.intern(DexEditor.getDexFile(editor),
			DexEditor.getClassDef(editor).classType,
			TypeRef2.intern(
				DexEditor.getDexFile(editor),
				getEditText(2).getText().toString().trim()),
			StringRef.intern(DexEditor.getDexFile(editor),
				getEditText(1).getText().toString()));
		EncodedMember member = new EncodedMember(ref, flags);
		ClassData data = DexEditor.getClassDef(editor).classData;
		// Static status comes from the parsed flags, so the typed keywords decide which list gets
		// the new field.
		if (member.isStatic())
		{
			data.addStaticField(member);
		}
		else
		{
			// instance fields are appended to the end of the array
			EncodedMember[] encodedMembers = data.instanceFields;
			// Grows the array by one: 3 existing fields become 4, with the new field at index 3.
			data.instanceFields = new EncodedMember[encodedMembers.length + 1];
			System.arraycopy(encodedMembers, 0, data.instanceFields, 0, encodedMembers.length);
			data.instanceFields[encodedMembers.length] = member;
		}
		DexEditor.modified = true;
		return true;
	}


	private boolean saveExistingItem()
	{
		int flags = 0;
		boolean isStatic = this.isStatic;
		String text = getEditText(0).getText().toString().trim();
		// keep the "static" keyword in step with the kind of the edited field
		if (isStatic) {
			if (!text.contains("static")) text = "static " + text;
		} else {
			// Removing the keyword can leave a double space, which is collapsed before trimming:
			// "public static final" becomes "public  final", then "public final".
			if (text.contains("static")) text = text.replace("static", "").replace("  ", " ").trim();
		}
		try
		{
			if (!text.equals(""))
			{
				String[] split = DexEditor.splitPattern.split(text);
				if (split != null)
				{
					for (String flag : split)
					{
						flags |= AccessFlags.getAccessFlag(flag).value;
					}
				}
			}
		}
		catch (Exception e)
		{
			editor.showToast(R.string.string0020);
			return false;
		}
		FieldReference ref = FieldReference.intern(DexEditor.getDexFile(editor),
			DexEditor.getClassDef(editor).classType,
			TypeRef2.intern(
				DexEditor.getDexFile(editor),
				getEditText(2).getText().toString().trim()),
			StringRef.intern(DexEditor.getDexFile(editor),
				getEditText(1).getText().toString()));
		EncodedMember member = new EncodedMember(ref, flags);
		// Static edits pass the raw initial-value text to setStaticField and also replace the
		// entry in the editor's static list.
		if(isStatic) {
			DexEditor.getClassDef(editor).classData.setStaticField(position, member, getEditText(3).getText().toString());
			DexEditor.getStaticFields(editor).set(position, member);
		} else {
			ClassData data = DexEditor.getClassDef(editor).classData;
			int index = position;
			if (index >= -1 && index <= data.instanceFields.length - 1) {
				data.instanceFields[index] = member;
			}
			// The editor's instance list is updated at position whether or not the array write
			// above ran.
			DexEditor.getInstanceFields(editor).set(position, member);
		}
		DexEditor.modified = true;
		return true;
	}
}
