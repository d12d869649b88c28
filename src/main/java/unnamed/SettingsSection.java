/*
 * A collapsible section that holds one navigation entry for each page in the host navigator's
 * cachedManagers and binds them to SelectableHolder rows. The most recently constructed instance
 * is kept through a weak static reference. refresh can therefore rebuild that instance from
 * anywhere without keeping it alive.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.lang.ref.WeakReference;

public final class SettingsSection extends CollapsibleSection {
    /**
     * Each constructor call replaces this reference, so only the newest section is reachable here.
     */
    private static WeakReference<SettingsSection> instance;

    public static SettingsSection getInstance() {
        return instance.get();
    }

    public static void refresh() {
        // Does nothing if no section has been created yet or it has been garbage collected.
        if (instance == null)
            return;

        SettingsSection section = instance.get();

        if (section != null) {
            section.reloadItems();
            section.adapter.notifyDataSetChanged();
        }
    }

    public SettingsSection(ActivityHelper activityHelper, SectionAdapter adapter) {
        super(activityHelper, activityHelper.getStringById(R.string.string0049), adapter, 1);
        instance = new WeakReference<>(this);
        reloadItems();
    }

    /** Rebuilds the entries from the open pages and redraws the list. */
    public final void refreshItems() {
        reloadItems();
        adapter.notifyDataSetChanged();
    }

    private void reloadItems() {
        // Cleared first, so each reload gives exactly one entry per current page, in list order.
        this.children.clear();

        for (SelectableFileList page : host.navigator.cachedManagers)
            this.children.add(page.createNavigationEntry());
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        SelectableHolder selectableHolder = (SelectableHolder) holder;
        BookmarkItem item = (BookmarkItem) this.children.get(position);

        selectableHolder.nameView.setText(item.displayName);
        selectableHolder.pathView.setText(item.path);
        selectableHolder.iconView.setIcon(item.icon);
        holder.itemView.setOnClickListener(item);

        // Child positions line up with cachedManagers indexes as of the last reload.
        // FileBrowserPage pages are marked as not removable.
        selectableHolder.removable = !(host.navigator.cachedManagers.get(position)
                instanceof FileBrowserPage);
    }
}
