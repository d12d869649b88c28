/*
 * Bundles a depth with header, row and footer lists and hands them out as the views SectionSource
 * asks for. Each accessor returns the same list object passed to the constructor, so later changes
 * the caller makes to those lists show through here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SectionData implements SectionSource {
    final ClassTreeOwner owner;
    final int depth;
    final ArrayList headers;
    final ArrayList rows;
    final ArrayList footers;

    SectionData(ClassTreeOwner owner, int depth, ArrayList headers, ArrayList rows, ArrayList footers) {
        this.owner = owner;
        this.depth = depth;
        this.headers = headers;
        this.rows = rows;
        this.footers = footers;
    }

    @Override
    public final int depth() {
        return this.depth;
    }

    @Override
    public final Iterable<? extends ValueSource> headers() {
        return this.headers;
    }

    @Override
    public final List<? extends ItemSource<? extends TreeItem>> rows() {
        return this.rows;
    }

    @Override
    public final Iterable<? extends ExtraSource> footers() {
        return this.footers;
    }
}
