/*
 * Declares keyboard modifier and meta-state checks that key handling can query.
 */
package unnamed;

import android.view.KeyEvent;

interface KeyHandler
{
	boolean hasModifiers(int metaState);

	boolean isCtrlKey(KeyEvent event);

	boolean hasNoModifierBits(int metaState);
}
