/*
 * Handler that calls PreferenceFragmentCompat.o on its fragment when it receives a message with
 * what equal to 1; any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v7.preference.PreferenceFragmentCompat;

public final class PreferenceScrollHandler extends Handler
{
	final PreferenceFragmentCompat compat;

	public PreferenceScrollHandler(PreferenceFragmentCompat compat)
	{
		this.compat = compat;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			PreferenceFragmentCompat.o(compat);
		}
	}
}
