/*
 * Builds the class and member search dialog and leaves the search itself to subclasses. Confirming
 * goes through ClassSearchListener and ClassSearchTask, which call onSearch in the background and
 * onFinished after success.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

public abstract class SearchDialog
{
	/**
	 * Called from the background task with the trimmed class text, the trimmed member text and the
	 * spinner position.
	 */
	protected abstract void onSearch(String className, String memberName, int type);

	protected abstract void onFinished();

	public final AlertDialog dialog;
	public final TextView infoView;
	public SearchDialog(BaseActivity activity)
	{
		View view = activity.inflate(R.layout.layout0050);
		RecordEditText classText = (RecordEditText)view.findViewById(R.id.id006f);
		RecordEditText memberText = (RecordEditText)view.findViewById(R.id.id0070);
		Spinner typeSpinner = (Spinner)view.findViewById(R.id.id0161);
		infoView = (TextView)view.findViewById(R.id.id0197);
		typeSpinner.setAdapter(new ArrayAdapter<String>(activity, R.layout.layout00bc, activity.getResources().getStringArray(R.array.array0006)));
		// The saved type is capped at 1, so a stored 2 or higher opens with position 1 selected.
		typeSpinner.setSelection(Math.min(1, App.settings.getInt("dex_search_type_class", 0)));
		dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton(R.string.string01ca, new ClassSearchListener(this, typeSpinner, classText, memberText, activity)).setNegativeButton(R.string.string0052, null).create();
	}
}
