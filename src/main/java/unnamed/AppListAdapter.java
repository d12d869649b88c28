/*
 * Feeds the app chooser's RecyclerView from the controller's resolved activities. The constructor
 * sizes the controller's label, icon and loaded-flag arrays to the list and fills the labels.
 * Binding shows a label and then tries three icon sources in order: the per-position array, the
 * shared drawableCache, and finally a background load on the executor. The holder's position is
 * written under a lock on its ImageView, the same lock the background loader and AppListHandler
 * take before applying an icon.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;

final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	final FileActionsController owner;
	/**
	 * Fixed at construction, so the count does not follow later changes to resolveInfos.
	 */
	private final int appCount;
	
	AppListAdapter(FileActionsController controller)
	{
		owner = controller;
		appCount = controller.resolveInfos.size();
		controller.itemLabels = new CharSequence[controller.resolveInfos.size()];
		controller.itemIcons = new Drawable[controller.resolveInfos.size()];
		controller.checkedItems = new boolean[controller.resolveInfos.size()];
		// Marks entries that already got a package suffix, so they are never used as the base of
		// another comparison.
		boolean[] ignored = new boolean[controller.resolveInfos.size()];
		for (int i = 0; i < controller.resolveInfos.size(); i++) controller.itemLabels[i] = ((ResolveInfo)controller.resolveInfos.get(i)).loadLabel(controller.packageManager);

		// Labels shared by apps from different packages get the package name appended
		for (int i = 0; i < ignored.length - 1; i++)
		{
			if (ignored[i]) continue;
			boolean dup = false;
			String pkg = ((ResolveInfo)controller.resolveInfos.get(i)).activityInfo.packageName;
			for (int j = i + 1; j < ignored.length; j++)
			{
				if (controller.itemLabels[j] != null && controller.itemLabels[j].equals(controller.itemLabels[i]) 
				&& !pkg.equals(((ResolveInfo)controller.resolveInfos.get(j)).activityInfo.packageName))
				{
					controller.itemLabels[j] = controller.itemLabels[j] + "\n" + "(" + ((ResolveInfo)controller.resolveInfos.get(j)).activityInfo.packageName + ")";
					ignored[j] = true;
					dup = true;
				}
			}
			if (dup)
			{
				controller.itemLabels[i] = controller.itemLabels[i] + "\n" + "(" + ((ResolveInfo)controller.resolveInfos.get(i)).activityInfo.packageName + ")";
			}
		}
	}
	
	@Override
	public final int getItemCount()
	{
		return appCount;
	}
	@Override
	public final long getItemId(int position)
	{
		// Ids are simply positions, which only holds because the list does not change after
		// construction.
		return position;
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new AppViewHolder(owner, LayoutInflater.from(owner.activity).inflate(R.layout.layout0072, parent, false));
	}
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder0, int position)
	{
		AppViewHolder holder = (AppViewHolder)holder0;

		// Writing the position under this lock lets a running icon load see that the holder was
		// rebound, and skip applying a stale icon.
		synchronized (holder.icon)
		{
			holder.position = position;
		}

		holder.resolveInfo = (ResolveInfo)holder.adapter.resolveInfos.get(position);
		holder.label.setText(holder.adapter.itemLabels[position]);

		if (holder.adapter.itemIcons[position] != null)
		{
			holder.icon.setImageDrawable(holder.adapter.itemIcons[position]);
			return;
		}

		String cache_key = holder.resolveInfo.activityInfo.packageName + holder.resolveInfo.activityInfo.name;
		// The cache key is the package name joined to the activity class name, the same key
		// AppViewHolder.run stores under.
		holder.adapter.itemIcons[position] = (Drawable)FileActionsController.drawableCache.get(cache_key);

		if (holder.adapter.itemIcons[position] != null)
		{
			holder.icon.setImageDrawable(holder.adapter.itemIcons[position]);
			return;
		}

		// The holder is itself the Runnable that loads the icon.
		FileActionsController.executor.execute(holder);
	}
	
}
