package unnamed;

import java.io.IOException;

public final class ResourceConfig extends AbstractContainer {
	private final BinaryReader table;
	private final long baseOffset;
	private final int[] offsets;

	ResourceConfig(final TypeChunk parent, final BinaryReader input, final long typeOffset) throws IOException {
		super(parent);
		this.table = input;

		final int count = input.readInt();
		this.baseOffset = typeOffset + input.readInt();
		this.config = StyleInfo.read(input);

		this.offsets = input.readIntArray(count);
	}

	private ResourceEntry4 readEntry(final int pos) {
		if (pos >= offsets.length)
			return null;

		final int offset = offsets[pos];
		if (offset == -1)
			return null;

		try {
			table.seek(baseOffset + offset);
			final ResourceEntry4 entry = new ResourceEntry4(this, pos, table);
			return entry;
		} catch (final IOException e) {
			return null;
		}
	}

	@Override
	public final boolean isFlagSet(final int flag) {
		if ((flag < 0) || (flag >= offsets.length)) {
			return false;
		}
		return (offsets[flag] != -1);
	}

	@Override
	public final String getString(final int pos) {
		if (pos >= offsets.length)
			return null;

		final int offset = offsets[pos];
		if (offset == -1)
			return null;

		try {
			table.seek(baseOffset + offset + 4);
			final int stringPosition = table.readInt();
			return ((PackageChunk) super.getPackage()).getString(stringPosition);
		} catch (final IOException e) {
			return null;
		}
	}

	@Override
	public final ResourceValue2 getItem(final int index) {
		return readEntry(index);
	}

}
