/*
 * Chooses one CompatImpl once, when the class loads, based on BuildCheck.isSupported, and wraps
 * whatever object that implementation creates from a given Context.
 */
package unnamed;

import android.content.Context;

@SuppressWarnings({"WeakerAccess"})
public final class CompatWrapper
{
	static CompatImpl impl;
	Object wrapped;
	static
	{
		if(BuildCheck.isSupported())
		{
			impl = new CompatImplNew();
		}
		else
		{
			impl = new CompatImplOld();
		}
	}
	private CompatWrapper(final Object obj)
	{
		wrapped = obj;
	}
	public static CompatWrapper create(final Context context)
	{
		return new CompatWrapper(impl.create(context));
	}
}
