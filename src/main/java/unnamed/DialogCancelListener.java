package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private final BookmarkAdapter adapter;
	private final BookmarkHolder holder;
	
	DialogCancelListener(BookmarkAdapter adapter, BookmarkHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onCancel(DialogInterface d) {
		BookmarkAdapter a = this.adapter;
		BookmarkHolder holder = this.holder;
        // The swipe took the row off the screen; the bookmark stays, so the row is shown again.
        a.adapter.notifyItemChanged(holder.getPosition());
	}
}
