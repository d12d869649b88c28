/*
 * Drag callback that reorders the saved FTP connection list by swapping adjacent rows. It keeps
 * FtpConnectionDialogs.connections in step with the RecyclerView and sets the dialog's dismiss
 * listener after each accepted move.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

final class ReorderCallback extends DragCallbackBase {
    final AlertDialogBuilder2 adapter;
    final DialogInterface.OnDismissListener dismissListener;

    ReorderCallback(AlertDialogBuilder2 adapter, DialogInterface.OnDismissListener listener) {
        super(3);
        this.adapter = adapter;
        dismissListener = listener;
    }

    @Override
    public final boolean onMove(RecyclerView view, RecyclerHolder fromHolder, RecyclerHolder toHolder) {
        int fromPos = fromHolder.getPosition();
        int toPos = toHolder.getPosition();
        // Only adjacent items are swapped.
        if (Math.abs(fromPos - toPos) != 1) {
            return false;
        }
        // set returns the element it replaced, so these two lines swap the entries in place:
        // dragging row 2 onto row 3 swaps connections 2 and 3.
        FtpConnectionSettings moved = FtpConnectionDialogs.connections.set(fromPos, FtpConnectionDialogs.connections.get(toPos));
        FtpConnectionDialogs.connections.set(toPos, moved);
        view.oOo.o(fromPos, toPos);
        adapter.setOnDismissListener(dismissListener);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerHolder holder) {
    }
}
