/*
 * Sets an update listener on a view's animator, wrapped with the target in
 * AnimationUpdateListener, or clears it when the listener is null.
 */
package unnamed;

import android.view.View;

class SectionBase extends AnimatorAdapterBase {
	@Override
	public final void setUpdateListener(View target, TaskAction listener) {
		AnimationUpdateListener listenerHolder = (listener != null) ? new AnimationUpdateListener(listener, target) : null;
		target.animate().setUpdateListener(listenerHolder);
	}
}
