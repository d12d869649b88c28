/*
 * Context factory that returns the system pointer icon with type id 1002 for the given context.
 */
package unnamed;

import android.content.Context;
import android.view.PointerIcon;

final class PointerIconProvider extends NullContextFactory {
	@Override
	public final Object create(Context context) {
		return PointerIcon.getSystemIcon(context, 1002);
	}
}
