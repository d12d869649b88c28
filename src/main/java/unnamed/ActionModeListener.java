/*
 * Callbacks for an action mode's lifecycle: building and preparing its menu, handling item clicks,
 * and reacting when the mode is destroyed.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeListener
{
	boolean onCreate(ActionModeBase mode, Menu menu);

	boolean onPrepare(ActionModeBase mode, Menu menu);

	boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

	void onDestroy(ActionModeBase mode);
}
