/*
 * Handles the find bar's popup menu. Two items toggle the search engine's regex and match-case
 * flags, show the new state as the item's check mark, and save it in App.settings under the
 * owner's keyPrefix plus "_rg" or "_mc". A third item hides a view in the activity. Every click
 * returns true, whether matched or not.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

final class MenuActionHandler2 implements PopupMenu.OnMenuItemClickListener
{
	final FindReplaceController owner;

	MenuActionHandler2(FindReplaceController owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem it)
	{
		switch (it.getItemId())
		{
			case R.string.string014c:
				it.setChecked(owner.searchEngine.useRegex = !owner.searchEngine.useRegex);
				App.settings.edit()
					.putBoolean(owner.keyPrefix + "_rg", owner.searchEngine.useRegex)
					.apply();
				break;
			case R.string.string0178:
				it.setChecked((owner.searchEngine.matchCase = !owner.searchEngine.matchCase));
				App.settings.edit()
					.putBoolean(owner.keyPrefix + "_mc", owner.searchEngine.matchCase)
					.apply();
				break;
			case R.string.string0063:
				owner.activity.findViewById(R.id.id011b)
					.setVisibility(View.GONE);
				break;
		}
		return true;
	}
}
