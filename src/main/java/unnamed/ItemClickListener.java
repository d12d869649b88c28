/*
 * Handles a tap in a field item's option list. The tapped row is mapped through choices to a
 * string resource id: one option opens a FieldEditor on the item at its position, another asks for
 * confirmation before removal, and any other option does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

public final class ItemClickListener implements DialogInterface.OnClickListener {

    private final DexEditor editor;
    private final int[] choices;
    private final EncodedMember item;
    private final int position;
    private final boolean flag;

    public ItemClickListener(DexEditor editor, int[] choices, EncodedMember item, int position, boolean flag) {
        this.editor = editor;
        this.choices = choices;
        this.item = item;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DexEditor dexEditor = this.editor;
        int[] choices = this.choices;
        EncodedMember item = this.item;
        int position = this.position;
        boolean viewing = this.flag;
        // which is the row index; choices turns it into the resource id of the option shown there,
        // so the checks below compare resource ids, not positions.
        int choice = choices[which];
        if (choice != R.string.string00c4) {
            if (choice == R.string.string023c) {
                // Removal happens only through RemoveEntryClickListener on the positive button;
                // the neutral button has no listener and just closes the dialog.
                new AlertDialog.Builder(dexEditor)
                        .setMessage(R.string.string023d)
                        .setTitle(item.field.name.data.value)
                        .setPositiveButton(R.string.string01ca, new RemoveEntryClickListener(dexEditor, viewing, position))
                        .setNeutralButton(R.string.string0052, null)
                        .show();
            }
            return;
        }
        new FieldEditor(dexEditor).loadItem(item, position);
    }
}
