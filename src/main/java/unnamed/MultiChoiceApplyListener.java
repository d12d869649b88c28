/*
 * Handles the confirm button of the flags dialog. It gathers the checked attribute entries, drops
 * any entry whose bit value is covered by another checked entry, and joins the remaining names
 * with '|'. That string is written over the stored range and the cursor is left after it. The
 * checked array is the one MultiChoiceListener updates while the dialog is open.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class MultiChoiceApplyListener implements DialogInterface.OnClickListener {
    private final boolean[] checked;
    private final ResourceEntry attrSet;
    private final int selStart;
    private final int selEnd;
    private final XmlAttributeActions owner;

    MultiChoiceApplyListener(XmlAttributeActions owner, boolean[] checked, ResourceEntry attrSet, int selStart, int selEnd) {
        this.owner = owner;
        this.checked = checked;
        this.attrSet = attrSet;
        this.selStart = selStart;
        this.selEnd = selEnd;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        XmlAttributeActions owner = this.owner;
        boolean[] checked = this.checked;
        ResourceEntry attrSet = this.attrSet;
        int selStart = this.selStart;
        int selEnd = this.selEnd;
        ArrayList<AttrEntry> selected = new ArrayList<>();
        for (int s = 0; s < checked.length; s++) {
            if (checked[s])
                selected.add(attrSet.entries[s]);
        }

        StringBuilder sb = new StringBuilder();
        // With nothing checked the result stays empty, so the stored range is simply cleared.
        if (selected.size() > 0) {
            boolean[] skip = new boolean[selected.size()];
            for (int a = 0; a < skip.length - 1; a++) {
                if (skip[a]) //已经跳过了
                    continue;
                for (int b = a + 1; b < skip.length; b++) {
                    if (skip[b]) //已经跳过了
                        continue;
                    int mb = selected.get(a).value;
                    int am = selected.get(b).value;
                    // Example: values 0x1 and 0x3 give nb 0x1, which equals a's value, so a is
                    // skipped and only the 0x3 name is written. Equal values skip the later entry.
                    int nb = mb & am;
                    if (nb == am) //a idx是b idx的超集
                        skip[b] = true;
                    else if (nb == mb) { //a idx是b idx的子集
                        skip[a] = true;
                        break;
                    }
                }
            }
            for (int a = 0; a < skip.length; a++) {
                if (!skip[a])
                    sb.append(selected.get(a).name).append('|');
            }
            // Removes the trailing '|' appended after the last kept name.
            sb.setLength(sb.length() - 1);
        }

        String result = sb.toString();
        owner.editView.text.replaceText(selStart, selEnd, result);
        owner.editView.setCursor(selStart + result.length());
    }
}
