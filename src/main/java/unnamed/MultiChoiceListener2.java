/*
 * Keeps a multi-select dialog's selection in step with its checkboxes: checking an item adds its
 * text to the collection from oO, and unchecking removes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.preference.MultiSelectListPreferenceDialogFragmentCompat;

public final class MultiChoiceListener2 implements DialogInterface.OnMultiChoiceClickListener {
    final MultiSelectListPreferenceDialogFragmentCompat fragment;
	
	public MultiChoiceListener2(MultiSelectListPreferenceDialogFragmentCompat fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			// The entry at index which in _0_10 is turned into a string first. The
			// non-short-circuit | makes add run even when o(fragment) is already true, and its
			// result is ORed into the value passed back to o.
			MultiSelectListPreferenceDialogFragmentCompat.o(
			  fragment,
			  MultiSelectListPreferenceDialogFragmentCompat.o(fragment) |
			  MultiSelectListPreferenceDialogFragmentCompat.oO(fragment).add(
			    MultiSelectListPreferenceDialogFragmentCompat._0_10(fragment)[which]
			    .toString()
			));
		} else {
            // Same as the checked branch with remove. A remove that finds nothing yields false,
            // and a false operand leaves the value from o(fragment) unchanged.
            MultiSelectListPreferenceDialogFragmentCompat.o(
              fragment,
              MultiSelectListPreferenceDialogFragmentCompat.o(fragment) |
              MultiSelectListPreferenceDialogFragmentCompat.oO(fragment).remove(
                MultiSelectListPreferenceDialogFragmentCompat._0_10(fragment)[which]
                .toString()
            ));
        }
	}
}
