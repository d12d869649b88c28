/*
 * Extends Android's MenuItem with setters and a getter for an action provider and an expand
 * listener; the remaining methods restate MenuItem's action-view methods as abstract. The two
 * setters return ToolbarMenuItem, so calls can be chained on this type.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public abstract interface ToolbarMenuItem extends MenuItem {

	public abstract ToolbarMenuItem setSupportActionProvider(MenuActionProvider provider);

	public abstract MenuActionProvider getSupportActionProvider();

	public abstract ToolbarMenuItem setSupportOnActionExpandListener(MenuItemCallback listener);

	@Override
	public abstract MenuItem setShowAsActionFlags(int actionEnum);

	@Override
	public abstract void setShowAsAction(int actionEnum);

	@Override
	public abstract View getActionView();

	@Override
	public abstract MenuItem setActionView(View view);

	@Override
	public abstract MenuItem setActionView(int resId);

	@Override
	public abstract boolean expandActionView();

	@Override
	public abstract boolean collapseActionView();

	@Override
	public abstract boolean isActionViewExpanded();

}
