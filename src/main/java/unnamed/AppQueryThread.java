package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;

final class AppQueryThread extends Thread
{
	final FileActionsController owner;
	
	AppQueryThread(FileActionsController controller)
	{
		owner = controller;
	}
	
	@Override
	public final void run()
	{
		synchronized (owner)
		{
			while (true)
			{
				owner.resolveInfos = owner.packageManager.queryIntentActivities(owner.intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (owner.resolveInfos == null || owner.resolveInfos.size() <= 0)
				{
					// Nothing handles the type: retry once with */*
					if ("*/*".equals(owner.mimeType))
					{
						owner.handler.sendEmptyMessage(2);
						break;
					}
					owner.mimeType = "*/*";
					if (owner.uri != null) owner.intent.setDataAndType(owner.uri, owner.mimeType);
					else owner.intent.setType(owner.mimeType);
					// The intent was changed in place, so the controller is told before the loop
					// queries again.
					owner.onIntentChanged();
				}
				else
				{
					int size = owner.resolveInfos.size();
					if (size > 0)
					{
						ResolveInfo first = (ResolveInfo)owner.resolveInfos.get(0);
						for (int i = 1; i < size; i++)
						{
							ResolveInfo other = (ResolveInfo)owner.resolveInfos.get(i);
							// The list is cut at the first entry whose priority or default flag
							// differs from the first one. Example: priorities 5, 5, 0, 5 leave two
							// entries.
							if (first.priority != other.priority || first.isDefault != other.isDefault)
							{
								while (i < size)
								{
									owner.resolveInfos.remove(i);
									size--;
								}
							}
						}
						if (size > 1)
						{
							ResolveInfo.DisplayNameComparator comparator = new ResolveInfo.DisplayNameComparator(owner.packageManager);
							Collections.sort(owner.resolveInfos, comparator);
						}
						owner.handler.sendEmptyMessage(0);
						break;
					}
				}
			}
		}
	}
	
}
