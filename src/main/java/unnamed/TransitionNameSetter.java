/*
 * Runnable that assigns Android transition names to count pairs of views, giving each from-view
 * and each to-view the name at the same index.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

final class TransitionNameSetter implements Runnable {

    final int count;

    final ArrayList fromViews;

    final ArrayList fromNames;

    final ArrayList toViews;

    final ArrayList toNames;

    TransitionNameSetter(
        final int _count,
        final ArrayList _fromViews,
        final ArrayList _fromNames,
        final ArrayList _toViews,
        final ArrayList _toNames
    ) {
        count = _count;
        fromViews = _fromViews;
        fromNames = _fromNames;
        toViews = _toViews;
        toNames = _toNames;
    }

    @Override
    public final void run() {
        // All four lists must hold at least count elements. Otherwise get throws
        // IndexOutOfBoundsException partway through, after earlier views have already been
        // renamed.
        for (int i = 0; i < count; i++) {
            ((View) fromViews.get(i)).setTransitionName((String) fromNames.get(i));
            ((View) toViews.get(i)).setTransitionName((String) toNames.get(i));
        }
    }
}
