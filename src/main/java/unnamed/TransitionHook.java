/*
 * A single callback given a parent ViewGroup, a view and a Rect of bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

interface TransitionHook {
   void applyTransition(ViewGroup parent, View view, Rect bounds);
}
