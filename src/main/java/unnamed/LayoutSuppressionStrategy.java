/*
 * Declares one operation that implementations perform on a given ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

interface LayoutSuppressionStrategy {
	
	void apply(ViewGroup group);
}
