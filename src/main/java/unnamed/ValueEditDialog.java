/*
 * Edits or creates one value of the editor's current resource entry in a dialog. show fills the id
 * row, title, type spinner and value field, either from the selected EntryRef or from defaults
 * given for a new value; the spinner position sets the field's keyboard, and the positive button
 * parses the text by that position into data and a type code. Typing in the id field shows the
 * matching resource name under it. The neutral button, visible only at spinner position 3, hands
 * the value field to ValueHelper. Button listeners are attached on the first show, replacing the
 * null listeners given to the builder.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.arsc.ArscEditor;

public final class ValueEditDialog implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final ArscEditor editor;
    private final ValueHelper valueHelper;
    private View idRow;
    private EditText idEdit;
    private EditText valueEdit;
    private Spinner typeSpinner;
    private TextView nameText;
    private TextView titleText;
    private AppDialog dialog;
    /**
     * Guards the one-time button and view setup in show.
     */
    private boolean firstShow = true;
    /**
     * Set by each show; tells onClick to build a fresh EntryRef and append it to the entry rather
     * than edit selectedItem.
     */
    private boolean isNew;

    public ValueEditDialog(ArscEditor arscEditor) {
        this.editor = arscEditor;
        this.valueHelper = new ValueHelper(arscEditor);

        View view = arscEditor.inflate(R.layout.layout004a);
        this.valueEdit = (EditText) view.findViewById(R.id.id006f);
        this.idEdit = (EditText) view.findViewById(R.id.id0070);
        this.nameText = (TextView) view.findViewById(R.id.id018a);
        this.titleText = (TextView) view.findViewById(R.id.id0197);
        this.typeSpinner = (Spinner) view.findViewById(R.id.id0160);
        this.idRow = view.findViewById(R.id.id0180);
        // The positive and neutral buttons get null listeners here; onClick is attached to them in
        // show, after the dialog has been shown.
        this.dialog = new DialogBuilder(arscEditor).setView(view).setPositiveButton(R.string.string01ca, null).setNegativeButton(R.string.string0052, null).setNeutralButton(R.string.string0042, null).create();

        this.typeSpinner.setOnItemSelectedListener(this);
        // Id edits run afterTextChanged, which looks up the name for the typed id.
        this.idEdit.addTextChangedListener(this);

        LinkTextUtils.makeCopyable(this.titleText);
    }

    private void showError() {
        this.editor.showToast(R.string.string0331);
    }

    /**
     * Accepts any text AttrValueParser treats as a number; otherwise focuses the value field,
     * shows the error toast and returns false.
     */
    private boolean validate(String str) {
        if (AttrValueParser.isNumber(str)) {
            return true;
        }
        this.valueEdit.requestFocus();
        showError();
        return false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The name is looked up through the editor's pendingTask only for numeric text;
        // non-numeric text or an unknown id hides the name line.
        String str = null;
        String editable2 = editable.toString();
        if (AttrValueParser.isNumber(editable2)) {
            str = this.editor.pendingTask.getString(AttrValueParser.parseNumber(editable2));
        }
        if (str != null) {
            this.nameText.setText(str);
            // 0 is View.VISIBLE, so visibility is only changed when the line is not already shown.
            if (this.nameText.getVisibility() != 0) {
                this.nameText.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.nameText.getVisibility() != View.GONE) {
            this.nameText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void show() {
        // Opens the dialog for editing the selected item; the id, position and text arguments are
        // ignored when not creating.
        show(false, 0, 0, null);
    }

    /**
     * z marks a new value; i is its id, i2 its spinner position and str its text, all read only
     * when z is true.
     */
    public final void show(boolean z, int i, int i2, String str) {
        String name;
        this.isNew = z;
        // Entries without ids hide the id row, and onClick then skips both id validation and
        // setId.
        if (this.editor.currentEntry.hasId) {
            this.idRow.setVisibility(View.VISIBLE);
            if (z) {
                // Ids are shown as eight uppercase hex digits, e.g. 0x7f010002 as 7F010002.
                this.idEdit.setText(String.format("%08X", i));
            } else {
                this.idEdit.setText(String.format("%08X", this.editor.selectedItem.getResId()));
            }
        } else {
            this.idRow.setVisibility(View.GONE);
        }
        this.dialog.show();
        // Done once, after dialog.show, so later shows reuse the same listeners.
        if (this.firstShow) {
            this.firstShow = false;
            this.dialog.getButton(-1).setOnClickListener(this);
            this.dialog.getButton(-3).setOnClickListener(this);
            DialogHelper2.stripMessagePadding(this.dialog);
            LinkTextUtils.makeCopyable(this.nameText);
        }
        if (z) {
            this.titleText.setText(R.string.string017a);
            this.typeSpinner.setSelection(i2);
            this.valueEdit.setText(str);
        } else {
            TextView textView = this.titleText;
            // In entry mode and the two "search in" modes the title is the name looked up from the
            // item's id; in other modes it is the current entry's name.
            if (this.editor.mode == EditorMode.ENTRY || this.editor.mode == EditorMode.SEARCH_BY_ID_IN || this.editor.mode == EditorMode.SEARCH_STRING_IN) {
                name = this.editor.pendingTask.getStringById(this.editor.selectedItem.getResId());
            } else {
                name = this.editor.currentEntry.getName();
            }
            textView.setText(name);
            EntryRef entryRef = this.editor.selectedItem;
            int type = entryRef.getType();
            // Maps the stored type code to a spinner position and formats the data for it; onClick
            // must stay its inverse, writing codes 1, 2, 28, 16, 17, 18, 4, 5, 6 and 7 for
            // positions 1 to 10. Codes 8 and 29 to 31 share positions with 2 and 28, so saving
            // rewrites them as 2 or 28.
            switch (type) {
                case 1:
                    this.typeSpinner.setSelection(1);
                    this.valueEdit.setText(String.format("%08X", entryRef.getData()));
                    break;
                case 2:
                case 8:
                    this.typeSpinner.setSelection(2);
                    this.valueEdit.setText(String.format("%08X", entryRef.getData()));
                    break;
                case 3:
                    this.typeSpinner.setSelection(0);
                    this.valueEdit.setText(entryRef.getStringValue().text);
                    break;
                case 4:
                    this.typeSpinner.setSelection(7);
                    this.valueEdit.setText(FloatFormatter.formatFloat(entryRef.getData()));
                    break;
                case 5:
                    this.typeSpinner.setSelection(8);
                    // The low four bits of data pick the unit suffix, e.g. data whose low nibble
                    // is 1 gets unitNames[1].
                    this.valueEdit.setText(DimensionUtils.formatDimension(entryRef.getData()) + (DimensionUtils.unitNames[entryRef.getData() & 15]));
                    break;
                case 6:
                    // The same low four bits index both the radix table used to format the number
                    // and the unit suffix.
                    int data = entryRef.getData() & 15;
                    this.typeSpinner.setSelection(9);
                    this.valueEdit.setText(DimensionUtils.formatFraction(entryRef.getData(), DimensionUtils.fractionRadix[data]) + (DimensionUtils.fractionUnits[data]));
                    break;
                case 7:
                    this.typeSpinner.setSelection(10);
                    this.valueEdit.setText(String.format("%08X", entryRef.getData()));
                    break;
                default:
                    switch (type) {
                        case 16:
                            this.typeSpinner.setSelection(4);
                            // Code 16 is shown as signed decimal, 17 as unpadded hex, and 18 as
                            // true for any non-zero data.
                            this.valueEdit.setText(String.valueOf(entryRef.getData()));
                            break;
                        case 17:
                            this.typeSpinner.setSelection(5);
                            this.valueEdit.setText(String.format("%X", entryRef.getData()));
                            break;
                        case 18:
                            this.typeSpinner.setSelection(6);
                            EditText editText = this.valueEdit;
                            editText.setText(entryRef.getData() != 0 ? "true" : "false");
                            break;
                        default:
                            switch (type) {
                                case 28:
                                case 29:
                                case 30:
                                case 31:
                                    this.typeSpinner.setSelection(3);
                                    this.valueEdit.setText(String.format("%08X", entryRef.getData()));
                                    break;
                                default:
                                    // Unknown codes get position -1 and a placeholder text.
                                    this.typeSpinner.setSelection(-1);
                                    this.valueEdit.setText("Unknown type");
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
        this.valueEdit.requestFocus();
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        boolean z2 = true;
        // Only the positive button, whose id is android.R.id.button1, saves; the neutral button,
        // the only other one listened to, passes the value field to ValueHelper.
        if (view.getId() == android.R.id.button1) {
            String obj = this.valueEdit.getText().toString();
            String obj2 = this.idEdit.getText().toString();
            // When the entry has ids the id text must be numeric; otherwise the id field gets
            // focus and the error toast shows.
            if (!this.editor.currentEntry.hasId || AttrValueParser.isNumber(obj2)) {
                if (this.isNew) {
                    // A new value starts as an EntryRef on currentEntry with zeros and -1 and
                    // replaces selectedItem before parsing, so a failed parse still leaves this
                    // object selected.
                    this.editor.selectedItem = new EntryRef(this.editor.currentEntry, 0, 0, -1);
                }
                EntryRef entryRef = this.editor.selectedItem;
                // Positions line up with the switch in show; each case sets z to false after
                // showing an error so the dialog stays open.
                switch (this.typeSpinner.getSelectedItemPosition()) {
                    case 0:
                        // Position 0 stores the text as a string through setString, with no
                        // numeric check.
                        entryRef.setString(obj);
                        z = true;
                        break;
                    case 1:
                        if (!validate(obj)) {
                            z = false;
                            break;
                        } else {
                            entryRef.setData(AttrValueParser.parseNumber(obj));
                            entryRef.setType(1);
                            z = true;
                            break;
                        }
                    case 2:
                        if (!validate(obj)) {
                            z = false;
                            break;
                        } else {
                            entryRef.setData(AttrValueParser.parseNumber(obj));
                            entryRef.setType(2);
                            z = true;
                            break;
                        }
                    case 3:
                        if (!validate(obj)) {
                            z = false;
                            break;
                        } else {
                            entryRef.setData(AttrValueParser.parseNumber(obj));
                            entryRef.setType(28);
                            z = true;
                            break;
                        }
                    case 4:
                        try {
                            // Decimal only, through Integer.parseInt: -12 is accepted, while 0x0C
                            // throws and shows the error.
                            entryRef.setData(Integer.parseInt(obj));
                            entryRef.setType(16);
                            z = true;
                            break;
                        } catch (NumberFormatException e) {
                            this.valueEdit.requestFocus();
                            showError();
                            z = false;
                            break;
                        }
                    case 5:
                        if (!validate(obj)) {
                            z = false;
                            break;
                        } else {
                            entryRef.setData(AttrValueParser.parseNumber(obj));
                            entryRef.setType(17);
                            z = true;
                            break;
                        }
                    case 6:
                        // Only the exact lowercase words true and false pass; they are stored as 1
                        // and 0.
                        if (!obj.equals("true") && !obj.equals("false")) {
                            z2 = false;
                        }
                        if (!z2) {
                            this.valueEdit.requestFocus();
                            showError();
                            z = false;
                            break;
                        } else {
                            entryRef.setData(obj.equals("true") ? 1 : 0);
                            entryRef.setType(18);
                            z = true;
                            break;
                        }
                    case 7:
                        try {
                            // The float's raw bit pattern is stored, e.g. 1.0 becomes 0x3F800000.
                            entryRef.setData(Float.floatToRawIntBits(Float.parseFloat(obj)));
                            entryRef.setType(4);
                            z = true;
                            break;
                        } catch (NumberFormatException e2) {
                            this.valueEdit.requestFocus();
                            showError();
                            z = false;
                            break;
                        }
                    case 8:
                        AttrValue attrValue = new AttrValue();
                        // The text must parse to an AttrValue of type 5, so fraction text typed at
                        // this position is rejected.
                        if (!AttrValueParser.parseValue(obj, attrValue) || attrValue.type != 5) {
                            this.valueEdit.requestFocus();
                            showError();
                            z = false;
                            break;
                        } else {
                            entryRef.setData(attrValue.data);
                            entryRef.setType(5);
                            z = true;
                            break;
                        }
                    case 9:
                        AttrValue attrValue2 = new AttrValue();
                        // The same check for position 9 requires type 6, so dimension text is
                        // rejected here.
                        if (!AttrValueParser.parseValue(obj, attrValue2) || attrValue2.type != 6) {
                            this.valueEdit.requestFocus();
                            showError();
                            z = false;
                            break;
                        } else {
                            entryRef.setData(attrValue2.data);
                            entryRef.setType(6);
                            z = true;
                            break;
                        }
                    case 10:
                        if (!validate(obj)) {
                            z = false;
                            break;
                        } else {
                            entryRef.setData(AttrValueParser.parseNumber(obj));
                            entryRef.setType(7);
                            z = true;
                            break;
                        }
                    default:
                        // Any position without a case, such as -1 for an unknown type, closes the
                        // dialog without saving.
                        this.dialog.dismiss();
                        return;
                }
                // A failed parse leaves the dialog open so the text can be corrected.
                if (!z) {
                    return;
                }
                if (this.editor.currentEntry.hasId) {
                    // The id is applied only after the value has parsed, and only for entries that
                    // have ids.
                    entryRef.setId(AttrValueParser.parseNumber(obj2));
                }
                if (this.isNew) {
                    ResEntry resEntry = this.editor.currentEntry;
                    // The EntryRef built for a new value must belong to currentEntry before it is
                    // appended to its values.
                    if (entryRef.getEntry() != resEntry) {
                        throw new IllegalArgumentException("value.getEntry() != this");
                    }
                    resEntry.values.add(entryRef);
                }
                this.dialog.dismiss();
                // Marks unsaved changes and refreshes the list so the new or edited value appears.
                this.editor.hasUnsavedChanges = true;
                this.editor.adapter.notifyDataSetChanged();
                return;
            }
            this.idEdit.requestFocus();
            showError();
        } else {
            this.valueHelper.apply(this.valueEdit);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Sets the keyboard by position: 0 multi-line text, 4 signed integer, 7 signed decimal,
        // and the listed others plain text because their input can hold letters such as hex
        // digits, units or true.
        switch (i) {
            case 0:
                this.valueEdit.setInputType(131073);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
                this.valueEdit.setInputType(1);
                break;
            case 4:
                this.valueEdit.setInputType(4098);
                break;
            case 7:
                this.valueEdit.setInputType(12290);
                break;
            default:
                // Positions without a case disable the value field.
                this.valueEdit.setEnabled(false);
                break;
        }
        // The neutral button is only offered for the type at position 3
        AppDialog appDialog = this.dialog;
        int i2 = 0;
        if (i != 3) {
            i2 = View.GONE;
        }
        // 0 is View.VISIBLE, so the neutral button shows only when position 3 is chosen.
        appDialog.getButton(-3).setVisibility(i2);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        this.valueEdit.setEnabled(false);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
