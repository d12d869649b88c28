/*
 * Parses one package of a binary resource table, all within the constructor. It reads an id, a
 * readString(128) name, four skipped ints and two string pools, then sub-chunks dispatched on
 * their type. Spec sub-chunks add a TypeChunk to typeSpecs, config sub-chunks add a ResourceConfig
 * to the matching TypeChunk, and one other type fills typeNames, which is exposed through the
 * library accessors. A type of -1 or 0x0200 ends the package.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class PackageChunk extends ResourceChunk {
	private final ArrayList<StringPool4> typeNames = new ArrayList<>();
	private final ArrayList<TypeChunk> typeSpecs = new ArrayList<>();
	private StringPoolChunk keyNames;
	StringPoolChunk valueNames;

	PackageChunk(final ResourceInputStream table, final BinaryReader input) throws IOException {
		super(table);

		// This position is taken before the package header is read; the closing seek adds the
		// header's size to it to land after this package.
		final long tableStart = input.getSize();
		final ChunkHeader header = ChunkHeader.read(input);
		header.verify();

		packageId = input.readInt(); //Package Id
		super.name = input.readString(128);

		// Skip four header fields.
		input.skipInt();
		input.skipInt();
		input.skipInt();
		input.skipInt();

		keyNames = new StringPoolChunk(input);
		valueNames = new StringPoolChunk(input);

		// Read remaining header chunks.
		TypeChunk curType = null;

		ChunkHeader subHeader = ChunkHeader.read(input);
		while(true) {
			if (subHeader.type == 0x0203) {
				readTypeNames(input);
			} else if (subHeader.type == 0x0202) {
				// A spec sub-chunk holds an id byte, three skipped bytes, a count, then count ints
				// that are skipped; for example, a count of 5 skips 20 bytes.
				final byte entryCount = input.readByte();
				input.skip(3);
				final int typeCount = input.readInt();
				input.skip(typeCount * 4);
				curType = new TypeChunk(this, entryCount, typeCount);
				typeSpecs.add(curType);
			} else if (subHeader.type == 0x0201) {
				curType = readTypeEntry(input, subHeader, curType);
			}else if (subHeader.type == -1
					|| subHeader.type == 0x0200){
				// Seeking back past the terminating header leaves a following package header for
				// the next PackageChunk to read.
				input.seek(tableStart + header.size);
				break;
			} else {
				throw new IOException(String.format("Unknown type: %04X, offset: 0x%04x", subHeader.type, subHeader.offset));
			}
			subHeader = ChunkHeader.read(input);
		}
	}

	private TypeChunk readTypeEntry(final BinaryReader input, final ChunkHeader subHeader, TypeChunk curType) throws IOException {
		// This is the sub-chunk start, taken as 8 bytes before the position reached after its
		// header, so a position of 1008 gives 1000. Entry offsets and the closing seek are
		// relative to it.
		final long offset = (input.getSize() - 8L);

		final byte entryCount = input.readByte();

		// The current type is reused when the ids match; otherwise typeSpecs is searched, and an
		// unknown id fails with IOException.
		if (entryCount != curType.getId()) {
			curType = null;
			for (final TypeChunk type : typeSpecs) {
				if (entryCount == type.getId()) {
					curType = type;
					break;
				}
			}
			if (curType == null) {
				throw new IOException("Can not find ArscType with id of " + entryCount);
			}
		}

		input.skip(3);

		final ResourceConfig typeEntry = new ResourceConfig(curType, input, offset);
		curType.typeEntries.add(typeEntry);
		input.seek(offset + subHeader.size);
		return curType;
	}

	private void readTypeNames(final BinaryReader input) throws IOException {
		final int typeCount = input.readInt();
		for (int i = 0; i < typeCount; i++) {
			typeNames.add(new StringPool4(input));
		}
	}

	@Override
	public final StringPoolInterface getTypeStrings() {
		return keyNames;
	}

	@Override
	public final StringPoolInterface getKeyStrings() {
		return valueNames;
	}

	@Override
	public final int getTypeCount() {
		return typeSpecs.size();
	}

	@Override
	public final ResourceType getTypeAt(final int typeId) {
		return typeSpecs.get(typeId);
	}

	@Override
	public final int getLibraryCount() {
		return typeNames.size();
	}

	@Override
	public final ResEntry2 getLibrary(final int typeId) {
		return typeNames.get(typeId);
	}
}
