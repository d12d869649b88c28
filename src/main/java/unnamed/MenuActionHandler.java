/*
 * Carries out the chosen popup menu action on the hex view's selection. Items are told apart by
 * the string resource id that comes in as the index. Copy and paste go through EditBuffer's static
 * clipboard rather than the system one, and one item opens a format dialog that copies to the
 * system clipboard through CopyFormatListener.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;

public final class MenuActionHandler implements IndexCallback {

    private final HexEditView view;

    public MenuActionHandler(HexEditView view) {
        this.view = view;
    }

    @Override
    public final void onIndexChanged(int index) {
        HexEditView v = view;
        switch (index) {
            case android.R.string.copy:
                // Stores the selected bytes in the static field, so any EditBuffer can paste them
                // later.
                EditBuffer.clipboard = v.buffer.selectedBytes();
                break;
            case android.R.string.paste: {
                EditBuffer buffer = v.buffer;
                // Paste does nothing while the static clipboard holds nothing.
                if (EditBuffer.hasClipboard()) {
                    buffer.replaceSelection(EditBuffer.clipboard);
                }
                break;
            }
            case R.string.string0181:
                showCopyFormatDialog(v);
                break;
            case R.string.string0184:
                // Passes null to replaceSelection.
                v.buffer.replaceSelection(null);
                break;
            case R.string.string019f:
                SelectionDialogs.showSelectDialog(v);
                break;
        }
        // Redraws after every index, including ids no case matches.
        v.invalidate();
    }

    private static void showCopyFormatDialog(HexEditView view) {
        Context ctx = view.getContext();
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setItems(R.array.abc_config_showMenuShortcutsWhenKeyboardPresent,
                        new CopyFormatListener(ctx, view))
                .create();
        // A dim amount of 0 leaves the editor behind the list undarkened.
        dialog.getWindow().setDimAmount(0);
        dialog.show();
    }
}
