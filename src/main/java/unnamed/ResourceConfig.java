/*
 * One configuration of a type. The constructor reads an entry count, the start of the entries
 * relative to the chunk, ConfigFlags and one offset per entry. Entries are then decoded lazily by
 * seeking the shared reader. An offset of -1 marks an absent entry, for which the lookups return
 * null or false.
 */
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
		this.config = ConfigFlags.read(input);

		this.offsets = input.readIntArray(count);
	}

	private ResourceEntry4 readEntry(final int pos) {
		if (pos >= offsets.length)
			return null;

		final int offset = offsets[pos];
		if (offset == -1)
			return null;

		try {
			// Each lookup moves the shared reader, so lookups must not be interleaved with
			// sequential parsing on that reader.
			table.seek(baseOffset + offset);
			final ResourceEntry4 entry = new ResourceEntry4(this, pos, table);
			return entry;
		} catch (final IOException e) {
			return null;
		}
	}

	@Override
	public final boolean hasEntry(final int id) {
		if ((id < 0) || (id >= offsets.length)) {
			return false;
		}
		return (offsets[id] != -1);
	}

	@Override
	public final String getEntryName(final int pos) {
		if (pos >= offsets.length)
			return null;

		final int offset = offsets[pos];
		if (offset == -1)
			return null;

		try {
			// Skips the four bytes that ResourceEntry4 reads first, to reach the entry's key
			// index.
			table.seek(baseOffset + offset + 4);
			final int stringPosition = table.readInt();
			return super.getPackage().getKeyStrings().getString(stringPosition);
		} catch (final RuntimeException e) {
			return null;
		}
	}

	@Override
	public final ResourceValue2 getEntry(final int index) {
		return readEntry(index);
	}

}
