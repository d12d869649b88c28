/*
 * Reports whether an untyped WindowInsets object has been consumed, casting it first.
 */
package unnamed;

import android.view.WindowInsets;

final class ConsumedInsetsChecker extends WindowInsetsCompatImpl
{

	@Override
	public final boolean isInsetConsumed(Object windowInsets)
	{
		return ((WindowInsets)windowInsets).isConsumed();
	}
	
}
