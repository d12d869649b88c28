/*
 * Handles clicks on menu items for an ArscEditor by item id, opening one of three dialogs built
 * over the editor's current spec. The stored position is only passed on to the confirmation
 * dialog's positive-button listener. Ids that match none of the cases are ignored, but the click
 * is still reported as handled.
 */
package unnamed;

import android.view.MenuItem;

import bin.emh.mt.pro.R;
import bin.mt.arsc.ArscEditor;

/**
 * Menu item click handler
 */
public final class MenuItemClickHandler
        implements MenuActionListener {
    private final ArscEditor editor;

    private final int position;

    public MenuItemClickHandler(
            ArscEditor instance, int position) {
        this.editor = instance;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ArscEditor instance = editor;
        switch (item.getItemId()) {
            // Selection dialog listing the current spec's items; the editor is passed to the
            // builder twice.
            case R.string.string0180:
                new SelectDialogBuilder(
                        instance, instance)
                        .setTitle(R.string.string0180)
                        .setItems(instance.currentSpec.getItems())
                        .create()
                        .show(true);

                break;

            // Confirmation dialog whose message formats the current spec's name into a string
            // resource. Only the positive button acts, through ClearConfigClickListener with this
            // position, and the negative button has no listener.
            case R.string.string0184:
                new DialogBuilder(
                        instance).setTitle(R.string.string0184)
                        .setMessage(
                                instance.getString(
                                        R.string.string023e,
                                        instance.currentSpec.getName()))

                        .setPositiveButton(R.string.string01ca,
                                new ClearConfigClickListener(
                                        instance, position)
                        ).setNegativeButton(R.string.string0052, null)
                        .show();
                break;

            case R.string.string019a:
                new ItemDialogBuilder(
                        instance, instance)
                        .setTitle(R.string.string019a)
                        .setItems(instance.currentSpec.getItems())
                        .prepare()
                        .show(true);
                break;
        }

        return true;
    }
}
