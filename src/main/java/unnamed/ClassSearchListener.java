/*
 * Handles the confirm button of the class search dialog. It saves the chosen search type, records
 * both text inputs, and starts a ClassSearchTask only when the class field holds non-blank text.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

final class ClassSearchListener implements DialogInterface.OnClickListener
{
	private final SearchDialog dialog;
	private final BaseActivity activity;
	private final Spinner typeSpinner;
	private final RecordEditText classText;
	private final RecordEditText memberText;

	ClassSearchListener(SearchDialog dialog, Spinner typeSpinner, RecordEditText classText, RecordEditText memberText, BaseActivity activity)
	{
		this.dialog = dialog;
		this.typeSpinner = typeSpinner;
		this.classText = classText;
		this.memberText = memberText;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		SearchDialog dialog2 = this.dialog;
		Spinner typeSpinner = this.typeSpinner;
		RecordEditText classText = this.classText;
		RecordEditText memberText = this.memberText;
		BaseActivity activity = this.activity;
		// The spinner position is stored under "dex_search_type_class" so that SearchDialog can
		// preselect it the next time the dialog is built.
		App.settings.edit().putInt("dex_search_type_class", typeSpinner.getSelectedItemPosition()).apply();
		classText.recordInput();
		memberText.recordInput();
		// A whitespace-only class field starts nothing, while an empty member field is allowed
		// through.
		if (classText.editText.getText().toString().trim().length() > 0)
			(new ClassSearchTask(dialog2, activity, classText, memberText, typeSpinner)).execute();
	}
}
