/*
 * Holds a start index, an end index and an item list, and returns them as given through the
 * ListSectionBase accessors; the list is not copied, so later changes to it show through items().
 */
package unnamed;

import java.util.List;

final class ListSection extends ListSectionBase<TreeItem> {
    final ClassTreeOwner owner;
    final int start;
    final int end;
    final List items;

    ListSection(ClassTreeOwner owner, int start, int end, List items) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.items = items;
    }

    @Override
    public final int end() {
        return this.end;
    }

    @Override
    public final int start() {
        return this.start;
    }

    @Override
    public final List<? extends TreeItem> items() {
        return this.items;
    }
}
