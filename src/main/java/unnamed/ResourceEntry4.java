/*
 * Decodes one resource entry at the reader's position: two skipped bytes, a flags short and a key
 * index. A complex entry then has a parent id and a counted list of keyed values; a plain entry
 * has one value with key -1. Flag bit 0x0001 marks an entry as complex and bit 0x0002 as compact,
 * so flags 0x0003 set both.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResourceEntry4 extends ResEntryBase {
	private final short flags;
	private final int keyIndex;
	private final ResReferenceEntry[] entries;

	ResourceEntry4(final ResourceConfig parent, final int index, final BinaryReader input) throws IOException {
		super(parent, index);
		input.skip(2);
		flags = input.readShort();
		keyIndex = input.readInt();
		if ((isComplex())) {
			super.parentId = input.readInt();
			final int count = input.readInt();
			if (count < 0) {
				throw new IOException("Invalid entry count: " + count);
			}
			final List<ResReferenceEntry> entryList = new ArrayList<>();
			for(int a = 0; a < count; a++) {
				// The key int is read before the ResReferenceEntry constructor runs, so in the
				// stream it comes before that value's other fields.
				entryList.add(new ResReferenceEntry(this, input.readInt(), input));
			}
			// A count of 0 gives an empty array, so getItem(0) and getConfigValue then throw
			// ArrayIndexOutOfBoundsException.
			entries = entryList.toArray(new ResReferenceEntry[entryList.size()]);
		}else {
			entries = new ResReferenceEntry[1];
			entries[0] = new ResReferenceEntry(this, -1, input);
		}
	}

	@Override
	public final String getName() {
		try {
			return super.getPackage().getKeyStrings().getString(keyIndex);
		} catch (final IndexOutOfBoundsException e) {
			return "error";
		}
	}

	@Override
	public final boolean isCompact() {
		return (flags & 0x0002) != 0;
	}

	@Override
	public final ResourceConfigEntry getItem(final int index) {
		return entries[index];
	}

	@Override
	public final int getValueCount() {
		return entries.length;
	}

	@Override
	public final boolean isComplex() {
		return (flags & 0x0001) != 0;
	}

	@Override
	public final ResourceConfigEntry getConfigValue() {
		return getItem(0);
	}

}
