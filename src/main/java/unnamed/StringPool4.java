/*
 * Library entry built from two consecutive reads, an int and then readString(128), which are
 * passed in that order to ResourceLibrary.
 */
package unnamed;

import java.io.IOException;

public final class StringPool4 extends ResourceLibrary {
	StringPool4(final BinaryReader input) throws IOException {
		super(input.readInt(), input.readString(128));
	}
}
