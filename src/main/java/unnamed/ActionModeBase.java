/*
 * Abstract action mode: subclasses supply the menu, its inflater, title and subtitle (as text or
 * resource id), a custom view, invalidate and finish. The base itself only keeps a tag object and
 * a title-optional flag that setTitleOptional writes.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase
{
	/**
	 * Arbitrary object for callers to attach; nothing in this class reads it.
	 */
	Object tag;
	boolean titleOptional;

	public abstract Menu getMenu();

	public abstract MenuInflater getMenuInflater();

	public abstract void setTitle(CharSequence title);

	public abstract void setTitleRes(int resId);

	public abstract void setSubtitle(CharSequence subtitle);

	public abstract void setSubtitleRes(int resId);

	public abstract CharSequence getTitle();

	public abstract CharSequence getSubtitle();

	public abstract View getCustomView();

	public abstract void setCustomView(View view);

	public abstract void invalidate();

	public abstract void finish();

	public void setTitleOptional(boolean optional)
	{
		titleOptional = optional;
	}

	public boolean isTitleOptional()
	{
		return false;
	}

}
