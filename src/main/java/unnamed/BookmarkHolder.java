/*
 * Row view holder for one bookmark, built from an inflated layout with name, path and icon views.
 * A delete request opens the BookmarkAdapter's dialog. A drag move swaps two children, saves the
 * new order to the "bookmarks" setting and reports the move to the adapter. applyTheme sets the
 * text colours from Theme.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BinImage;

import java.util.Collections;

public final class BookmarkHolder extends ViewHolderBase {
	final TextView nameView;
	final TextView pathView;
	final BinImage iconView;
	private final BookmarkAdapter adapter;
	
	private BookmarkHolder(ActivityHelper host, View itemView, BookmarkAdapter adapter) {
		// Passes true as both the selectable and checked flags, and isChecked is not overridden,
		// so a bookmark row reports checked.
		super(host, itemView, true, true);
		this.nameView = (TextView) itemView.findViewById(R.id.id00dc);
		this.pathView = (TextView) itemView.findViewById(R.id.id00da);
		this.iconView = (BinImage) itemView.findViewById(R.id.id0097);
		this.adapter = adapter;
	}
	
	public static ViewHolderBase create(ActivityHelper host, ViewGroup viewGroup, BookmarkAdapter adapter) {
		return new BookmarkHolder(host, LayoutInflater.from(viewGroup.getContext())
			.inflate(R.layout.layout0083, viewGroup, false), adapter);
	}
	
	@Override
	public final void onDelete() {
		BookmarkAdapter.showBookmarkDialog(this.adapter, this);
	}
	
	@Override
	public final void onMove(RecyclerView.ViewHolder target) {
		BookmarkAdapter a = this.adapter;
		BookmarkHolder holder = (BookmarkHolder) target;
		
		int fromPos = this.getPosition();
		int toPos = holder.getPosition();
		
		// Both adapter positions become child indexes in the same way, by subtracting the header
		// row's position and one more.
		int fromIndex = fromPos - a.adapter.sectionStarts[a.position] - 1;
		int toIndex = toPos - a.adapter.sectionStarts[a.position] - 1;
		
		Collections.swap(a.children, fromIndex, toIndex);
		
		// All children are written out again in their new order, so the stored array follows the
		// list after the swap.
		String[] paths = new String[a.children.size()];
		for (int i = 0, len = a.children.size(); i < len; ++i) {
			paths[i] = ((FolderItem) a.children.get(i)).path;
		}
		
		App.settings.edit().putStringArray("bookmarks", paths).apply();
		a.adapter.notifyItemMoved(fromPos, toPos);
	}
	
	@Override
	public final void applyTheme() {
		this.nameView.setTextColor(Theme.textColor);
		this.pathView.setTextColor(Theme.accentColor);
	}
}
