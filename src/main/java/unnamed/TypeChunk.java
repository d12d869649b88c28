/*
 * Resource type in a package, to which PackageChunk appends ResourceConfig objects through
 * typeEntries. The third constructor argument, the count read from the spec sub-chunk, is stored
 * in typeId and returned by getEntryCount.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class TypeChunk extends AbstractResourceType {

	private final int typeId;
	final ArrayList<ResourceConfig> typeEntries = new ArrayList<>();

	TypeChunk(final PackageChunk pkg, final int specId, final int entryCount) {
		super(pkg, specId);
		this.typeId = entryCount;
	}

	@Override
	public final int getConfigCount() {
		return typeEntries.size();
	}

	@Override
	public final int getEntryCount() {
		return typeId;
	}

	@Override
	public final ResConfig getConfig(final int index) {
		return typeEntries.get(index);
	}

	@Override
	public final void sortConfigs() {
		// Sorts in place, so afterwards the indices passed to getConfig refer to the new order.
		Collections.sort(typeEntries, new ResourceConfigComparator());
	}

}
