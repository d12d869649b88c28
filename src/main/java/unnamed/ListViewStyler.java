package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

/**
 * Gives a ListView the app theme's look: a pressed-state selector and a thin divider in the
 * theme's divider colour.
 */
public final class ListViewStyler {
    private ListViewStyler() {
    }

    public static void apply(ListView listView) {
        listView.setSelector(FileListConfig.createPressDrawable(listView.getContext()));
        listView.setDivider(new ColorDrawable(Theme.dividerColor));
        listView.setDividerHeight(1);
    }

    /** Same as {@link #apply(ListView)}. */
    public static void style(ListView listView) {
        apply(listView);
    }
}
