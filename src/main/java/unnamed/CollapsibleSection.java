/*
 * Abstract list section made of a header row and a list of clickable children. Its expanded state
 * is stored in App.settings under the section's name. A SectionToggleListener flips that state,
 * and getChildCount reports how many adapter rows the section takes.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.App;

import java.util.ArrayList;

public abstract class CollapsibleSection extends BaseItem {
    public final ArrayList<ClickableItem> children = new ArrayList<>();
    public final View.OnClickListener toggleListener;
    public final String name;
    public final int position;
    public final SectionAdapter adapter;
    public boolean expanded;
    public ImageHolder iconView;

    public CollapsibleSection(ActivityHelper host, String name, SectionAdapter adapter, int position) {
        super(host);
        this.toggleListener = new SectionToggleListener(this);
        this.name = name;
        this.position = position;
        this.adapter = adapter;
        // Defaults to expanded when nothing has been saved yet under this name.
        expanded = App.settings.getBoolean(name, true);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    public abstract void onBindViewHolder(ViewHolderBase holder, int position);

    protected void onCollapsed() {}

    /**
     * Counts the header plus the visible children: an empty section gives 0, a collapsed one gives
     * 1, and an expanded one with 3 children gives 4.
     */
    public final int getChildCount() {
        if (children == null || children.size() == 0) {
            return 0;
        }
        if (expanded) {
            return children.size() + 1;
        }
        return 1;
    }
}
