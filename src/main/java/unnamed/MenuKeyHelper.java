package unnamed;

import android.os.Build;
import android.view.ViewConfiguration;

/**
 * Allows the check for the existence of the menu key on the device,
 * using the implementation that fits the platform version.
 */
public final class MenuKeyHelper
{
	/**
	 * Chosen once in the static block from SDK_INT: 14 and up, 11 to 13, or older.
	 */
	static HardwareMenuKeyCheck implementation;

	static
	{
		if (Build.VERSION.SDK_INT >= 14)
		{
			implementation = new PermanentMenuKeyCheck(); //ICE_CREAM_SANDWICH+
		}
		else if (Build.VERSION.SDK_INT >= 11)
		{
			implementation = new NoPermanentMenuKeyCheck();
		}
		else
		{
			implementation = new AlwaysAllowChecker(); //HONEYCOMB-
		}
	}

	/**
	 * Checks whether the device in use has a permanent menu key or not.
	 */
	public static boolean hasPermanentMenuKey(ViewConfiguration config)
	{
		return implementation.hasPermanentMenuKey(config);
	}
}
