/*
 * Forces a sliding-pane child to redraw by reaching hidden View members through reflection, looked
 * up once in the constructor.
 */
package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DisplayListRefresher extends LayerRunnable {
	private Method displayListMethod;
	private Field recreateField;

	public DisplayListRefresher() {
		try {
			displayListMethod = View.class.getDeclaredMethod("getDisplayList");
		} catch (NoSuchMethodException e) {}
		try {
			recreateField = View.class.getDeclaredField("mRecreateDisplayList");
			recreateField.setAccessible(true);
		} catch (NoSuchFieldException e) {}
	}

	@Override
	public final void refreshChild(SlidingPaneLayout root, View child) {
		// The display list is rebuilt and the parent step runs only when both members were found.
		// Otherwise the child is just invalidated. Reflection errors during the rebuild are
		// ignored.
		if (displayListMethod != null && recreateField != null) {
			try {
				recreateField.setBoolean(child, true);
				displayListMethod.invoke(child);
			} catch (Exception e) {}
			super.refreshChild(root, child);
		} else
			child.invalidate();
	}
}
