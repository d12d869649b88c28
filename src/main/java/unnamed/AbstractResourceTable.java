package unnamed;

import java.util.ArrayList;

/**
 * Base of the resource tables read from a resources.arsc: lists the packages by index and keeps
 * the closed state.
 */
public abstract class AbstractResourceTable implements ResourceTable {
    private boolean closed;

    @Override
    public Iterable<ResourcePackage> getPackages() {
        final int count = getPackageCount();
        final ArrayList<ResourcePackage> packages = new ArrayList<ResourcePackage>(count);
        for (int i = 0; i < count; i++)
            packages.add(getPackage(i));
        return packages;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    /** Called by close in subclasses. */
    protected final void setClosed() {
        closed = true;
    }
}
