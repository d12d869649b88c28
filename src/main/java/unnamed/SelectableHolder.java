/*
 * Row holder for an entry of a SettingsSection, using the same layout and views as the bookmark
 * rows. isChecked answers from the removable field rather than the base flag. onDelete removes the
 * row's child and the SelectableFileList cached at the same index in the navigator, and sets that
 * list's selection state to off. It then tells the adapter that one row was removed, or the header
 * too when no cached lists remain.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BinImage;

public final class SelectableHolder extends ViewHolderBase {
	final TextView nameView;
	final TextView pathView;
	final BinImage iconView;
	private final SettingsSection section;
	boolean removable;
	
	private SelectableHolder(ActivityHelper host, View itemView, SettingsSection section) {
		// Not selectable; the checked flag passed to the base is overridden by isChecked.
		super(host, itemView, false, true);
		this.nameView = (TextView) itemView.findViewById(R.id.id00dc);
		this.pathView = (TextView) itemView.findViewById(R.id.id00da);
		this.iconView = (BinImage) itemView.findViewById(R.id.id0097);
		this.section = section;
	}
	
	public static ViewHolderBase create(ActivityHelper host, ViewGroup viewGroup, SettingsSection section) {
		return new SelectableHolder(host, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout0083, viewGroup, false), section);
	}
	
	@Override
	public final boolean isChecked() {
		return this.removable;
	}
	
	@Override
	public final void onDelete() {
		int position = this.getPosition();
		// Child index is the adapter position minus the header row at sectionStarts[position] and
		// one more; with the header at 7, row 9 gives 1.
		int i = position - this.section.adapter.sectionStarts[this.section.position] - 1;
		this.section.children.remove(i);
		ManagerHub hub = this.host.navigator;
		// The same index is used for cachedManagers, so children and cachedManagers must stay in
		// the same order and have the same size.
		SelectableFileList a = hub.cachedManagers.remove(i);
		a.onSelectionStateChanged(false);
		// When no cached list remains, the header row goes too, so the removed range starts one
		// row above and covers two rows.
		if (hub.cachedManagers.size() != 0) {
			this.section.adapter.notifyItemRangeRemoved(position, 1);
		} else {
			this.section.adapter.notifyItemRangeRemoved(position - 1, 2);
		}
	}
	
	@Override
	public final void applyTheme() {
		this.nameView.setTextColor(Theme.textColor);
		this.pathView.setTextColor(Theme.accentColor);
	}
}
