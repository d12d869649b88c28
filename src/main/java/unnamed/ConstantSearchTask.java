/*
 * Runs a constant search through the BackgroundTask2 hooks. Progress is shown first,
 * BaseSearchDialog.onSearch then gets the prepared query, the raw field text and the exact-match
 * choice, failures go to the activity, and onFinished follows success.
 */
package unnamed;

import android.widget.RadioButton;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

final class ConstantSearchTask extends BackgroundTask2
{
	final BaseActivity activity;
	final BaseSearchDialog owner;
	final RadioButton exactRadio;
	final String query;
	final RecordEditText queryText;

	ConstantSearchTask(BaseSearchDialog owner, BaseActivity activity, String query, RecordEditText queryText, RadioButton exactRadio)
	{
		this.owner = owner;
		this.activity = activity;
		this.query = query;
		this.queryText = queryText;
		this.exactRadio = exactRadio;
	}

	@Override
	public final void doInBackground()
	{
		// query is already normalized by SearchConfirmListener (hex turned into decimal), while
		// the second argument is the field text untrimmed, as typed.
		owner.onSearch(query, queryText.editText.getText().toString(), exactRadio.isChecked());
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
		owner.onFinished();
	}
}
