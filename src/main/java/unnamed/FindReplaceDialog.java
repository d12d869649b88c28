/*
 * Find-and-replace dialog base: the constructor builds and shows the dialog at once, and its
 * replace button hands off to ReplaceClickListener, which pulls lines from nextLine and pushes
 * changed ones to applyReplacedLine.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

public abstract class FindReplaceDialog {
		RecordEditText searchInput,
		replaceInput;
		CheckBox caseCheckBox;
		
	public FindReplaceDialog(BaseActivity activity) {
		View v=activity.inflate(R.layout.dialog_find_replace);
		searchInput=(RecordEditText) v.findViewById(R.id.find_text);
		replaceInput=(RecordEditText) v.findViewById(R.id.replace_text);
		caseCheckBox=(CheckBox) v.findViewById(R.id.ignore_case);
		new AlertDialog.Builder(activity).setView(v).setPositiveButton(R.string.replace,new ReplaceClickListener(this)).setNegativeButton(R.string.cancel, null).show(); }
	
	/**
	 * Returns successive lines to search and null once none remain; the replace loop runs until it
	 * gets null.
	 */
	public abstract String nextLine();
	
	public abstract void showMatchCount(int count);
	
	public abstract void applyReplacedLine(String line);
}
