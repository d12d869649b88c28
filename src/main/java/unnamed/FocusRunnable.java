/*
 * Runnable that, when run, calls focusableViewAvailable on the object returned by _0_8(fragment),
 * passing that same object.
 */
package unnamed;

import android.support.v7.preference.PreferenceFragmentCompat;

public final class FocusRunnable implements Runnable
{
	final PreferenceFragmentCompat fragment;

	public FocusRunnable(PreferenceFragmentCompat fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		PreferenceFragmentCompat._0_8(fragment).focusableViewAvailable(PreferenceFragmentCompat._0_8(fragment));
	}
}
