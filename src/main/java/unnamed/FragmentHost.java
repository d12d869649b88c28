/*
 * Abstract operations a fragment host must supply: finding a fragment by tag, handing out a
 * FragmentTransaction, removing by list index, dumping state, and reporting saved state and window
 * animations.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentHost
{
	public abstract boolean hasWindowAnimations();

	public abstract Fragment findFragmentByTag(String presenterTag);

	public abstract FragmentTransaction getFragmentManager();

	public abstract void removeFragmentAt(int listIndex);

	public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer,
				String[] args);

	public abstract boolean isStateSaved();
}
