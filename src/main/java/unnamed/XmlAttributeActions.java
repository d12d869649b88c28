/*
 * Offers a value editor for XML attributes. onSelectionChanged fills the context menu and, when
 * the cursor sits inside a quoted attribute value, records that attribute's prefix, name, value
 * and range, then adds one extra item. performAction reads that recorded state, so it relies on an
 * earlier onSelectionChanged call. It resolves the attribute definition through the prefix's xmlns
 * declaration and the editor's resource tables. It then opens a single-choice dialog, a flags
 * dialog or the hint panel, and passes every other menu id to the edit view.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;
import bin.mt.editview.EditView;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class XmlAttributeActions implements EditorActionListener
{
    private final TextEditor editor;
    final EditView editView;

    /**
     * Set by SingleChoiceListener on each tap, and reset each time the single-choice dialog opens.
     */
    int selectedIndex = 0;
    /**
     * Set by onSelectionChanged and read by performAction. They are not cleared when no attribute
     * is found.
     */
    private String attrPrefix;
    private String attrName;
    private String selectedText;
    private int selectionStart;
    private int selectionEnd;
    private boolean isStyleRef;

    public XmlAttributeActions(TextEditor editor) {
        this.editor = editor;
        editView = editor.editView;
    }

    /**
     * Highlights the value range, then pre-checks each entry whose name equals one of the
     * '|'-separated parts of the current value. MultiChoiceListener updates checkedItems, and
     * MultiChoiceApplyListener reads it on confirm.
     */
    private void showMultiChoiceDialog(ResourceEntry attr, String value, String title, int start, int end) {
        editView.setSelectionRange(start, end);
        List<String> selectedAttr = Arrays.asList(value.split("\\|"));
        boolean[] checkedItems = new boolean[attr.entries.length];
        CharSequence[] attrValues = new CharSequence[attr.entries.length];
        for (int v = 0; v < attr.entries.length; v++)
        {
            attrValues[v] = attr.entries[v].name;
            if (selectedAttr.contains(attrValues[v].toString()))
                checkedItems[v] = true;
        }
        new AlertDialog.Builder(editor)
                .setTitle(title)
                .setMultiChoiceItems(attrValues, checkedItems, new MultiChoiceListener(checkedItems))
                .setPositiveButton(R.string.string01ca, new MultiChoiceApplyListener(this, checkedItems, attr, start, end))
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    /**
     * Finds the nearest '"' at or before pos (reverse) or at or after pos. Returns -1 when no
     * quote exists or when attrValue occurs between pos and that quote, so a quote pair never
     * spans that string.
     */
    private static int findAttrQuote(EditableText text, int pos, String attrValue, boolean reverse) {
        int index;
        if (reverse)
            index = TextUtils.lastIndexOf(text, '"', pos);
        else
            index = TextUtils.indexOf(text, '"', pos);
        if (index == -1)
            return -1;
        if (reverse) {
            if (TextUtils.indexOf(text, attrValue, index, pos) != -1)
                return -1;
        } else {
            if (TextUtils.indexOf(text, attrValue, pos, index) != -1)
                return -1;
        }
        return index;
    }

    /**
     * Preselects the item that exactly matches the current value. With no match, selectedIndex
     * stays -1 and no item is checked.
     */
    private void showSingleChoiceDialog(ResourceEntry attr, String value, String title, int start, int end)
    {
        editView.setSelectionRange(start, end);
        selectedIndex = -1;
        CharSequence[] attrValues = new CharSequence[attr.entries.length];
        for (int v = 0; v < attr.entries.length; v++)
        {
            attrValues[v] = attr.entries[v].name;
            if (attrValues[v].equals(value))
                selectedIndex = v;
        }
        new AlertDialog.Builder(editor)
                .setTitle(title)
                .setSingleChoiceItems(attrValues, selectedIndex, new SingleChoiceListener(this))
                .setPositiveButton(R.string.string01ca, new ChoiceClickListener(this, start, end, attrValues))
                .setNegativeButton(R.string.string0052, null)
                .show();
    }

    @Override
    public final void performAction(int id) {
        if (id == R.string.string00a7) {
            String attrNS;
            if (attrPrefix.isEmpty())
                attrNS = "";
            else {
                EditableText text = editView.text;
                // Uses the first xmlns declaration for the recorded prefix anywhere in the text.
                // An unprefixed attribute or an undeclared prefix gets an empty namespace.
                Matcher m = Pattern.compile("xmlns:" + attrPrefix + "\\s*=\\s*\"([^\"]*?)\"").matcher(text);
                if (m.find())
                    attrNS = m.group(1);
                else
                    attrNS = "";
            }

            String attrPrefix = this.attrPrefix;
            String attrName = this.attrName;
            String currValue = selectedText;
            int start = selectionStart;
            int end = selectionEnd;
            boolean isStyleRef = this.isStyleRef;

            final String fullName;
            if (attrPrefix.isEmpty())
                fullName = attrName;
            else
                fullName = attrPrefix + ":" + attrName;

            // 获取属性的格式
            ResourceEntry attr = null;
            // Lookup order: for the android namespace, arscResources by bare name; for other res
            // namespaces, by "app:" plus name. Failing that, savedSpans by "namespace:name", then
            // savedSpans by bare name for eight-character names accepted by isHexId. Last,
            // arscResources by bare name unless the namespace was android.
            if (attrNS.equals("http://schemas.android.com/apk/res/android"))
                attr = editor.arscResources.findAttribute(attrName);
            else if (attrNS.startsWith("http://schemas.android.com/apk/res")) //自定义属性
                attr = editor.arscResources.findAttribute("app:" + attrName);
            if (attr == null)
                attr = editor.savedSpans.get(attrNS + ":" + attrName);
            if (attr == null && attrName.length() == 8 && AttrNames.isHexId(attrName)) {
                attr = editor.savedSpans.get(attrName);
            }
            if (attr == null && !attrNS.equals("http://schemas.android.com/apk/res/android")) {
                attr = editor.arscResources.findAttribute(attrName);
            }

            // A missing definition gives format 0, which falls through to the hint panel. Exactly
            // 65536 opens the single-choice list, and any other format with bit 0x20000 set opens
            // the flags list.
            int format = attr == null ? 0 : attr.format;
            if (format == 65536) {
                showSingleChoiceDialog(attr, currValue, fullName, start, end);
                return;
            }
            if ((format & 0x20000) != 0) { //标志位格式
                showMultiChoiceDialog(attr, currValue, fullName, start, end);
                return;
            }

            // The panel is created on first use and then reused through editor.hintPanel.
            ResourceHintPanel panel = editor.hintPanel;
            if (panel == null)
                editor.hintPanel = panel = new ResourceHintPanel(editor, editor.editView, editor.arscResources);
            editView.setSelectionRange(start, end);
            panel.title = fullName;
            panel.visible = true;
            panel.insertPos = start;
            panel.insertStart = end;
            panel.referenceMode = isStyleRef;
            panel.attribute = attr;

            panel.helpButton.setEnabled(attr != null);
            ((TextView) panel.content.findViewById(R.id.notification_action_tombstone)).setText(fullName);
            // notifyChanges is cleared only while the current value is written into the input. The
            // whole value is then selected.
            panel.input.notifyChanges = false;
            panel.input.setText(currValue);
            panel.input.notifyChanges = true;
            panel.input.setSelection(0, panel.input.length());
            panel.panel.setVisibility(View.VISIBLE);
            panel.panel.setClickable(true);

            // The panel starts transparent with its content shifted up by its own height. Both
            // fade and slide into place together over 300 ms, and then the input takes focus.
            panel.panel.setAlpha(0f);
            panel.content.setTranslationY(-panel.content.getHeight());
            ObjectAnimator animatorValue = ObjectAnimator.ofFloat(panel.panel, "alpha", 0f, 1f);
            ObjectAnimator animatorValue2 = ObjectAnimator.ofFloat(panel.content, "translationY", -panel.content.getHeight(), 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300L).playTogether(animatorValue, animatorValue2);
            animatorSet.start();
            panel.input.requestFocus();
        }
        else
            editView.runMenuAction(id);
    }

    /**
     * Always fills the context menu first. The attribute item is added only when hints are enabled
     * and the selection sits inside a quoted value that follows '=' and an attribute name.
     */
    @Override
    public final void onSelectionChanged(ActionCallback2 cb) {
        editView.populateContextMenu(cb);

        if (editView.textStyle.attrHintsDisabled)
            return;

        int start = Selection.getSelectionStart(editView.text);
        int end = Selection.getSelectionEnd(editView.text);
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }
        EditableText editable = editView.text;
        String attrValue = editView.textStyle.lineSeparator;
        // The selection must be empty or contain no lineSeparator. Example: in `
        // android:text="Hi"` with the cursor between H and i, the quotes around Hi are found and
        // selectedText becomes "Hi".
        if (start == end || TextUtils.indexOf(editable, attrValue, start, end) == -1) {
            int attrValueStart = findAttrQuote(editable, start - 1, attrValue, true);
            int attrValueEnd = findAttrQuote(editable, end, attrValue, false);
            if (attrValueStart != -1 && attrValueEnd != -1) {
                selectionStart = attrValueStart + 1;
                selectionEnd = attrValueEnd;
                selectedText = editable.substring(selectionStart, selectionEnd);
                isStyleRef = false;

                String attrFullName = null;

                int i;
                char ch = 0;
                // Skips spaces left of the opening quote. The next character must be '=', or
                // nothing more is recorded, although the value range has already been stored.
                for (i = attrValueStart; i > 0; i--) {
                    ch = editable.charAt(i - 1);
                    if (ch != ' ')
                        break;
                }
                if (ch != '=')
                    return;

                for (i = i - 1; i > 0; i--) {
                    ch = editable.charAt(i - 1);
                    if (ch != ' ')
                        break;
                }
                // The name's last character (nearest '=') must be a letter, digit, '_', ':' or at
                // least U+00C0. Characters further left may also be '-', '.' or anything from
                // U+00B7. They are collected right to left and reversed at the first other
                // character.
                if (ch >= 'a' && ch <= 'z'
                        || ch >= 'A' && ch <= 'Z'
                        || ch >= '0' && ch <= '9'
                        || ch == '_'
                        || ch == ':'
                        || ch >= '\u00C0') {
                    StringBuilder name = new StringBuilder();
                    name.append(ch);
                    for (i = i - 1; i > 0; i--) {
                        ch = editable.charAt(i - 1);
                        if (ch >= 'a' && ch <= 'z'
                                || ch >= 'A' && ch <= 'Z'
                                || ch >= '0' && ch <= '9'
                                || ch == '_'
                                || ch == '-'
                                || ch == ':'
                                || ch == '.'
                                || ch >= '\u00B7')
                            name.append(ch);
                        else {
                            attrFullName = name.reverse().toString();
                            break;
                        }
                    }
                }

                // If the scan reaches the start of the text, attrFullName stays null and nothing
                // is added. Namespace declarations are excluded too.
                if (attrFullName == null || attrFullName.startsWith("xmlns:"))
                    return;

                // Splits at the first ':', so "android:text" gives prefix "android" and name
                // "text".
                int sep = attrFullName.indexOf(':');
                if (sep == -1) {
                    attrName = attrFullName;
                    attrPrefix = "";
                } else {
                    attrName = attrFullName.substring(sep + 1);
                    attrPrefix = attrFullName.substring(0, sep);
                }

                // Example: in style="abc$12345678" the value length 12 exceeds 9 and offset 3
                // holds '$', so selectedText becomes "abc".
                if (attrPrefix.isEmpty()
                        && (attrName.equals("style") || attrName.equals("layout"))
                        && selectionEnd - selectionStart > 9
                        && editable.charAt(selectionEnd - 9) == '$')
                {
                    isStyleRef = true;
                    selectedText = editable.substring(selectionStart, selectionEnd - 9);
                }

                if (!attrName.isEmpty())
                    cb.addItems(new Integer[]{ R.string.string00a7 });
            }
        }
    }
}
