/*
 * Closeable root of a resource table: packages by index or by iteration, a package count, a shared
 * string pool and a closed flag.
 */
package unnamed;

import java.io.Closeable;

/**
 * Root of the resource table.
 */
public interface ResourceTable extends Closeable
{
	Iterable<ResourcePackage> getPackages();

	ResourcePackage getPackage(int index);

	StringPoolInterface getStringPool();

	int getPackageCount();

	boolean isClosed();
}
