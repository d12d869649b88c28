/*
 * Strategy for reading start and end margins from layout params; MarginHelper picks one per API
 * level.
 */
package unnamed;

import android.view.ViewGroup;

interface MarginAccessor2 {
    int getMarginEnd(ViewGroup.MarginLayoutParams m);
    int getMarginStart(ViewGroup.MarginLayoutParams m);
}
