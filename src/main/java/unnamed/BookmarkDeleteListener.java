/*
 * Dialog click handler that deletes one bookmark row. It maps the holder's adapter position to an
 * index in the owner's children and removes that child. It then writes the remaining FolderItem
 * paths back to the "bookmarks" setting and tells the adapter which rows went away.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.plus.App;

final class BookmarkDeleteListener implements DialogInterface.OnClickListener {
    private final BookmarkAdapter owner;
    private final BookmarkHolder holder;

    BookmarkDeleteListener(BookmarkAdapter owner, BookmarkHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookmarkAdapter owner = this.owner;
        int position = holder.getPosition();
        // The section header sits at sectionStarts[position], so children begin one row later;
        // with the header at 4, row 6 gives index 1.
        int currentIndex = position - owner.adapter.sectionStarts[owner.position] - 1;
        owner.children.remove(currentIndex);
        // Every remaining path is saved again in its current order, so the setting matches the
        // list after the removal.
        if (owner.children.size() > 0) {
            String[] paths = new String[owner.children.size()];
            int i = 0;

            int bookmarkCount;
            for(bookmarkCount = owner.children.size(); i < bookmarkCount; ++i) {
                paths[i] = ((FolderItem) owner.children.get(i)).path;
            }

            App.settings.edit().putStringArray("bookmarks", paths).apply();
            owner.adapter.notifyItemRangeRemoved(position, 1);
        } else {
            // When the last bookmark is gone, the setting is removed and the header row is dropped
            // too, so the removed range starts one row above and covers two rows.
            App.settings.edit().remove("bookmarks").apply();
            owner.adapter.notifyItemRangeRemoved(position - 1, 2);
        }
    }
}
