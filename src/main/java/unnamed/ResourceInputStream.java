/*
 * Opens a binary resource table from a File or an InputStream, each wrapped in its own
 * BinaryReader, and parses it eagerly: header check, package count, the global string pool, then
 * each package. A later package that fails to parse is left out, so getPackageCount can be lower
 * than the count that was read. close marks the table closed and closes the reader, logging rather
 * than throwing any IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ResourceInputStream extends AbstractResourceTable {
	private final BinaryReader input;
	private final StringPoolChunk stringPool;
	private final PackageChunk[] packages;

	public ResourceInputStream(File input) {
		this(new BinaryFileReader(input));
	}

	public ResourceInputStream(InputStream input) throws IOException {
		this(new StateReader(input));
	}

	private ResourceInputStream(BinaryReader input) {
		try {
			this.input = input;

			// Verify Header.
			ChunkHeader.verify(input);

			// Read Package Count:
			final int pkgCount = input.readInt();
			final List<PackageChunk> pkgList = new ArrayList<PackageChunk>();

			// Read String Table:
			stringPool = new StringPoolChunk(input);

			// Read Packages:
			for (int i = 0; i < pkgCount; i++) {
				try {
					pkgList.add(new PackageChunk(this, input));
				} catch (IOException ioe) {
					// Only a broken first package is fatal.
					if (i == 0)
						throw ioe;
				}
			}

			packages = pkgList.toArray(new PackageChunk[pkgList.size()]);
		} catch (Throwable t) {
			// Any failure, checked IOException included, leaves the constructor as it is. Because
			// this is a throw statement, the final fields count as assigned on every path that
			// completes normally.
			throw sneakyThrow(t);
		}
	}

	@Override
	public final ResourcePackage getPackage(int i) {
		return packages[i];
	}

	@Override
	public final StringPoolInterface getStringPool() {
		return stringPool;
	}

	@Override
	public final void close() {
		setClosed();
		try {
			input.close();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public final int getPackageCount() {
		return packages.length;
	}

	public final ResourceInputStream clearCaches() {
		// Only the global pool and each package's valueNames pool are reset; keyNames keeps its
		// cache.
		this.stringPool.cache = null;

		for (PackageChunk pack : packages) {
			pack.valueNames.cache = null;
		}

		return this;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
