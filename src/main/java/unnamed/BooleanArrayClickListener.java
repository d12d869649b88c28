/*
 * Forwards a view click to ArscEditor.toggle with the flag array and adapter given at
 * construction; the clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import bin.mt.arsc.ArscEditor;

public final class BooleanArrayClickListener implements View.OnClickListener {
	private final boolean[] flags;
	private final MultiChoiceAdapter callback;

	public BooleanArrayClickListener(boolean[] flags,
			MultiChoiceAdapter callback) {
		this.flags = flags;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		ArscEditor.toggle(flags, callback);
	}
}
