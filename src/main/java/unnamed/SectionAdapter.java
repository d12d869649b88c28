/*
 * Flattens five collapsible sections into one RecyclerView list. Each section takes a contiguous
 * run of adapter positions: the first is its header (view type 0), and the rest map to the
 * section's children. getItemCount writes each section's start position into sectionStarts.
 * getItemViewType and onBindViewHolder search that array to turn a flat position into a section
 * and an offset, so getItemCount must have run since the sections last changed size. Holders of
 * types 2, 3 and 5 also receive the BookmarkAdapter, SettingsSection or ProjectList instance.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ActivityHelper activity;

    private final CollapsibleSection[] sections;
    /**
     * Start position of each section in the flat list, or -1 when the section has no items and
     * takes no positions; only getItemCount fills it.
     */
    public final int[] sectionStarts;
    private BookmarkAdapter listSection;
    /** The section listing the open pages; the theme switch reloads it. */
    public SettingsSection settings;
    private ProjectList settingsSection;

    public SectionAdapter(ActivityHelper activity) {
        this.activity = activity;
        // The array size must match the number of sections filled below, and the fill order sets
        // their order in the list.
        this.sections = new CollapsibleSection[5];
        this.sectionStarts = new int[sections.length];
        int index = 0;

        this.sections[index++] = new StorageListAdapter(activity, this);
        this.sections[index++] = this.settings = new SettingsSection(activity, this);
        this.sections[index++] = this.listSection = new BookmarkAdapter(activity, this);
        this.sections[index++] = this.settingsSection = new ProjectList(activity, this);
        this.sections[index++] = new TextActionsSection(activity, this);
    }

    @Override
    public final int getItemViewType(int position) {
        // Looks for the non-empty section whose next non-empty successor starts after position, or
        // that has no successor. For example, with starts {0, -1, 4, 9, -1} and position 6,
        // section 0 is skipped because 4 is not above 6. Section 2 is followed by 9, which is
        // above 6, so the result is index 2 with offset 6 - 4 = 2.
        int index = 0;

        // find the section whose range contains the position
        while (true) {
            if (index >= this.sectionStarts.length) {
                index = -1;
                break;
            }

            if (this.sectionStarts[index] != -1) {
                int startIndex = index;

                do {
                    startIndex++;
                } while (startIndex != this.sectionStarts.length && this.sectionStarts[startIndex] == -1);

                if (startIndex >= this.sectionStarts.length || this.sectionStarts[startIndex] > position)
                    break;
            }

            index++;
        }

        position -= this.sectionStarts[index];

        // Offset 0 is the section header; child k sits at offset k + 1, hence get(position - 1).
        if (position == 0)
            return 0;

        ArrayList<ClickableItem> children = this.sections[index].children;
        return children.get(position - 1).getViewType();
    }

    @Override
    public final int getItemCount() {
        int totalItemCount = 0;

        // Empty sections get -1 and add no positions. For example, getChildCount values {3, 0, 5,
        // 0, 2} give starts {0, -1, 3, -1, 8} and a total of 10.
        for (int index = 0; index < this.sections.length; index++) {
            if (this.sections[index].getChildCount() == 0)
                this.sectionStarts[index] = -1;
            else {
                this.sectionStarts[index] = totalItemCount;
                totalItemCount += this.sections[index].getChildCount();
            }
        }

        return totalItemCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the section header; every other type comes from a child's getViewType.
        switch (viewType) {
            case 0:
                return ImageHolder.create(activity, parent);

            case 1:
                return ResultItemHolder.create(activity, parent);

            case 2:
                return BookmarkHolder.create(activity, parent, this.listSection);

            case 3:
                return SelectableHolder.create(activity, parent, this.settings);

            case 4:
                return FileItemHolder2.create(activity, parent);

            case 5:
                return StorageItemHolder.create(activity, parent, this.settingsSection);
        }

        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        ViewHolderBase holder = (ViewHolderBase) recyclerHolder;
        int index = 0;

        // find the section whose range contains the position
        while (true) {
            if (index >= this.sectionStarts.length) {
                index = -1;
                break;
            }

            if (this.sectionStarts[index] != -1) {
                int startIndex = index;

                do {
                    startIndex++;
                } while (startIndex != this.sectionStarts.length && this.sectionStarts[startIndex] == -1);

                if (startIndex >= this.sectionStarts.length || this.sectionStarts[startIndex] > position)
                    break;
            }

            index++;
        }

        position -= this.sectionStarts[index];

        // Here holder.viewType stores the theme version the holder was last styled for, not a
        // layout type. On a mismatch, the holder is restyled once before it is bound.
        if (holder.viewType != Theme.themeVersion) {
            activity.main.getTheme();
            holder.refresh();
            holder.viewType = Theme.themeVersion;
        }

        // For the header, the section keeps the holder as its iconView, and the arrow is rotated
        // 180 degrees about the X axis while the section is collapsed.
        if (position == 0) {
            CollapsibleSection section = this.sections[index];

            section.iconView = (ImageHolder) holder;
            ImageHolder.getTitleView(section.iconView).setText(section.name);
            section.iconView.itemView.setOnClickListener(section.toggleListener);
            section.iconView.iconView.setRotationX(section.expanded ? 0.0f : 180.0f);
            return;
        }

        // The section binds its own children, using a 0-based child index.
        this.sections[index].onBindViewHolder(holder, position - 1);
    }
}
