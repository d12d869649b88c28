package unnamed;

import bin.emh.mt.pro.R;

import java.lang.ref.WeakReference;

public final class SettingsSection extends CollapsibleSection {
    private static WeakReference<SettingsSection> instance;

    public static SettingsSection getInstance() {
        return instance.get();
    }

    public static void refresh() {
        if (instance == null)
            return;

        SettingsSection section = instance.get();

        if (section != null) {
            section.reloadItems();
            section.adapter.observable.notifyChanged();
        }
    }

    public SettingsSection(ActivityHelper activityHelper, SectionAdapter adapter) {
        super(activityHelper, activityHelper.getStringById(R.string.string0049), adapter, 1);
        instance = new WeakReference<>(this);
        reloadItems();
    }

    private void reloadItems() {
        this.children.clear();

        for (SelectableFileList page : helper.navigator.pages)
            this.children.add(page.createNavigenationEntry());
    }

    @Override
    public final void bindViewHolder(ViewHolderBase holder, int position) {
        SelectableHolder selectableHolder = (SelectableHolder) holder;
        BookmarkItem item = (BookmarkItem) this.children.get(position);

        selectableHolder.nameView.setText(item.displayName);
        selectableHolder.pathView.setText(item.path);
        selectableHolder.iconView.setIcon(item.icon);
        holder.itemView.setOnClickListener(item);

        selectableHolder.removed = !(helper.navigator.pages.get(position)
                instanceof FileBrowserPage);
    }
}
