/*
 * A click calls TextComparator.swapFiles with the two stored text fields; which field is first
 * matters for the order of the swap.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import bin.mt.plus.TextComparator;

public final class SearchClickListener implements View.OnClickListener {
	private final EditText firstEditText;
	private final EditText secondEditText;
	
	public SearchClickListener(EditText firstEditText, EditText secondEditText) {
		super();
		this.firstEditText = firstEditText;
		this.secondEditText = secondEditText;
	}
	
	@Override
	public final void onClick(View view) {
		TextComparator.swapFiles(firstEditText, secondEditText);
	}
}
