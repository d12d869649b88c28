package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * One row of the app chooser. A click launches the chosen activity with the controller's intent,
 * and a long click opens the system details page for that app. The holder also serves as the
 * Runnable that loads its row's icon on the executor, and it posts message 1 to the handler when
 * done. position is guarded by the icon view's monitor, which it shares with the adapter and the
 * handler.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, Runnable
{
	final TextView label;
	final ImageView icon;
	final FileActionsController adapter;
	int position;
	ResolveInfo resolveInfo;
	
	public AppViewHolder(FileActionsController owner, View itemView)
	{
		super(itemView);
		adapter = owner;
		FileListConfig.applyThemeBackground(itemView);
		label = (TextView)itemView.findViewById(R.id.id0187);
		icon = (ImageView)itemView.findViewById(R.id.id009f);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
	}
	
	@Override
	public final void onClick(View p1)
	{
		if (resolveInfo != null)
		{
			// Pinning the component on the shared intent makes the start go to this exact activity
			// instead of another chooser.
			adapter.intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
			try
			{
				adapter.activity.startActivity(adapter.intent);
			}
			catch (Throwable e)
			{
				ErrorLogger.log(e);
				adapter.activity.showToast(e.getMessage());
			}
			// The dialog is dismissed whether or not the start succeeded.
			adapter.dialog.dismiss();
		}
	}
	
	@Override
	public final boolean onLongClick(View p1)
	{
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
		intent.setData(Uri.parse("package:" + resolveInfo.activityInfo.packageName));

		try
		{
			adapter.activity.startActivity(intent);
			return true;
		}
		catch (Throwable e)
		{
			ErrorLogger.log(e);
			adapter.activity.showToast(e.getMessage());
			return false;
		}
	}
	
	@Override
	public final void run()
	{
		int position;
		synchronized (icon)
		{
			position = this.position;
		}
		// checkedItems marks a position as attempted, so each icon is loaded at most once. It
		// stays set after a failed load, so that position is never retried.
		if (adapter.checkedItems[position]) return;
		Drawable icon;
		try
		{
			adapter.checkedItems[position] = true;
			ResolveInfo info = (ResolveInfo)adapter.resolveInfos.get(position);
			// Icon loads from different executor threads take turns on the shared PackageManager.
			synchronized (adapter.packageManager)
			{
				icon = info.loadIcon(adapter.packageManager);
			}
			FileActionsController.drawableCache.put(info.activityInfo.packageName + info.activityInfo.name, icon);
			adapter.itemIcons[position] = icon;
		}
		catch (Exception e)
		{
			return;
		}
		synchronized (this.icon)
		{
			// No message is sent if the holder was rebound to another row while loading; the icon
			// stays in the cache and array for the next bind.
			if (position == this.position)
			{
				adapter.handler.sendMessage(adapter.handler.obtainMessage(1, position, 0, this));
			}
		}
	}
	
}
