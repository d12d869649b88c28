/*
 * Search dialog that filters classes and pushes the result onto the editor's result stack. It
 * searches the top result's items when fromCurrent is set, or else every class in the class map. A
 * string search keeps a class when a static final String field's initial value contains the
 * lowercased query, or else when methodContainsName matches any direct or virtual method;
 * otherwise the search goes to findClassesByNumber. The first visible list position is saved into
 * the previous result first, and cancelling restores the top result's title and the results list
 * mode.
 */
package unnamed;

import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

import java.util.Collection;

public final class SearchFilterTask extends BaseSearchDialog {

    final DexEditor editor;
    final boolean fromCurrent;

    public SearchFilterTask(DexEditor editor, BaseActivity parentActivity, boolean fromCurrent) {
        super(parentActivity);
        this.editor = editor;
        this.fromCurrent = fromCurrent;
    }

    @Override
    protected final void onCancel() {
        editor.setTitle(((SearchResult) DexEditor.getResultStack(editor).peek()).title);
        DexEditor.setListMode(editor, ListMode.SEARCH_RESULTS);
    }

    @Override
    protected final void onSearch(String query, String title, boolean searchStrings) {
        if (!DexEditor.getResultStack(editor).isEmpty()) {
            ((SearchResult) DexEditor.getResultStack(editor).peek()).matchCount = DexEditor.getListView(editor).getFirstVisiblePosition();
        }
        Collection<ClassEntry3> collection = fromCurrent ? ((SearchResult) DexEditor.getResultStack(editor).peek()).items : DexEditor.getClassMap(editor).values();
        SearchResult result;
        if (searchStrings) {
            result = new SearchResult();
            result.title = title;
            String lowerCase = query.toLowerCase();
            for (ClassEntry3 target2 : collection) {
                ClassData c_data = target2.classData;
                // Classes without class data have no fields or methods to match and are skipped.
                if (c_data != null) {
                    boolean match = false;
                    EncodedMember[] encodedMemberArr = c_data.staticFields;
                    // Values are indexed in step with staticFields: entry i holds field i's
                    // initial value.
                    EncodedValue[] encodedValueArr = target2.getStaticValuesItem().array.values;
                    // The bound is the value array's length, which in the DEX format may be
                    // shorter than the field list; fields past it have no stored value and are not
                    // checked.
                    int length = encodedValueArr.length;
                    int i = 0;
                    // Static final String fields whose initial value contains the query
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        EncodedMember encodedField = encodedMemberArr[i];
                        if (encodedField.isStatic() && encodedField.isFinal()
                                && encodedField.field.type.descriptor.data.value.equals("Ljava/lang/String;")) {
                            EncodedValue encodedValue = encodedValueArr[i];
                            // A null entry or a value of another type is skipped, and only then is
                            // the cast to StringValue made.
                            if (encodedValue != null && encodedValue.getValueType() == TypeCodes.VALUE_STRING
                                    && ((StringValue) encodedValue).string.data.value.toLowerCase().contains(lowerCase)) {
                                result.items.add(target2);
                                match = true;
                                // break stops scanning fields at the first hit, and match keeps
                                // the method scans from adding the class a second time.
                                break;
                            }
                        }
                        ++i;
                    }
                    if (!match) {
                        MethodEntry[] methodEntrys = c_data.directMethods;
                        int length2 = methodEntrys.length;
                        i = 0;
                        while (i < length2) {
                            // methodContainsName gets the lowercased query, the same form used for
                            // the field values above.
                            if (SearchUtils.methodContainsName(methodEntrys[i], lowerCase)) {
                                result.items.add(target2);
                                match = true;
                                break;
                            }
                            ++i;
                        }
                        if (!match) {
                            methodEntrys = c_data.virtualMethods;
                            length2 = methodEntrys.length;
                            for (i = 0; i < length2; ++i) {
                                if (SearchUtils.methodContainsName(methodEntrys[i], lowerCase)) {
                                    result.items.add(target2);
                                    // No match flag is set here because nothing runs after the
                                    // virtual-method scan.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            result = SearchUtils.findClassesByNumber(query, title, collection);
        }
        DexEditor.getResultStack(editor).push(result);
        // The list is refreshed only after the new result is on the stack.
        DexEditor.updateList(editor, DexEditor.getListItems(editor));
    }
}
