/*
 * Declares a single callback mapping a view and an object to a result.
 */
package unnamed;

import android.view.View;

public interface ViewValueProvider {

	public Object apply(View p1, Object p2);

}
