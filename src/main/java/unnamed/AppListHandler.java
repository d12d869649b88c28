/*
 * Runs on the UI thread for the app chooser. It handles three message codes: 2 shows a no-app
 * message, 0 opens the chooser, and 1 applies a loaded icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class AppListHandler extends Handler
{
	final FileActionsController owner;
	
	AppListHandler(FileActionsController controller)
	{
		owner = controller;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 2:
			owner.activity.showMessage(R.string.string00b1, R.string.string0034);
			break;

			case 0:
			FileActionsController.showChooser(owner);
			break;

			case 1:
			// The icon is applied only if the holder is still bound to the position in arg1; a
			// recycled holder keeps its new content.
			AppViewHolder holder = (AppViewHolder)msg.obj;
			synchronized (holder.icon)
			{
				if (holder.position == msg.arg1)
				{
					Drawable icon = owner.itemIcons[msg.arg1];
					holder.icon.setImageDrawable(icon);
				}
			}
			break;
		}
	}
}
