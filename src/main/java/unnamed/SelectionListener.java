/*
 * Click listener that passes its item list, shared checkbox array and MultiChoiceAdapter to
 * DexEditorPlus.toggleAll. Because the array is shared, other holders of it see the change.
 */
package unnamed;

import android.view.View;

import bin.mt.dex.DexEditorPlus;

import java.util.List;

public final class SelectionListener implements View.OnClickListener {
	private final List items;
	private final boolean[] checked;
	private final MultiChoiceAdapter listener;

	public SelectionListener(List items, boolean[] checked, MultiChoiceAdapter listener) {
		this.items = items;
		this.checked = checked;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		DexEditorPlus.toggleAll(items, checked, listener);
	}
}
