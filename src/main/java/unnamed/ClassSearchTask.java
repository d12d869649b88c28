/*
 * Runs a class search through the BackgroundTask2 hooks. A progress indicator appears first, and
 * the dialog's onSearch then receives the trimmed class text, the trimmed member text and the
 * spinner position. Errors go to the activity, and onFinished is called after success.
 */
package unnamed;

import android.widget.Spinner;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

final class ClassSearchTask extends BackgroundTask2
{
	final BaseActivity activity;
	final SearchDialog dialog;
	final RecordEditText classText;
	final RecordEditText memberText;
	final Spinner typeSpinner;

	ClassSearchTask(SearchDialog dialog, BaseActivity activity, RecordEditText classText, RecordEditText memberText, Spinner typeSpinner)
	{
		this.dialog = dialog;
		this.activity = activity;
		this.classText = classText;
		this.memberText = memberText;
		this.typeSpinner = typeSpinner;
	}

	@Override
	public final void doInBackground()
	{
		// The fields are read again here, when the task runs, rather than taken from what the
		// listener checked.
		dialog.onSearch(classText.editText.getText().toString().trim(), memberText.editText.getText().toString().trim(), typeSpinner.getSelectedItemPosition());
	}


	@Override
	public final void onError(Exception e)
	{
		activity.showError(e, false);
	}


	@Override
	public final void onFinish()
	{
		dismissProgress();
	}

	@Override
	public final void onPreExecute()
	{
		showProgress(activity, R.string.string026f);
	}

	@Override
	public final void onSuccess()
	{
		dialog.onFinished();
	}
}
