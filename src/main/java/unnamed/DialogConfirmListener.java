package unnamed;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	private final BookmarkAdapter adapter;
	private final BookmarkHolder holder;
	
	DialogConfirmListener(BookmarkAdapter adapter, BookmarkHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		BookmarkAdapter a = this.adapter;
		BookmarkHolder holder = this.holder;
		// The swipe took the row off the screen; the bookmark stays, so the row is shown again.
		a.adapter.notifyItemChanged(holder.getPosition());
	}
}
