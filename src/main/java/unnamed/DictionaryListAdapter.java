/*
 * List adapter with one row per available translation file; the count and each file come from
 * TranslationFiles, and rows are inflated with the DictionaryManager's layout inflater.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.apk.DictionaryManager;

public final class DictionaryListAdapter extends BaseAdapter {
	final DictionaryManager manager;
	
	private DictionaryListAdapter(DictionaryManager activity) {
		super();
		this.manager=activity;
	}

	public DictionaryListAdapter(DictionaryManager activity, byte b) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return TranslationFiles.countAvailable();
	}

	@Override
	public final Object getItem(int pos) {
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0;
	}

	@Override
	public final View getView(int pos, View v, ViewGroup p) {
		TextView main;
		// New rows store their TextView as the tag, so recycled rows skip findViewById.
		if (v == null) {
			v = manager.getLayoutInflater().inflate(R.layout.drawer_list_item,
			p, false);
			main = (TextView) v.findViewById(R.id.tv1);
			v.setTag(main);
		} else {
			main = (TextView) v.getTag();
		}
		String name = pos < TranslationFiles.countAvailable() ? TranslationFiles.getFile(pos).getName(): "null";
		// Names longer than four characters lose their last four, so a 9-character name shows 5;
		// others, including "null", stay whole.
		main.setText(name.length() > 4 ? name.substring(0, name.length() - 4): name);
		return v;
	}
}
