/*
 * Validates the constant search input when the confirm button is pressed and starts a
 * ConstantSearchTask. The checked radio picks type 0 for plain, 1 for decimal or 2 for hex. The
 * type is saved, the input recorded, and numeric text checked and turned into decimal before the
 * task gets it. Any invalid number shows a toast and starts nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

final class SearchConfirmListener implements DialogInterface.OnClickListener
{
	private final BaseActivity activity;
	private final BaseSearchDialog owner;
	private final RadioButton decimalRadio;
	private final RadioButton exactRadio;
	private final RadioButton hexRadio;
	private final RecordEditText queryText;

	SearchConfirmListener(BaseSearchDialog owner, RadioButton decimalRadio, RadioButton hexRadio, RecordEditText queryText, BaseActivity activity, RadioButton exactRadio)
	{
		this.owner = owner;
		this.decimalRadio = decimalRadio;
		this.hexRadio = hexRadio;
		this.queryText = queryText;
		this.activity = activity;
		this.exactRadio = exactRadio;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		BaseSearchDialog owner = this.owner;
		RadioButton decimalRadio = this.decimalRadio;
		RadioButton hexRadio = this.hexRadio;
		RecordEditText queryText = this.queryText;
		BaseActivity activity = this.activity;
		RadioButton exactRadio = this.exactRadio;
		// Decimal is tested before hex, and with neither checked the type is 0, plain.
		int type = decimalRadio.isChecked() ? 1 : hexRadio.isChecked() ? 2 : 0;
		String query = queryText.editText.getText().toString();
		App.settings.edit().putInt("dex_search_type_constant", type).apply();
		queryText.recordInput();
		switch (type)
		{
			case 1:
				query = query.trim();
				if (!BaseSearchDialog.isDecimalString(query))
				{
					activity.showToast(R.string.string0331);
					return;
				}
				break;
			case 2:
				query = query.trim();
				if (!BaseSearchDialog.isHexString(query))
				{
					activity.showToast(R.string.string0331);
					return;
				}
				try
				{
					// Hex is converted so the task always gets base ten, e.g. "1a" becomes "26".
					query = String.valueOf(Long.parseLong(query, 16));
				}
				catch (NumberFormatException e)
				{
					activity.showToast(R.string.string0331);
					return;
				}
				break;
		}
		// An empty query starts no search. Plain text is not trimmed, so whitespace-only plain
		// input still searches.
		if (query.length() > 0)
		{
			if (type != 0)
				try
				{
					// Numeric queries must also fit in an int. Hex "100000000" parses as the long
					// 4294967296 but is rejected here with the same toast.
					Integer.parseInt(query);
				}
				catch (NumberFormatException e)
				{
					activity.showToast(R.string.string0331);
					return;
				}
			(new ConstantSearchTask(owner, activity, query, queryText, exactRadio)).execute();
		}
	}
}
