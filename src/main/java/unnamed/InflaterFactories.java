/*
 * Picks one LayoutFactoryAccessor by the platform level when the class loads. The create and
 * attach calls then go through it, so callers use the same two calls whichever accessor was
 * chosen.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;

public final class InflaterFactories
{
	static LayoutFactoryAccessor instance;

	public static ViewCreator create(LayoutInflater inflater)
	{
		return instance.getHolder(inflater);
	}

	public static void attach(LayoutInflater inflater, ViewCreator holder)
	{
		instance.setHolder(inflater, holder);
	}

	static
	{
		if (Build.VERSION.SDK_INT >= 21)
			instance = new InflaterFactoryInstaller();
		else if (Build.VERSION.SDK_INT >= 11)
			instance = new LayoutFactoryInstaller();
		else
			instance = new LayoutFactoryAccessorImpl();
	}
}
