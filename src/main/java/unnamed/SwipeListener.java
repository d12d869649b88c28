/*
 * Callbacks a swipe gesture uses: whether a position may be swiped, a finished swipe on a row, and
 * the start of a swipe.
 */
package unnamed;

import android.view.View;

public interface SwipeListener {
    boolean canSwipe(int position);

    void onSwiped(View view, int position);

    void onSwipeStart();
}
